/*
 * Declares the store calls: read the user's bankbook of point entries from a me/ path, list store
 * products chosen by a ProductDto, and place an order. For an order, success gives no body to
 * read.
 */
package ixdalin.yface.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ixdalin.yface.api.dto.ProductDto;
import ixdalin.yface.api.dto.StoreBuyDto;
import ixdalin.yface.database.model.Bankbook;
import ixdalin.yface.database.model.StoreProduct;

public interface StoreService {
    @POST("me/points")
    Call<List<Bankbook>> fetchBankbook();

    @POST("store/products")
    Call<List<StoreProduct>> fetchStoreProducts(@Body ProductDto productDto);

    @POST("store/products/order")
    Call<Void> buyStoreProduct(@Body StoreBuyDto storeBuyDto);
}

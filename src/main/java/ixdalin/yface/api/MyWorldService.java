/*
 * Declares the user's own product calls: fetch the list chosen by a ProductDto, and save a
 * MyWorldProductDto, where a success gives no body to read.
 */
package ixdalin.yface.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ixdalin.yface.api.dto.MyWorldProductDto;
import ixdalin.yface.api.dto.ProductDto;
import ixdalin.yface.database.model.MyWorldProduct;

public interface MyWorldService {
    @POST("me/products")
    Call<List<MyWorldProduct>> fetchMyWorldProducts(@Body ProductDto productDto);

    @POST("me/products/save")
    Call<Void> saveMyWorldProducts(@Body MyWorldProductDto myWorldProductDto);
}

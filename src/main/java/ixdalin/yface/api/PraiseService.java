/*
 * Declares the praise calls: fetch the user's praise list with a POST that has no body, and save a
 * praise, where no reply body is read.
 */
package ixdalin.yface.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ixdalin.yface.api.dto.PraiseDto;
import ixdalin.yface.api.response.PraiseResponse;

public interface PraiseService {
    @POST("me/praises")
    Call<List<PraiseResponse>> fetchPraise();

    @POST("me/praises/save")
    Call<Void> savePraise(@Body PraiseDto praiseDto);
}

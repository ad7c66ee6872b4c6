/*
 * Declares the game calls: start, whose reply body comes back raw and unparsed, and end, which
 * returns a User. End has two forms on the same path.
 */
package ixdalin.yface.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import ixdalin.yface.api.dto.EndGameDto;
import ixdalin.yface.api.dto.StartGameDto;
import ixdalin.yface.database.model.User;

public interface GameService {
    @POST("games/start")
    Call<ResponseBody> startGame(@Body StartGameDto startGameDto);

    @POST("games/end")
    Call<User> endGame(@Body EndGameDto endGameDto);

    /**
     * The multipart form sends results and gameCode as named parts plus up to four images. Each
     * image must be built with its own form name, and Retrofit skips any image part passed as
     * null.
     */
    @Multipart
    @POST("games/end")
    Call<User> endGame(
            @Part("results")
            RequestBody results,

            @Part("gameCode")
            RequestBody gameCode,

            @Part
            MultipartBody.Part image1,

            @Part
            MultipartBody.Part image2,

            @Part
            MultipartBody.Part image3,

            @Part
            MultipartBody.Part image4
    );
}

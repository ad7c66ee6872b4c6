/*
 * Declares two app-level POST calls: fetch the sign-up agreement image with no body, and check the
 * app version against an AppVersionDto.
 */
package ixdalin.yface.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ixdalin.yface.api.dto.AppVersionDto;
import ixdalin.yface.api.response.AppVersionResponse;
import ixdalin.yface.api.response.SignUpAgreeResponse;

public interface AppService {
    @POST("app/acceptance")
    Call<SignUpAgreeResponse> fetchSignUpAgreeImage();

    @POST("app/updates")
    Call<AppVersionResponse> checkAppVersion(@Body AppVersionDto appVersionDto);
}

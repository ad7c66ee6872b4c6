/*
 * Declares one POST that sends a FileSyncDto and gets back a FileSyncResponse about game resource
 * updates.
 */
package ixdalin.yface.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ixdalin.yface.api.dto.FileSyncDto;
import ixdalin.yface.api.response.FileSyncResponse;

public interface FileSyncService {
    @POST("resources/updates")
    Call<FileSyncResponse> fetchGameResourcesUpdateUrl(@Body FileSyncDto fileSyncDto);
}

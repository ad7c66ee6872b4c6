/*
 * Declares the survey calls for the current user: fetch the surveys still to do, send an answer
 * and get a SurveyAnswerResponse, and fetch past results. Neither fetch sends a body.
 */
package ixdalin.yface.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ixdalin.yface.api.dto.SurveyAnswerDto;
import ixdalin.yface.api.response.SurveyAnswerResponse;
import ixdalin.yface.api.response.SurveyResponse;
import ixdalin.yface.database.model.SurveyResult;

public interface SurveyService {
    @POST("me/survey")
    Call<List<SurveyResponse>> fetchSurveysToDo();

    @POST("me/survey/save")
    Call<SurveyAnswerResponse> sendSurveyAnswer(@Body SurveyAnswerDto surveyAnswerDto);

    @POST("me/survey/results")
    Call<List<SurveyResult>> fetchSurveyResults();

}

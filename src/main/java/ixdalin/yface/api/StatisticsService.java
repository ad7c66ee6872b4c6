/*
 * Declares the statistics queries, each a POST that returns one response type for points, praise
 * chart, game execution rates or stars.
 */
package ixdalin.yface.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ixdalin.yface.api.dto.AccumulatedPointDto;
import ixdalin.yface.api.dto.GameExecutionRateDto;
import ixdalin.yface.api.response.AccumulatedPointResponse;
import ixdalin.yface.api.response.AccumulatedStarResponse;
import ixdalin.yface.api.response.GameExecutionRateResponse;
import ixdalin.yface.api.response.PraiseChartResponse;

public interface StatisticsService {
    @POST("statistics/points")
    Call<AccumulatedPointResponse> fetchAccumulatedPointStatistics(@Body AccumulatedPointDto accumulatedPointDto);

    /**
     * Uses the same statistics/points path as the accumulated-point query, but sends no body and
     * parses the reply as PraiseChartResponse instead. The two differ only in the body and in how
     * the reply is read.
     */
    @POST("statistics/points")
    Call<PraiseChartResponse> fetchPraiseChartStatistics();

    @POST("statistics/execution-rates")
    Call<GameExecutionRateResponse> fetchGameExecutionRateStatistics(@Body GameExecutionRateDto gameExecutionRateDto);

    @POST("statistics/stars")
    Call<AccumulatedStarResponse> fetchAccumulatedStarStatistics();
}

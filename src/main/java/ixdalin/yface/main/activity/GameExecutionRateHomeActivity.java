/*
 * Opens the statistics area with two charts: the user's accumulated points and accumulated stars
 * by day, each shown against the friends' average. onCreate sets up both charts with a day
 * formatter and calls tryFetchAccumulatedPoint. When that request succeeds it fills the point
 * chart and calls tryFetchAccumulatedStar, so the two requests run one after the other. The
 * select-game button starts SelectGameActivity for a result and names GameExecutionRateActivity as
 * its destination. onActivityResult also closes this screen when the home code comes back.
 */
package ixdalin.yface.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.AccumulatedPointDto;
import ixdalin.yface.api.response.AccumulatedPointResponse;
import ixdalin.yface.api.response.AccumulatedStarResponse;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.LineChartUtil;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

/**
 * Game statistics home: the user's accumulated points and stars by day against the friends'
 * average, and the way to one game's execution rate through SelectGameActivity.
 */
public class GameExecutionRateHomeActivity extends BaseActivity {

    /**
     * Has the same value, 100, as the home codes of BankbookActivity and
     * GameExecutionRateActivity. This screen both checks for it and passes it on.
     */
    public static final int SHOULD_FINISH_RESULT_CODE = 100;
    /**
     * Identifies the SelectGameActivity request in onActivityResult.
     */
    private static final int SELECT_GAME_ACTIVITY_REQUEST_CODE = 1;

    private LineChart pointChart;
    private LineChart starChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_execution_rate_home);

        finishOnClick(R.id.back_button);
        finishOnClick(R.id.home_button, SHOULD_FINISH_RESULT_CODE);

        findViewById(R.id.select_game_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                Intent intent = new Intent(GameExecutionRateHomeActivity.this, SelectGameActivity.class);
                // Tells SelectGameActivity which screen to open with the chosen game;
                // GameExecutionRateActivity reads that game back under SELECTED_GAME_KEY.
                intent.putExtra(SelectGameActivity.DEST_ACTIVITY_CLASS_KEY, GameExecutionRateActivity.class);
                // Started for a result so the home code can come back here.
                startActivityForResult(intent, SELECT_GAME_ACTIVITY_REQUEST_CODE);
            }
        });

        pointChart = (LineChart) findViewById(R.id.point_chart);
        LineChartUtil.setUp(this, pointChart);
        // Each chart gets its own formatter instance. Both read only the axis passed to them and
        // keep no state.
        pointChart.getXAxis().setValueFormatter(new DayValueFormatter());
        starChart = (LineChart) findViewById(R.id.star_chart);
        LineChartUtil.setUp(this, starChart);
        starChart.getXAxis().setValueFormatter(new DayValueFormatter());

        tryFetchAccumulatedPoint();
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_GAME_ACTIVITY_REQUEST_CODE && resultCode == SHOULD_FINISH_RESULT_CODE) {
            // Passes the same code up before closing, so the screen that opened this one can close
            // as well.
            setResult(SHOULD_FINISH_RESULT_CODE);
            finish();
        } else {
            // Any other result, including a plain back from the game screens, gets the default
            // handling and leaves this screen open.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The stars are fetched after the points, so only one loading dialog shows at a time.
     */
    private void tryFetchAccumulatedPoint() {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        ApiManager.getStatisticsService().fetchAccumulatedPointStatistics(new AccumulatedPointDto())
                .enqueue(new Callback<AccumulatedPointResponse>() {
            @Override
            public void onResponse(Call<AccumulatedPointResponse> call, Response<AccumulatedPointResponse> response) {
                // Dismissed before the star request shows its own dialog.
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (response.isSuccessful()) {
                    List<Entry> myEntries = new ArrayList<>();
                    for (AccumulatedPointResponse.MyPointResponse point : response.body().me) {
                        // The day becomes x and the accumulated points become y; the friends'
                        // average is cast to float for the chart.
                        myEntries.add(new Entry(point.days, point.points));
                    }
                    List<Entry> friendsEntries = new ArrayList<>();
                    for (AccumulatedPointResponse.FriendsPointResponse point : response.body().friends) {
                        friendsEntries.add(new Entry(point.days, (float) point.avgValue));
                    }
                    LineChartUtil.showMyAndFriendsLines(GameExecutionRateHomeActivity.this, pointChart,
                            findViewById(R.id.point_empty_text), myEntries, friendsEntries,
                            getString(R.string.game_execution_rate_home_my_points));

                    // Reached only on success. After an error or a failure here the stars are
                    // never requested, and that chart stays as it was set up.
                    tryFetchAccumulatedStar();
                } else {
                    // true closes the screen once the error dialog is dismissed, as every failure
                    // on this screen does.
                    showErrorResponseDialog(response, true, GameExecutionRateHomeActivity.class);
                }
            }

            @Override
            public void onFailure(Call<AccumulatedPointResponse> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(GameExecutionRateHomeActivity.class, t);
                showNetworkErrorDialog(true);
            }
        });
    }

    private void tryFetchAccumulatedStar() {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        // Sends no request body, unlike the point request, which sends an AccumulatedPointDto.
        ApiManager.getStatisticsService().fetchAccumulatedStarStatistics().enqueue(new Callback<AccumulatedStarResponse>() {
            @Override
            public void onResponse(Call<AccumulatedStarResponse> call, Response<AccumulatedStarResponse> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (response.isSuccessful()) {
                    List<Entry> myEntries = new ArrayList<>();
                    for (AccumulatedStarResponse.MyStarResponse star : response.body().me) {
                        myEntries.add(new Entry(star.days, star.stars));
                    }
                    List<Entry> friendsEntries = new ArrayList<>();
                    for (AccumulatedStarResponse.FriendsStarResponse star : response.body().friends) {
                        friendsEntries.add(new Entry(star.days, (float) star.avgValue));
                    }
                    LineChartUtil.showMyAndFriendsLines(GameExecutionRateHomeActivity.this, starChart,
                            findViewById(R.id.star_empty_text), myEntries, friendsEntries,
                            getString(R.string.game_execution_rate_home_my_stars));
                } else {
                    // A failure here also closes the screen, even though the point chart already
                    // shows its data.
                    showErrorResponseDialog(response, true, GameExecutionRateHomeActivity.class);
                }
            }

            @Override
            public void onFailure(Call<AccumulatedStarResponse> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(GameExecutionRateHomeActivity.class, t);
                showNetworkErrorDialog(true);
            }
        });
    }

    /**
     * Labels a position with its nearest day; the padded day at each end of the axis stays blank.
     */
    private class DayValueFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // For an axis from 0 to 6, labels appear only between 0.5 and 5.5: 2.4 rounds to day
            // 2, and 5.7 stays blank.
            if (value < axis.getAxisMinimum() + 0.5F || value > axis.getAxisMaximum() - 0.5F) {
                return "";
            }
            // Math.round on a float returns an int, which is passed to the day format as the day
            // number.
            return getString(R.string.game_execution_rate_day_format, Math.round(value));
        }
    }
}

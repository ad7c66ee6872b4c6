/*
 * Shows one game's daily execution rate for the user, with the friends' average, as two lines. The
 * game arrives in the intent from SelectGameActivity. tryFetchGameExecutionRate requests the
 * game's statistics, and updateChart turns them into chart entries while recording in starDays
 * which days carry a star. StarDayValueFormatter reads starDays whenever the x axis is labelled,
 * so the map must be filled before the chart shows the data.
 */
package ixdalin.yface.main.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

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
import ixdalin.yface.api.dto.GameExecutionRateDto;
import ixdalin.yface.api.response.GameExecutionRateResponse;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.LineChartUtil;
import ixdalin.yface.util.YFaceLog;

/**
 * One game's execution rate by day against the friends' average; the days the user earned a star
 * carry a star in their axis label. Opened by SelectGameActivity with the chosen game.
 */
public class GameExecutionRateActivity extends BaseActivity {

    /**
     * The home button returns this code. Its value, 100, is the code GameExecutionRateHomeActivity
     * checks for in onActivityResult.
     */
    public static final int SHOULD_FINISH_RESULT_CODE = 100;

    private Game game;

    private LineChart rateChart;
    private View emptyView;

    /**
     * Days on which the user earned a star, keyed by day.
     */
    private SparseBooleanArray starDays = new SparseBooleanArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_execution_rate);

        // Read under SelectGameActivity's key. The game also gives the screen its title and is
        // sent in the request.
        game = (Game) getIntent().getSerializableExtra(SelectGameActivity.SELECTED_GAME_KEY);

        finishOnClick(R.id.back_button);
        finishOnClick(R.id.home_button, SHOULD_FINISH_RESULT_CODE);

        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(game.getGameTitle());

        emptyView = findViewById(R.id.empty_text);

        rateChart = (LineChart) findViewById(R.id.chart);
        LineChartUtil.setUp(this, rateChart);
        // The formatter is installed before any data arrives; it reads starDays only when labels
        // are drawn.
        rateChart.getXAxis().setValueFormatter(new StarDayValueFormatter());

        tryFetchGameExecutionRate();
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    private void tryFetchGameExecutionRate() {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        ApiManager.getStatisticsService().fetchGameExecutionRateStatistics(new GameExecutionRateDto(game))
                .enqueue(new Callback<GameExecutionRateResponse>() {
            @Override
            public void onResponse(Call<GameExecutionRateResponse> call, Response<GameExecutionRateResponse> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (response.isSuccessful()) {
                    updateChart(response.body());
                } else {
                    showErrorResponseDialog(response, true, GameExecutionRateActivity.class);
                }
            }

            @Override
            public void onFailure(Call<GameExecutionRateResponse> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(GameExecutionRateActivity.class, t);
                showNetworkErrorDialog(true);
            }
        });
    }

    /**
     * x is the day and y the rate; the user's line is yellow, the friends' average red.
     */
    private void updateChart(GameExecutionRateResponse rateResponse) {
        // Cleared so that stars from an earlier result cannot mark days in this one.
        starDays.clear();
        List<Entry> myEntries = new ArrayList<>();
        for (GameExecutionRateResponse.MyGameExecutionRateResponse rate : rateResponse.me) {
            myEntries.add(new Entry(rate.days, (float) rate.rates));
            // Only days flagged isObtainStar are stored; every other day reads false from the map.
            if (rate.isObtainStar) {
                starDays.put(rate.days, true);
            }
        }
        List<Entry> friendsEntries = new ArrayList<>();
        for (GameExecutionRateResponse.FriendsGameExecutionRateResponse rate : rateResponse.friends) {
            friendsEntries.add(new Entry(rate.days, (float) rate.avgValue));
        }

        // Called after both loops, so starDays is complete before the chart draws the new data and
        // its labels.
        LineChartUtil.showMyAndFriendsLines(this, rateChart, emptyView, myEntries, friendsEntries,
                getString(R.string.game_execution_rate_my_rate));
    }

    /**
     * Labels a position with its nearest day, adding a star on days a star was earned; the
     * padded day at each end of the axis stays blank.
     */
    private class StarDayValueFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // With an axis from 0 to 8, 0.4 is below 0.5 and 7.6 is above 7.5, so both stay blank,
            // while 3.2 is labelled as day 3.
            if (value < axis.getAxisMinimum() + 0.5F || value > axis.getAxisMaximum() - 0.5F) {
                return "";
            }
            int day = Math.round(value);
            // starDays.get returns false for any day that was never put, so such a day uses the
            // plain format.
            return getString(starDays.get(day) ? R.string.game_execution_rate_star_day_format
                    : R.string.game_execution_rate_day_format, day);
        }
    }
}

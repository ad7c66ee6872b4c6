package ixdalin.yface.main.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.GameExecutionRateDto;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.api.response.GameExecutionRateResponse;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

/**
 * One game's execution rate by day against the friends' average; the days the user earned a star
 * carry a star in their axis label. Opened by SelectGameActivity with the chosen game.
 */
public class GameExecutionRateActivity extends BaseActivity {

    public static final int SHOULD_FINISH_RESULT_CODE = 100;
    /**
     * More day labels than this would overlap, so longer ranges get this many labels.
     */
    private static final int MAX_LABEL_COUNT = 8;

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

        game = (Game) getIntent().getSerializableExtra(SelectGameActivity.SELECTED_GAME_KEY);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                finish();
            }
        });

        findViewById(R.id.home_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                setResult(SHOULD_FINISH_RESULT_CODE);
                finish();
            }
        });

        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(game.getGameTitle());

        emptyView = findViewById(R.id.empty_text);

        rateChart = (LineChart) findViewById(R.id.chart);
        rateChart.getDescription().setEnabled(false);
        rateChart.setTouchEnabled(false);
        rateChart.setDrawGridBackground(false);

        XAxis xAxis = rateChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(TypefaceUtils.load(getAssets(), "font/themacaron.otf"));
        xAxis.setTextColor(YFaceApp.getColorFromResId(R.color.dark_gray_1));
        xAxis.setTextSize(14);
        xAxis.setValueFormatter(new StarDayValueFormatter());
        xAxis.setAxisLineColor(YFaceApp.getColorFromResId(R.color.blue_1));
        xAxis.setAxisLineWidth(2);

        rateChart.getAxisRight().setEnabled(false);

        YAxis leftYAxis = rateChart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setTypeface(TypefaceUtils.load(getAssets(), "font/themacaron.otf"));
        leftYAxis.setTextColor(YFaceApp.getColorFromResId(R.color.dark_gray_1));
        leftYAxis.setTextSize(14);
        leftYAxis.setGridColor(YFaceApp.getColorFromResId(R.color.gray_5));
        leftYAxis.setGridLineWidth(1);
        leftYAxis.setAxisLineColor(YFaceApp.getColorFromResId(R.color.green_1));
        leftYAxis.setAxisLineWidth(2);

        Legend legend = rateChart.getLegend();
        legend.setEnabled(true);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTypeface(TypefaceUtils.load(getAssets(), "font/themacaron.otf"));
        legend.setTextSize(12);
        legend.setTextColor(YFaceApp.getColorFromResId(R.color.dark_gray_1));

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
                    try {
                        ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT.responseBodyConverter(
                                ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        showErrorDialog(errorResponse.message, true);
                    } catch (IOException e) {
                        YFaceLog.e(GameExecutionRateActivity.class, e);
                        showNetworkErrorDialog(true);
                    }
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
        starDays.clear();
        List<Entry> myEntries = new ArrayList<>();
        for (GameExecutionRateResponse.MyGameExecutionRateResponse rate : rateResponse.me) {
            myEntries.add(new Entry(rate.days, (float) rate.rates));
            if (rate.isObtainStar) {
                starDays.put(rate.days, true);
            }
        }
        List<Entry> friendsEntries = new ArrayList<>();
        for (GameExecutionRateResponse.FriendsGameExecutionRateResponse rate : rateResponse.friends) {
            friendsEntries.add(new Entry(rate.days, (float) rate.avgValue));
        }

        if (myEntries.isEmpty() && friendsEntries.isEmpty()) {
            rateChart.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        rateChart.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        List<ILineDataSet> dataSets = new ArrayList<>();
        float minDay = Float.MAX_VALUE;
        float maxDay = -Float.MAX_VALUE;

        if (!myEntries.isEmpty()) {
            LineDataSet myDataSet = new LineDataSet(myEntries, getString(R.string.game_execution_rate_my_rate));
            myDataSet.setColor(YFaceApp.getColorFromResId(R.color.yellow_1));
            myDataSet.setCircleColor(YFaceApp.getColorFromResId(R.color.yellow_1));
            myDataSet.setCircleRadius(6.0F);
            myDataSet.setLineWidth(3.0F);
            myDataSet.setDrawValues(false);
            myDataSet.setDrawCircleHole(false);
            myDataSet.setDrawFilled(false);
            dataSets.add(myDataSet);
            minDay = Math.min(minDay, myDataSet.getXMin());
            maxDay = Math.max(maxDay, myDataSet.getXMax());
        }

        if (!friendsEntries.isEmpty()) {
            LineDataSet friendsDataSet = new LineDataSet(friendsEntries, getString(R.string.game_execution_rate_friends_average));
            friendsDataSet.setColor(YFaceApp.getColorFromResId(R.color.red_1));
            friendsDataSet.setCircleColor(YFaceApp.getColorFromResId(R.color.red_1));
            friendsDataSet.setCircleRadius(4.0F);
            friendsDataSet.setLineWidth(2.0F);
            friendsDataSet.setDrawValues(false);
            friendsDataSet.setDrawCircleHole(false);
            friendsDataSet.setDrawFilled(false);
            dataSets.add(friendsDataSet);
            minDay = Math.min(minDay, friendsDataSet.getXMin());
            maxDay = Math.max(maxDay, friendsDataSet.getXMax());
        }

        LineData data = new LineData(dataSets);
        data.setHighlightEnabled(false);

        rateChart.setData(data);
        // One day of padding at each end keeps the first and last points off the chart's edges.
        rateChart.getXAxis().setAxisMinimum(minDay - 1.0F);
        rateChart.getXAxis().setAxisMaximum(maxDay + 1.0F);
        rateChart.getXAxis().setLabelCount(Math.min((int) (maxDay - minDay) + 3, MAX_LABEL_COUNT));
        rateChart.setVisibleXRangeMaximum(maxDay - minDay + 2.0F);
        rateChart.invalidate();
        rateChart.animateY(500);
    }

    /**
     * Labels a position with its nearest day, adding a star on days a star was earned; the
     * padded day at each end of the axis stays blank.
     */
    private class StarDayValueFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            if (value < axis.getAxisMinimum() + 0.5F || value > axis.getAxisMaximum() - 0.5F) {
                return "";
            }
            int day = Math.round(value);
            return getString(starDays.get(day) ? R.string.game_execution_rate_star_day_format
                    : R.string.game_execution_rate_day_format, day);
        }
    }
}

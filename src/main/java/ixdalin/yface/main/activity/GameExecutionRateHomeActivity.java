package ixdalin.yface.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import ixdalin.yface.api.dto.AccumulatedPointDto;
import ixdalin.yface.api.response.AccumulatedPointResponse;
import ixdalin.yface.api.response.AccumulatedStarResponse;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

/**
 * Game statistics home: the user's accumulated points and stars by day against the friends'
 * average, and the way to one game's execution rate through SelectGameActivity.
 */
public class GameExecutionRateHomeActivity extends BaseActivity {

    public static final int SHOULD_FINISH_RESULT_CODE = 100;
    private static final int SELECT_GAME_ACTIVITY_REQUEST_CODE = 1;
    /**
     * More day labels than this would overlap, so longer ranges get this many labels.
     */
    private static final int MAX_LABEL_COUNT = 8;

    private LineChart pointChart;
    private LineChart starChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_execution_rate_home);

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

        findViewById(R.id.select_game_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundEffects.getInstance().play(SoundEffects.Type.BUTTON_CLICK);
                Intent intent = new Intent(GameExecutionRateHomeActivity.this, SelectGameActivity.class);
                intent.putExtra(SelectGameActivity.DEST_ACTIVITY_CLASS_KEY, GameExecutionRateActivity.class);
                startActivityForResult(intent, SELECT_GAME_ACTIVITY_REQUEST_CODE);
            }
        });

        pointChart = (LineChart) findViewById(R.id.point_chart);
        setupChart(pointChart);
        starChart = (LineChart) findViewById(R.id.star_chart);
        setupChart(starChart);

        tryFetchAccumulatedPoint();
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_GAME_ACTIVITY_REQUEST_CODE && resultCode == SHOULD_FINISH_RESULT_CODE) {
            setResult(SHOULD_FINISH_RESULT_CODE);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setupChart(LineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(TypefaceUtils.load(getAssets(), "font/themacaron.otf"));
        xAxis.setTextColor(YFaceApp.getColorFromResId(R.color.dark_gray_1));
        xAxis.setTextSize(14);
        xAxis.setValueFormatter(new DayValueFormatter());
        xAxis.setAxisLineColor(YFaceApp.getColorFromResId(R.color.blue_1));
        xAxis.setAxisLineWidth(2);

        chart.getAxisRight().setEnabled(false);

        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setTypeface(TypefaceUtils.load(getAssets(), "font/themacaron.otf"));
        leftYAxis.setTextColor(YFaceApp.getColorFromResId(R.color.dark_gray_1));
        leftYAxis.setTextSize(14);
        leftYAxis.setGridColor(YFaceApp.getColorFromResId(R.color.gray_5));
        leftYAxis.setGridLineWidth(1);
        leftYAxis.setAxisLineColor(YFaceApp.getColorFromResId(R.color.green_1));
        leftYAxis.setAxisLineWidth(2);

        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTypeface(TypefaceUtils.load(getAssets(), "font/themacaron.otf"));
        legend.setTextSize(12);
        legend.setTextColor(YFaceApp.getColorFromResId(R.color.dark_gray_1));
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
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (response.isSuccessful()) {
                    List<Entry> myEntries = new ArrayList<>();
                    for (AccumulatedPointResponse.MyPointResponse point : response.body().me) {
                        myEntries.add(new Entry(point.days, point.points));
                    }
                    List<Entry> friendsEntries = new ArrayList<>();
                    for (AccumulatedPointResponse.FriendsPointResponse point : response.body().friends) {
                        friendsEntries.add(new Entry(point.days, (float) point.avgValue));
                    }
                    updateChart(pointChart, findViewById(R.id.point_empty_text), myEntries, friendsEntries,
                            getString(R.string.game_execution_rate_home_my_points));

                    tryFetchAccumulatedStar();
                } else {
                    try {
                        ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT.responseBodyConverter(
                                ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        showErrorDialog(errorResponse.message, true);
                    } catch (IOException e) {
                        YFaceLog.e(GameExecutionRateHomeActivity.class, e);
                        showNetworkErrorDialog(true);
                    }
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
                    updateChart(starChart, findViewById(R.id.star_empty_text), myEntries, friendsEntries,
                            getString(R.string.game_execution_rate_home_my_stars));
                } else {
                    try {
                        ErrorResponse errorResponse = (ErrorResponse) ApiManager.RETROFIT.responseBodyConverter(
                                ErrorResponse.class, new Annotation[0]).convert(response.errorBody());
                        showErrorDialog(errorResponse.message, true);
                    } catch (IOException e) {
                        YFaceLog.e(GameExecutionRateHomeActivity.class, e);
                        showNetworkErrorDialog(true);
                    }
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
     * x is the day and y the value; the user's line is yellow, the friends' average red. With no
     * entry on either side the chart gives way to its empty text.
     */
    private void updateChart(LineChart chart, View emptyView, List<Entry> myEntries, List<Entry> friendsEntries,
                             String myLabel) {
        if (myEntries.isEmpty() && friendsEntries.isEmpty()) {
            chart.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        chart.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        List<ILineDataSet> dataSets = new ArrayList<>();
        float minDay = Float.MAX_VALUE;
        float maxDay = -Float.MAX_VALUE;

        if (!myEntries.isEmpty()) {
            LineDataSet myDataSet = new LineDataSet(myEntries, myLabel);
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

        chart.setData(data);
        // One day of padding at each end keeps the first and last points off the chart's edges.
        chart.getXAxis().setAxisMinimum(minDay - 1.0F);
        chart.getXAxis().setAxisMaximum(maxDay + 1.0F);
        chart.getXAxis().setLabelCount(Math.min((int) (maxDay - minDay) + 3, MAX_LABEL_COUNT));
        chart.setVisibleXRangeMaximum(maxDay - minDay + 2.0F);
        chart.invalidate();
        chart.animateY(500);
    }

    /**
     * Labels a position with its nearest day; the padded day at each end of the axis stays blank.
     */
    private class DayValueFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            if (value < axis.getAxisMinimum() + 0.5F || value > axis.getAxisMaximum() - 0.5F) {
                return "";
            }
            return getString(R.string.game_execution_rate_day_format, Math.round(value));
        }
    }
}

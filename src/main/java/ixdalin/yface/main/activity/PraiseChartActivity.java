/*
 * Fetches the user's weekly praise statistics and draws them in a chart styled by LineChartUtil.
 * The request runs once from onCreate; on success the me list goes to updateChart, which either
 * shows the empty view or builds one data set and fits the x axis to the weeks present. Error
 * replies and network failures go to BaseActivity's dialogs after the loading dialog is dismissed.
 */
package ixdalin.yface.main.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.response.PraiseChartResponse;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.LineChartUtil;
import ixdalin.yface.util.YFaceLog;

/**
 * Draws the praise points of each week as a line, one point per week.
 */
public class PraiseChartActivity extends BaseActivity {

    private LineChart praiseChart;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_chart);

        finishOnClick(R.id.back_button);

        emptyView = findViewById(R.id.empty_text);

        praiseChart = (LineChart) findViewById(R.id.chart);
        // Styling is applied before any data arrives, so the chart is ready when updateChart fills
        // it.
        LineChartUtil.setUp(this, praiseChart);

        tryFetchPraiseChart();
    }

    @Override
    protected boolean shouldUseBackKey() {
        return true;
    }

    private void tryFetchPraiseChart() {
        final LoadingDialog loadingDialog = LoadingDialog.show(this);

        ApiManager.getStatisticsService().fetchPraiseChartStatistics().enqueue(new Callback<PraiseChartResponse>() {
            @Override
            public void onResponse(Call<PraiseChartResponse> call, Response<PraiseChartResponse> response) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                if (response.isSuccessful()) {
                    // Only the me list of the response is charted.
                    updateChart(response.body().me);
                } else {
                    showErrorResponseDialog(response, true, PraiseChartActivity.class);
                }
            }

            @Override
            public void onFailure(Call<PraiseChartResponse> call, Throwable t) {
                YFaceApp.dismissLoadingDialogSafely(loadingDialog);
                YFaceLog.e(PraiseChartActivity.class, t);
                showNetworkErrorDialog(true);
            }
        });
    }

    /**
     * x is the week number and y its points; the x axis runs one week past each end and labels
     * only the weeks that have points.
     */
    private void updateChart(List<PraiseChartResponse.PraiseChart> praiseCharts) {
        // A null or empty list shows the empty view and returns, leaving the chart without data.
        boolean empty = praiseCharts == null || praiseCharts.isEmpty();
        LineChartUtil.showEmpty(praiseChart, emptyView, empty);
        if (empty) {
            return;
        }

        // Keyed by week number for the axis formatter; a week absent from the data has no key and
        // gets an empty label, and a repeated week keeps its later label.
        final SparseArray<String> weekLabels = new SparseArray<>();
        List<Entry> pointEntries = new ArrayList<>();
        for (PraiseChartResponse.PraiseChart praise : praiseCharts) {
            pointEntries.add(new Entry(praise.week, praise.points));
            weekLabels.put(praise.week, getString(R.string.praise_chart_week_format, praise.week));
        }

        LineDataSet pointDataSet = LineChartUtil.lineDataSet(pointEntries, getString(R.string.praise_chart_points),
                R.color.yellow_1, 6.0F, 3.0F);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(pointDataSet);

        LineData data = new LineData(dataSets);
        data.setHighlightEnabled(false);

        praiseChart.setData(data);
        XAxis xAxis = praiseChart.getXAxis();
        // For example, weeks 3 to 7 give an axis running from 2 to 8.
        xAxis.setAxisMinimum(pointDataSet.getXMin() - 1.0F);
        xAxis.setAxisMaximum(pointDataSet.getXMax() + 1.0F);
        // One label per whole week of the range, so each week with points gets its label.
        int weekCount = (int) (pointDataSet.getXMax() - pointDataSet.getXMin()) + 3;
        // Weeks 3 to 7 give weekCount 7, one label for each of 2, 3 and so on up to 8.
        xAxis.setLabelCount(weekCount);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Ticks that fall between whole weeks get no label.
                if (value != Math.round(value)) {
                    return "";
                }
                String label = weekLabels.get(Math.round(value));
                return label != null ? label : "";
            }
        });
        // At most weekCount - 1 units of x are visible, the whole padded range: 6 for weeks 3 to
        // 7.
        praiseChart.setVisibleXRangeMaximum(weekCount - 1);
        praiseChart.invalidate();
        praiseChart.animateY(500);
    }
}

/*
 * Checks the praise chart screen for a user whose praise started 13 days ago. One game is recorded
 * in week 1 and one in week 2, and a week-2 promise is saved from another device. The chart must
 * show one point per week, with x as the week number and y as that week's points, and label the
 * axis by week.
 */
package ixdalin.yface.main.activity;

import static ixdalin.yface.main.activity.ParentsFlow.daysAgo;
import static ixdalin.yface.main.activity.ParentsFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PraiseChartTest {
    private final Host host = new Host(System.out);

    @Test
    public void theChartDrawsThePointsOfEachWeek() {
        ParentsFlow.boardVisitedBefore();
        Account account = ParentsFlow.newUser(13);
        // Thirteen days ago is the first day of week 1, and six days ago is the first day of week
        // 2.
        StubServer.start().praises.recordGame(account.idx, daysAgo(13), 1, true);
        StubServer.start().praises.recordGame(account.idx, daysAgo(6), 2, false);
        StoreFlow.callFromOtherDevice(account, "me/praises/save",
                "{\"promises\":[{\"title\":\"양치질하기\",\"scores\":[1,1,0,0,0,0,0]}],\"goalScore\":3,\"present\":\"책\"}");
        PraiseActivity board = ParentsFlow.openBoard(host, account);
        ParentsFlow.untilLoaded(board);

        Host.tap(board, R.id.chart_button);
        PraiseChartActivity chartScreen = (PraiseChartActivity) host.runUntil(PraiseChartActivity.class, 10_000);
        LineChart chart = chartScreen.findViewById(R.id.chart);
        // The chart's data arrives only after the network answer, so the test waits for it.
        ParentsFlow.until(() -> chart.getData() != null);

        assertFalse(shown(chartScreen, R.id.empty_text));
        ILineDataSet points = chart.getData().getDataSets().get(0);
        assertEquals("칭찬 점수", points.getLabel());
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < points.getEntryCount(); i++) {
            Entry entry = points.getEntryForIndex(i);
            // Each entry is recorded as "x:y", so week 1 with 2 points reads "1.0:2.0".
            entries.add(entry.getX() + ":" + entry.getY());
        }
        assertEquals(Arrays.asList("1.0:2.0", "2.0:3.0"), entries);

        // Drawing once into an off-screen bitmap lays out the chart, so the x axis has its label
        // values.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        XAxis xAxis = chart.getXAxis();
        List<String> labels = new ArrayList<>();
        for (float value : xAxis.getLabelValues()) {
            String label = xAxis.getValueFormatter().getFormattedValue(value, xAxis);
            // Axis positions the formatter leaves blank are skipped, so only the week labels are
            // compared.
            if (!label.isEmpty())
                labels.add(label);
        }
        assertEquals(Arrays.asList("1주차", "2주차"), labels);
    }
}

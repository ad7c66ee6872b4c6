/*
 * Holds a list of integer point totals, one entry per week number.
 */
package ixdalin.yface.api.response;

import java.util.List;

public class PraiseChartResponse {

    public List<PraiseChart> me;

    public static class PraiseChart {
        public int points;
        public int week;
    }

}

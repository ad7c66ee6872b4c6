/*
 * Holds two per-day lists: the user's own integer point totals, and friends' average values as
 * doubles, each entry tagged with days.
 */
package ixdalin.yface.api.response;

import java.util.List;

public class AccumulatedPointResponse {

    public List<MyPointResponse> me;
    public List<FriendsPointResponse> friends;

    public static class MyPointResponse {
        public int points;
        public int days;
    }

    public static class FriendsPointResponse {
        public double avgValue;
        public int days;
    }

}

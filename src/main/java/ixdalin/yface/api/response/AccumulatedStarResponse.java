/*
 * Holds two per-day lists: the user's own integer star counts, and friends' average values as
 * doubles, each entry tagged with days.
 */
package ixdalin.yface.api.response;

import java.util.List;

public class AccumulatedStarResponse {

    public List<MyStarResponse> me;
    public List<FriendsStarResponse> friends;

    public static class MyStarResponse {
        public int stars;
        public int days;
    }

    public static class FriendsStarResponse {
        public double avgValue;
        public int days;
    }

}

/*
 * Holds the user's per-day rates, each with an isObtainStar flag, next to friends' per-day average
 * values. Both lists tag each entry with a days number.
 */
package ixdalin.yface.api.response;

import java.util.List;

public class GameExecutionRateResponse {

    public List<MyGameExecutionRateResponse> me;
    public List<FriendsGameExecutionRateResponse> friends;

    public static class MyGameExecutionRateResponse {
        public double   rates;
        public int      days;
        public boolean  isObtainStar;
    }

    public static class FriendsGameExecutionRateResponse {
        public double   avgValue;
        public int      days;
    }

}

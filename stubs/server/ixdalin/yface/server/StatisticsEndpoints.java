// A stand-in for the app's server, for tests and the start command: each user's game statistics by day, against the other users' average.
package ixdalin.yface.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;

import ixdalin.yface.api.dto.AccumulatedPointDto;
import ixdalin.yface.api.dto.GameExecutionRateDto;
import ixdalin.yface.api.response.AccumulatedPointResponse;
import ixdalin.yface.api.response.AccumulatedStarResponse;
import ixdalin.yface.api.response.GameExecutionRateResponse;
import ixdalin.yface.util.Game;

/**
 * The figures come from the game results the server recorded (GameEndpoints). Each user counts
 * days from the day of their first result (day 1) to today. The friends are the other users: their
 * average on day N is over those whose own day N has a value (for the accumulated figures, those
 * who have reached day N; for a game's rate, those who played it on their day N), and it goes no
 * further than the user's own days.
 */
public final class StatisticsEndpoints {

    private Accounts accounts;
    private GameEndpoints games;

    void register(StubServer server) {
        accounts = server.accounts;
        games = server.games;
        server.route("statistics/stars", this::fetchAccumulatedStars);
        server.route("statistics/execution-rates", this::fetchGameExecutionRates);
    }

    /**
     * The answer to statistics/points with an AccumulatedPointDto (the praise chart's call to that
     * path has no body): the points the games gave, accumulated by day. DAILY is the only type.
     */
    public Object accumulatedPoints(Account account, AccumulatedPointDto dto) throws ApiError {
        if (!"DAILY".equals(dto.type))
            throw new ApiError(400, "알 수 없는 통계 단위예요: " + dto.type);
        double[][] figures = figures(account, results -> byDay(results, result -> result.points, true));
        AccumulatedPointResponse response = new AccumulatedPointResponse();
        response.me = new ArrayList<>();
        response.friends = new ArrayList<>();
        for (int day = 1; day <= figures[0].length; day++) {
            AccumulatedPointResponse.MyPointResponse me = new AccumulatedPointResponse.MyPointResponse();
            me.days = day;
            me.points = (int) figures[0][day - 1];
            response.me.add(me);
            if (Double.isNaN(figures[1][day - 1]))
                continue;
            AccumulatedPointResponse.FriendsPointResponse friends = new AccumulatedPointResponse.FriendsPointResponse();
            friends.days = day;
            friends.avgValue = figures[1][day - 1];
            response.friends.add(friends);
        }
        return response;
    }

    /** The stars the games gave, accumulated by day. */
    private Object fetchAccumulatedStars(ApiRequest request) throws ApiError {
        double[][] figures = figures(accounts.current(request), results -> byDay(results, result -> result.gotStar ? 1 : 0, true));
        AccumulatedStarResponse response = new AccumulatedStarResponse();
        response.me = new ArrayList<>();
        response.friends = new ArrayList<>();
        for (int day = 1; day <= figures[0].length; day++) {
            AccumulatedStarResponse.MyStarResponse me = new AccumulatedStarResponse.MyStarResponse();
            me.days = day;
            me.stars = (int) figures[0][day - 1];
            response.me.add(me);
            if (Double.isNaN(figures[1][day - 1]))
                continue;
            AccumulatedStarResponse.FriendsStarResponse friends = new AccumulatedStarResponse.FriendsStarResponse();
            friends.days = day;
            friends.avgValue = figures[1][day - 1];
            response.friends.add(friends);
        }
        return response;
    }

    /**
     * One game's rate on each day it was played: the mean accuracy of that day's results, in
     * percent; isObtainStar tells whether one of them earned the star.
     */
    private Object fetchGameExecutionRates(ApiRequest request) throws ApiError {
        Account account = accounts.current(request);
        Game game = Game.fromRawValue(request.body(GameExecutionRateDto.class).gameCode);
        if (game == null)
            throw new ApiError(400, "알 수 없는 게임이에요.");
        double[][] figures = figures(account, results -> rates(results, game));
        double[] stars = byDay(games.results(account.idx), result -> result.game == game && result.gotStar ? 1 : 0, false);
        GameExecutionRateResponse response = new GameExecutionRateResponse();
        response.me = new ArrayList<>();
        response.friends = new ArrayList<>();
        for (int day = 1; day <= figures[0].length; day++) {
            if (!Double.isNaN(figures[0][day - 1])) {
                GameExecutionRateResponse.MyGameExecutionRateResponse me = new GameExecutionRateResponse.MyGameExecutionRateResponse();
                me.days = day;
                me.rates = figures[0][day - 1];
                me.isObtainStar = stars[day - 1] > 0;
                response.me.add(me);
            }
            if (!Double.isNaN(figures[1][day - 1])) {
                GameExecutionRateResponse.FriendsGameExecutionRateResponse friends = new GameExecutionRateResponse.FriendsGameExecutionRateResponse();
                friends.days = day;
                friends.avgValue = figures[1][day - 1];
                response.friends.add(friends);
            }
        }
        return response;
    }

    /**
     * {the user's figure of each of their days, the friends' average of each of those days}; NaN
     * where there is none.
     */
    private double[][] figures(Account account, Function<List<GameEndpoints.GameResult>, double[]> perDay) {
        double[] mine = perDay.apply(games.results(account.idx));
        double[] sums = new double[mine.length];
        int[] counts = new int[mine.length];
        for (Map.Entry<Integer, List<GameEndpoints.GameResult>> entry : games.allResults().entrySet()) {
            if (entry.getKey() == account.idx)
                continue;
            double[] theirs = perDay.apply(entry.getValue());
            for (int day = 0; day < Math.min(mine.length, theirs.length); day++) {
                if (!Double.isNaN(theirs[day])) {
                    sums[day] += theirs[day];
                    counts[day]++;
                }
            }
        }
        double[] friends = new double[mine.length];
        for (int day = 0; day < mine.length; day++)
            friends[day] = counts[day] == 0 ? Double.NaN : sums[day] / counts[day];
        return new double[][] { mine, friends };
    }

    /** The values of each day from the first result's day (index 0) to today; running: each day's added to the days before. */
    private static double[] byDay(List<GameEndpoints.GameResult> results, ToDoubleFunction<GameEndpoints.GameResult> value, boolean running) {
        if (results.isEmpty())
            return new double[0];
        long first = firstDay(results);
        double[] days = new double[(int) (Days.dayOf(new Date()) - first + 1)];
        for (GameEndpoints.GameResult result : results)
            days[(int) (Days.dayOf(result.date) - first)] += value.applyAsDouble(result);
        for (int day = 1; running && day < days.length; day++)
            days[day] += days[day - 1];
        return days;
    }

    /** The mean accuracy in percent of the game's results on each day; NaN on the days it was not played. */
    private static double[] rates(List<GameEndpoints.GameResult> results, Game game) {
        double[] sums = byDay(results, result -> result.game == game ? accuracy(result) * 100 : 0, false);
        double[] counts = byDay(results, result -> result.game == game ? 1 : 0, false);
        for (int day = 0; day < sums.length; day++)
            sums[day] = counts[day] == 0 ? Double.NaN : sums[day] / counts[day];
        return sums;
    }

    /** The accuracy the app sent with the result (GameDto), 0 to 1. */
    private static double accuracy(GameEndpoints.GameResult result) {
        JsonObject json = JsonParser.parseString(result.resultsJson).getAsJsonObject();
        return json.has("accuracy") ? json.get("accuracy").getAsDouble() : 0;
    }

    private static long firstDay(List<GameEndpoints.GameResult> results) {
        long first = Long.MAX_VALUE;
        for (GameEndpoints.GameResult result : results)
            first = Math.min(first, Days.dayOf(result.date));
        return first;
    }
}

// A stand-in for the app's server, for tests and the start command: each user's praise weeks, the games played each day that give the board's game scores, and the praise chart.
package ixdalin.yface.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ixdalin.yface.api.dto.AccumulatedPointDto;
import ixdalin.yface.api.dto.PraiseDto;
import ixdalin.yface.api.response.PraiseChartResponse;
import ixdalin.yface.api.response.PraiseResponse;
import ixdalin.yface.database.model.Promise;

/**
 * Praise runs in weeks of seven days from the day of the account's praiseStartDate: week 1 starts
 * on that day, and the week holding today is the current one, the only one a save changes. A
 * day's game score is 1 for each game played that day plus 1 for each of those games that earned
 * its star that day. A week's points are its game scores plus the scores of its saved promises.
 */
public final class PraiseEndpoints {

    private static final int DAYS_PER_WEEK = 7;
    private static final int MAX_PROMISES = 3;

    /** Account idx → week index (0 is week 1) → what was saved for that week. */
    private final Map<Integer, Map<Integer, PraiseDto>> savedWeeks = new HashMap<>();
    /** Account idx → day (days since the epoch) → game code → whether a play of it earned the star. */
    private final Map<Integer, Map<Long, Map<Integer, Boolean>>> playedGames = new HashMap<>();
    private Accounts accounts;
    private StatisticsEndpoints statistics;

    void register(StubServer server) {
        accounts = server.accounts;
        statistics = server.statistics;
        server.route("me/praises", this::fetchPraise);
        server.route("me/praises/save", this::savePraise);
        server.route("statistics/points", this::fetchPoints);
    }

    /** Records one game the user ended on that day, as the games' end does. */
    public synchronized void recordGame(int accountIdx, Date day, int gameCode, boolean obtainedStar) {
        Map<Long, Map<Integer, Boolean>> days = playedGames.computeIfAbsent(accountIdx, idx -> new HashMap<>());
        Map<Integer, Boolean> games = days.computeIfAbsent(Days.dayOf(day), d -> new HashMap<>());
        games.put(gameCode, games.getOrDefault(gameCode, false) || obtainedStar);
    }

    /** One entry per week from week 1 to the current week; a week never saved has no promises. */
    private synchronized Object fetchPraise(ApiRequest request) throws ApiError {
        Account account = startedAccount(request);
        List<PraiseResponse> responses = new ArrayList<>();
        for (int week = 0; week <= currentWeek(account); week++) {
            PraiseResponse response = new PraiseResponse();
            response.weeks = week + 1;
            response.gameScores = weekGameScores(account, week);
            PraiseDto saved = savedWeeksOf(account).get(week);
            response.promises = new ArrayList<>();
            response.present = "";
            if (saved != null) {
                for (Promise promise : saved.promises)
                    response.promises.add(new Promise(promise.title, new ArrayList<>(promise.scores)));
                response.goalScore = saved.goalScore;
                response.present = saved.present;
            }
            responses.add(response);
        }
        return responses;
    }

    /** Replaces the current week's promises, goal and present. */
    private synchronized Object savePraise(ApiRequest request) throws ApiError {
        Account account = startedAccount(request);
        PraiseDto dto = request.body(PraiseDto.class);
        if (dto.promises == null || dto.promises.isEmpty())
            throw new ApiError(400, "약속을 하나 이상 입력해 주세요.");
        if (dto.promises.size() > MAX_PROMISES)
            throw new ApiError(400, "약속은 세 개까지 정할 수 있어요.");
        for (Promise promise : dto.promises) {
            if (promise.title == null || promise.title.isEmpty() || promise.scores == null || promise.scores.size() != DAYS_PER_WEEK)
                throw new ApiError(400, "약속마다 제목과 7일의 점수가 있어야 해요.");
        }
        if (dto.present == null || dto.present.isEmpty())
            throw new ApiError(400, "선물을 입력해 주세요.");
        savedWeeksOf(account).put(currentWeek(account), dto);
        return null;
    }

    /**
     * Both of the app's calls to statistics/points come here: the praise chart's has no body, and
     * AccumulatedPointDto's carries its type.
     */
    private Object fetchPoints(ApiRequest request) throws ApiError {
        PointsQuery query = request.hasBody() ? request.body(PointsQuery.class) : null;
        if (query != null && query.type != null)
            return fetchAccumulatedPoints(request, query.type);
        return fetchPraiseChart(request);
    }

    /** AccumulatedPointDto's call: the accumulated points of the statistics screens. */
    private Object fetchAccumulatedPoints(ApiRequest request, String type) throws ApiError {
        AccumulatedPointDto dto = new AccumulatedPointDto();
        dto.type = type;
        return statistics.accumulatedPoints(accounts.current(request), dto);
    }

    /** The points of each week from week 1 to the current week; none before praise starts. */
    private synchronized Object fetchPraiseChart(ApiRequest request) throws ApiError {
        Account account = accounts.current(request);
        PraiseChartResponse response = new PraiseChartResponse();
        response.me = new ArrayList<>();
        if (account.praiseStartDate == null)
            return response;
        for (int week = 0; week <= currentWeek(account); week++) {
            PraiseChartResponse.PraiseChart chart = new PraiseChartResponse.PraiseChart();
            chart.week = week + 1;
            for (int score : weekGameScores(account, week))
                chart.points += score;
            PraiseDto saved = savedWeeksOf(account).get(week);
            if (saved != null) {
                for (Promise promise : saved.promises)
                    for (Integer score : promise.scores)
                        chart.points += score;
            }
            response.me.add(chart);
        }
        return response;
    }

    private Account startedAccount(ApiRequest request) throws ApiError {
        Account account = accounts.current(request);
        if (account.praiseStartDate == null)
            throw new ApiError(400, "칭찬의 시간을 아직 시작하지 않았어요.");
        return account;
    }

    private Map<Integer, PraiseDto> savedWeeksOf(Account account) {
        return savedWeeks.computeIfAbsent(account.idx, idx -> new HashMap<>());
    }

    /** The game score of each of the week's days (week 0 is week 1). */
    private List<Integer> weekGameScores(Account account, int week) {
        long startDay = Days.dayOf(account.praiseStartDate);
        List<Integer> scores = new ArrayList<>();
        for (int day = 0; day < DAYS_PER_WEEK; day++)
            scores.add(gameScore(account.idx, startDay + week * DAYS_PER_WEEK + day));
        return scores;
    }

    private int gameScore(int accountIdx, long day) {
        Map<Integer, Boolean> games = playedGames.getOrDefault(accountIdx, new HashMap<>()).get(day);
        if (games == null)
            return 0;
        int score = 0;
        for (boolean obtainedStar : games.values())
            score += obtainedStar ? 2 : 1;
        return score;
    }

    /** The index of the week holding today (0 is week 1). */
    private static int currentWeek(Account account) {
        long days = Days.dayOf(new Date()) - Days.dayOf(account.praiseStartDate);
        return (int) Math.max(0, days / DAYS_PER_WEEK);
    }

    /** The body of statistics/points, read without AccumulatedPointDto's constructor, which presets the type. */
    private static final class PointsQuery {
        String type;
    }
}

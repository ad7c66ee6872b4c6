// A stand-in for the app's server, for tests and the start command: the games' start and end, and each user's recorded results.
package ixdalin.yface.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ixdalin.yface.api.dto.EndGameDto;
import ixdalin.yface.api.dto.StartGameDto;
import ixdalin.yface.database.model.UserTodayGame;
import ixdalin.yface.util.Game;

/**
 * games/start answers the game's option for the level sent (GameLevels); games/end records the
 * result and returns the user with today's game, stars, points and attendance brought up to date.
 */
public final class GameEndpoints {

    /** Points for each correct answer of a game, and for its star. */
    static final int POINTS_PER_CORRECT_ANSWER = 10;
    static final int POINTS_PER_STAR = 50;

    private Accounts accounts;
    private StoreEndpoints store;
    private PraiseEndpoints praises;
    private final Map<Integer, List<GameResult>> resultsByAccount = new HashMap<>();
    /** The level each account last started each game at, by account idx. */
    private final Map<Integer, Map<Game, Integer>> startedLevels = new HashMap<>();
    /** The day (Account.todayGamesDay) each account last got its attendance stamp on, by idx. */
    private final Map<Integer, Long> attendanceDays = new HashMap<>();

    void register(StubServer server) {
        accounts = server.accounts;
        store = server.store;
        praises = server.praises;
        server.route("games/start", this::startGame);
        server.route("games/end", this::endGame);
    }

    /** The results the account has sent, oldest first. */
    public synchronized List<GameResult> results(int accountIdx) {
        return new ArrayList<>(resultsByAccount.getOrDefault(accountIdx, Collections.emptyList()));
    }

    /** Every account's results, by account idx. */
    synchronized Map<Integer, List<GameResult>> allResults() {
        Map<Integer, List<GameResult>> all = new HashMap<>();
        resultsByAccount.forEach((idx, results) -> all.put(idx, new ArrayList<>(results)));
        return all;
    }

    /** Records a result as the user's other device sent it on that date, for a test; the account is left as it is. */
    public synchronized void record(int accountIdx, Game game, Date date, String resultsJson, boolean gotStar, int points) {
        resultsByAccount.computeIfAbsent(accountIdx, idx -> new ArrayList<>()).add(new GameResult(game, 1, resultsJson, date, gotStar, points, new HashMap<>()));
    }

    private synchronized Object startGame(ApiRequest request) throws ApiError {
        Account account = accounts.current(request);
        StartGameDto dto = request.body(StartGameDto.class);
        Game game = game(dto.gameCode);
        Map<String, Number> option = GameLevels.option(game, dto.gameLevel);
        startedLevels.computeIfAbsent(account.idx, idx -> new EnumMap<>(Game.class)).put(game, dto.gameLevel);
        return option;
    }

    /**
     * The JSON body {results, gameCode}, or the multipart form with the parts results, gameCode and
     * the files. Today's game is played; it earns a star (one a day) when the result's obtainStar
     * says so, or without that field when correctCount reaches earnStarCount (the result's
     * levelInfo, else the level's option); points are given for the correct answers and the star;
     * the attendance rises once a day, when all of today's games are played.
     */
    private synchronized Object endGame(ApiRequest request) throws ApiError {
        Account account = accounts.current(request);
        String resultsJson = null;
        String gameCode = null;
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (request.isMultipart()) {
            for (ApiRequest.Part part : request.parts()) {
                if (part.fileName != null) {
                    files.put(part.fileName, part.bytes);
                } else if ("results".equals(part.name)) {
                    resultsJson = part.text();
                } else if ("gameCode".equals(part.name)) {
                    gameCode = part.text().trim();
                }
            }
        } else {
            EndGameDto dto = request.body(EndGameDto.class);
            resultsJson = dto.results;
            gameCode = String.valueOf(dto.gameCode);
        }

        Game game;
        try {
            game = game(Integer.parseInt(String.valueOf(gameCode)));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "알 수 없는 게임이에요: " + gameCode);
        }
        JsonObject result = parseResult(resultsJson);
        int level = startedLevels.getOrDefault(account.idx, Collections.emptyMap())
                .getOrDefault(game, account.gameStars.getOrDefault(game.getRawValue(), 0) / UserTodayGame.LEVEL_UP_STAR_CRITERIA + 1);

        int correctCount = result.has("correctCount") ? result.get("correctCount").getAsInt() : 0;
        JsonElement levelInfo = result.get("levelInfo");
        int earnStarCount = levelInfo != null && levelInfo.isJsonObject() && levelInfo.getAsJsonObject().has("earnStarCount")
                ? levelInfo.getAsJsonObject().get("earnStarCount").getAsInt()
                : GameLevels.option(game, level).get("earnStarCount").intValue();
        boolean obtainStar = result.has("obtainStar") ? result.get("obtainStar").getAsBoolean() : correctCount >= earnStarCount;

        UserTodayGame todayGame = null;
        for (UserTodayGame userTodayGame : account.userTodayGames) {
            if (userTodayGame.getGame() == game)
                todayGame = userTodayGame;
        }
        boolean star = obtainStar && (todayGame == null || !todayGame.isTodayGotStar);
        if (star) {
            account.userStars++;
            account.gameStars.merge(game.getRawValue(), 1, Integer::sum);
        }
        if (todayGame != null) {
            todayGame.isTodayGamePlayed = true;
            todayGame.isTodayGotStar |= star;
            todayGame.userStars = account.gameStars.getOrDefault(game.getRawValue(), 0);
        }

        int points = correctCount * POINTS_PER_CORRECT_ANSWER + (star ? POINTS_PER_STAR : 0);
        store.gain(account, points);
        account.userPoints += points;

        boolean allPlayed = true;
        for (UserTodayGame userTodayGame : account.userTodayGames) {
            allPlayed &= userTodayGame.isTodayGamePlayed;
        }
        if (allPlayed && !Objects.equals(attendanceDays.get(account.idx), account.todayGamesDay)) {
            account.userAttendances++;
            attendanceDays.put(account.idx, account.todayGamesDay);
        }

        resultsByAccount.computeIfAbsent(account.idx, idx -> new ArrayList<>())
                .add(new GameResult(game, level, resultsJson, new Date(), star, points, files));
        praises.recordGame(account.idx, new Date(), game.getRawValue(), star);
        return account;
    }

    private static Game game(int gameCode) throws ApiError {
        Game game = Game.fromRawValue(gameCode);
        if (game == null)
            throw new ApiError(400, "알 수 없는 게임이에요: " + gameCode);
        return game;
    }

    private static JsonObject parseResult(String json) throws ApiError {
        JsonElement element;
        try {
            element = json == null ? null : JsonParser.parseString(json);
        } catch (JsonParseException e) {
            throw new ApiError(400, "Unreadable game result: " + e.getMessage());
        }
        if (element == null || !element.isJsonObject())
            throw new ApiError(400, "The game result is missing.");
        return element.getAsJsonObject();
    }

    /** One game a user played to the end, as games/end received it. */
    public static final class GameResult {
        public final Game game;
        /** The level the game was started at. */
        public final int level;
        /** The game's result DTO as the app sent it (GameDto and the game's own fields). */
        public final String resultsJson;
        public final Date date;
        /** Whether this result earned a star (at most one a day for each of today's games). */
        public final boolean gotStar;
        public final int points;
        /** The uploaded files (Face and Model photos, Talk recordings) by file name. */
        public final Map<String, byte[]> files;

        GameResult(Game game, int level, String resultsJson, Date date, boolean gotStar, int points, Map<String, byte[]> files) {
            this.game = game;
            this.level = level;
            this.resultsJson = resultsJson;
            this.date = date;
            this.gotStar = gotStar;
            this.points = points;
            this.files = files;
        }
    }
}

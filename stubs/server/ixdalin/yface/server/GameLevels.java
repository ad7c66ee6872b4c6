// A stand-in for the app's server, for tests and the start command: each game's option for each level, as games/start answers it.
package ixdalin.yface.server;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ixdalin.yface.util.Game;

/**
 * One table per game: the field names of the game's option class (the JSON keys the app reads)
 * and rows of values. A row's first number is the first level it is for; it serves up to the next
 * row, and the last row serves every higher level (levels have no top: stars / 4 + 1). Whole
 * numbers are written for int fields and decimals for double fields, as the option classes declare
 * them. Times are in seconds; every game that plays the 6-second hurry-up sound at promptTime has
 * gameTime = promptTime + 6. The real games end with the rounds and star rules the tutorials show
 * (10 rounds and 8 for the star for most; Face and Model 2 rounds, as their photos are uploaded 4 at
 * most; Talk 4, one recording a round).
 */
final class GameLevels {

    private static final Map<Game, String[]> FIELDS = new EnumMap<>(Game.class);
    private static final Map<Game, List<Number[]>> ROWS = new EnumMap<>(Game.class);

    static {
        // Pairs of a blurred (blurLevel 1..5) and a sharp face; 9 faces, 4..18 cards.
        table(Game.CARD, "blurLevel pairCount availableFailCount cardVisibleTime promptTime gameTime earnStarCount playCount",
                row(1, 1, 2, 2, 3, 10, 16, 6, 8),
                row(3, 2, 3, 2, 4, 12, 18, 6, 8),
                row(5, 3, 4, 3, 5, 14, 20, 6, 8),
                row(8, 4, 5, 3, 6, 16, 22, 6, 8),
                row(11, 5, 6, 4, 7, 18, 24, 6, 8));
        // level picks the word set (1: one syllable .. 14: the 5th set); directionCount 2..8.
        table(Game.EYE, "level showImageTime directionCount gameTime earnStarCount playCount",
                row(1, 1, 1.5, 2, 3.0, 8, 10),
                row(2, 2, 1.5, 3, 3.0, 8, 10),
                row(5, 5, 1.3, 4, 2.5, 8, 10),
                row(8, 8, 1.2, 5, 2.5, 8, 10),
                row(11, 11, 1.0, 6, 2.0, 8, 10),
                row(14, 14, 1.0, 8, 2.0, 8, 10));
        // bothPercent in tenths of the trials; throwPercent is not read.
        table(Game.EYE_FIGHT, "showOriginFaceShowTime showExampleFaceShowTime earnStarCount playCount bothPercent throwPercent",
                row(1, 1.5, 3.0, 8, 10, 5, 4),
                row(4, 1.2, 2.4, 8, 10, 5, 4),
                row(7, 1.0, 2.0, 8, 10, 4, 4),
                row(10, 0.8, 1.6, 8, 10, 4, 4),
                row(13, 0.6, 1.2, 8, 10, 3, 4));
        // Six emotions: exampleCount and playCount at most 6.
        table(Game.FACE, "exampleCount problemShowingTime gameTime promptTime playCount earnStarCount",
                row(1, 3, 2.0, 10, 4, 2, 1),
                row(4, 4, 1.5, 10, 4, 2, 2),
                row(8, 5, 1.2, 8, 2, 2, 2),
                row(12, 6, 1.0, 8, 2, 2, 2));
        // level 1..6: the rest of playCount are new faces; 7 and 10: 7 - answerCount * repeatCount
        // new faces and 3 turned ones, 10 problems in all.
        table(Game.FRIEND, "level showingTime answerCount repeatCount exampleCount gameTime promptTime earnStarCount playCount",
                row(1, 1, 5.0, 2, 2, 2, 10.0, 4.0, 8, 10),
                row(3, 3, 5.0, 2, 2, 3, 10.0, 4.0, 8, 10),
                row(5, 5, 6.0, 2, 3, 4, 10.0, 4.0, 8, 10),
                row(7, 7, 6.0, 2, 2, 4, 10.0, 4.0, 8, 10),
                row(10, 10, 7.0, 2, 3, 5, 8.0, 2.0, 8, 10),
                row(13, 13, 8.0, 2, 3, 6, 8.0, 2.0, 8, 10));
        // level 1-3: 2 choices, 4-6: 3, 7-9: 4, 10-12: 5 (maxIdentityLevel 2), 13-15: 6 (3).
        table(Game.LOOK, "level maxIdentityLevel showingTime exampleCount gameTime promptTime earnStarCount playCount",
                row(1, 1, 1, 2.5, 2, 10.0, 4.0, 8, 10),
                row(4, 4, 1, 2.5, 3, 10.0, 4.0, 8, 10),
                row(7, 7, 2, 2.0, 4, 10.0, 4.0, 8, 10),
                row(10, 10, 2, 2.0, 5, 8.0, 2.0, 8, 10),
                row(13, 13, 3, 1.5, 6, 8.0, 2.0, 8, 10));
        // exampleCount faces of one sex in a row (25 of each).
        table(Game.MATCH, "showingTime exampleCount gameTime promptTime earnStarCount playCount",
                row(1, 2.5, 2, 10.0, 4.0, 8, 10),
                row(3, 2.0, 3, 10.0, 4.0, 8, 10),
                row(5, 2.0, 4, 10.0, 4.0, 8, 10),
                row(8, 1.5, 5, 8.0, 2.0, 8, 10),
                row(11, 1.0, 6, 8.0, 2.0, 8, 10));
        table(Game.MODEL, "exampleCount problemShowingTime gameTime promptTime playCount earnStarCount",
                row(1, 3, 3.0, 10, 4, 2, 1),
                row(4, 4, 2.0, 10, 4, 2, 2),
                row(8, 5, 2.0, 8, 2, 2, 2),
                row(12, 6, 1.0, 8, 2, 2, 2));
        // Picture sets of 3, 4 and 5 cuts, 20 sets each.
        table(Game.ORDER, "imageCount gameTime promptTime playCount earnStarCount",
                row(1, 3, 14.0, 8.0, 5, 4),
                row(5, 4, 16.0, 10.0, 5, 4),
                row(10, 5, 18.0, 12.0, 5, 4));
        // level picks the talks (1..15, 6 each) and the hidden line; the prompt shows at promptTime.
        table(Game.TALK, "level promptTime earnStarCount playCount",
                row(1, 1, 10.0, 3, 4),
                row(4, 4, 10.0, 3, 4),
                row(6, 6, 10.0, 3, 4),
                row(10, 10, 10.0, 3, 4),
                row(14, 14, 10.0, 3, 4));
        // level picks the choices (1-7: 3, 8-14: 4, 15: 5); moveLevel 1..2.
        table(Game.THIEF, "level moveLevel showingTime exampleCount gameTime promptTime earnStarCount playCount",
                row(1, 1, 1, 2.5, 3, 10.0, 4.0, 8, 10),
                row(3, 3, 1, 2.5, 3, 10.0, 4.0, 8, 10),
                row(5, 5, 1, 2.0, 3, 10.0, 4.0, 8, 10),
                row(8, 8, 2, 2.0, 4, 10.0, 4.0, 8, 10),
                row(10, 10, 2, 1.5, 4, 8.0, 2.0, 8, 10),
                row(15, 15, 2, 1.0, 5, 8.0, 2.0, 8, 10));
        // alpha 0 shows the jewel whole, 1 hides it; treasureCountOnce is not read.
        table(Game.TRE, "treasureSize treasureCountOnce treasureShowingTime alpha gameTime playCount earnStarCount",
                row(1, 1.2, 1, 1.5, 0.0, 3.0, 10, 8),
                row(4, 1.0, 1, 1.2, 0.3, 2.5, 10, 8),
                row(7, 1.0, 1, 1.0, 0.5, 2.0, 10, 8),
                row(10, 0.8, 1, 0.8, 0.6, 2.0, 10, 8),
                row(13, 0.8, 1, 0.6, 0.7, 1.5, 10, 8));
    }

    private GameLevels() {
    }

    /** The option JSON object for the game at that level; a level below 1 is an error answer. */
    static Map<String, Number> option(Game game, int level) throws ApiError {
        if (level < 1)
            throw new ApiError(400, "알 수 없는 레벨이에요: " + level);
        Number[] chosen = null;
        for (Number[] row : ROWS.get(game)) {
            if (row[0].intValue() <= level)
                chosen = row;
        }
        String[] fields = FIELDS.get(game);
        Map<String, Number> option = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i++) {
            option.put(fields[i], chosen[i + 1]);
        }
        return option;
    }

    private static void table(Game game, String fields, Number[]... rows) {
        FIELDS.put(game, fields.split(" "));
        ROWS.put(game, List.of(rows));
    }

    private static Number[] row(Number... values) {
        return values;
    }
}

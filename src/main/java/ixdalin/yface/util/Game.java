/*
 * Maps each of the twelve games to what the app needs to show and run it: a stable integer id, a
 * localized title, drawable ids for buttons and backgrounds, the activity classes to launch, files
 * in a per-game resource directory, and game options. Those options are either parsed from a
 * server response or built in for practice rounds. Almost every method is a switch over this, so
 * adding a constant means adding a case to each switch. In most of them a missed case falls
 * through to a fallback of 0, null, an empty string or an empty array. Titles, messages and the
 * language check read the application's global context through YFaceApp, and only the EYE game
 * picks its activity classes by the current language.
 */
package ixdalin.yface.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Random;

import okhttp3.ResponseBody;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;
import ixdalin.yface.api.ApiManager;
import ixdalin.yface.game.card.CardGameActivity;
import ixdalin.yface.game.card.CardGameInstructionActivity;
import ixdalin.yface.game.card.CardOption;
import ixdalin.yface.game.eye.EngEyeGameActivity;
import ixdalin.yface.game.eye.EngEyeGameInstructionActivity;
import ixdalin.yface.game.eye.EyeGameActivity;
import ixdalin.yface.game.eye.EyeGameInstructionActivity;
import ixdalin.yface.game.eye.EyeOption;
import ixdalin.yface.game.eye_fight.EyeFightGameActivity;
import ixdalin.yface.game.eye_fight.EyeFightGameInstructionActivity;
import ixdalin.yface.game.eye_fight.EyeFightOption;
import ixdalin.yface.game.face.FaceGameActivity;
import ixdalin.yface.game.face.FaceGameInstructionActivity;
import ixdalin.yface.game.face.FaceOption;
import ixdalin.yface.game.friend.FriendGameActivity;
import ixdalin.yface.game.friend.FriendGameInstructionActivity;
import ixdalin.yface.game.friend.FriendOption;
import ixdalin.yface.game.look.LookGameActivity;
import ixdalin.yface.game.look.LookGameInstructionActivity;
import ixdalin.yface.game.look.LookOption;
import ixdalin.yface.game.match.MatchGameActivity;
import ixdalin.yface.game.match.MatchGameInstructionActivity;
import ixdalin.yface.game.match.MatchOption;
import ixdalin.yface.game.model.ModelGameActivity;
import ixdalin.yface.game.model.ModelGameInstructionActivity;
import ixdalin.yface.game.model.ModelOption;
import ixdalin.yface.game.order.OrderGameActivity;
import ixdalin.yface.game.order.OrderGameInstructionActivity;
import ixdalin.yface.game.order.OrderOption;
import ixdalin.yface.game.talk.TalkGameActivity;
import ixdalin.yface.game.talk.TalkGameInstructionActivity;
import ixdalin.yface.game.talk.TalkOption;
import ixdalin.yface.game.thief.ThiefGameActivity;
import ixdalin.yface.game.thief.ThiefGameInstructionActivity;
import ixdalin.yface.game.thief.ThiefOption;
import ixdalin.yface.game.tre.TreGameActivity;
import ixdalin.yface.game.tre.TreGameInstructionActivity;
import ixdalin.yface.game.tre.TreOption;
import ixdalin.yface.game.util.GameOption;

/**
 * Represents games
 */
public enum Game {

    // Note that card, eye, eye_fight, face, friend, look, match, model, order, talk, thief, tre
    // raw values should be unique
    CARD(1),
    EYE(2),
    EYE_FIGHT(3),
    FACE(4),
    FRIEND(5),
    LOOK(6),
    MATCH(7),
    MODEL(8),
    ORDER(9),
    TALK(10),
    THIEF(11),
    TRE(12);

    /**
     * Integer id of the game, distinct from ordinal(): CARD has raw value 1 but ordinal 0, so a
     * stored raw value must be turned back into a game through fromRawValue, not values()[n],
     * which for 1 would give EYE.
     */
    private int rawValue;

    private Game(int rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Linear scan over values() in declaration order that returns the first constant whose raw
     * value matches, so with a duplicate raw value the later constant could never be returned. Any
     * unknown value, such as 0 or 13, yields null, which callers must check.
     */
    public static Game fromRawValue(int rawValue) {
        for (Game value : Game.values()) {
            if (value.getRawValue() == rawValue) {
                return value;
            }
        }

        return null;
    }

    public int getRawValue() {
        return rawValue;
    }

    /**
     * Looks up this game's own string resource on every call, so the title follows the locale of
     * the global context at the time of the call.
     */
    public String getGameTitle() {
        switch (this) {
            case CARD:
                return YFaceApp.getGlobalContext().getString(R.string.game_title_card);
            case EYE:
                return YFaceApp.getGlobalContext().getString(R.string.game_title_eye);
            case EYE_FIGHT:
                return YFaceApp.getGlobalContext().getString(R.string.game_title_eye_fight);
            case FACE:
                return YFaceApp.getGlobalContext().getString(R.string.game_title_face);
            case FRIEND:
                return YFaceApp.getGlobalContext().getString(R.string.game_title_friend);
            case LOOK:
                return YFaceApp.getGlobalContext().getString(R.string.game_title_look);
            case MATCH:
                return YFaceApp.getGlobalContext().getString(R.string.game_title_match);
            case MODEL:
                return YFaceApp.getGlobalContext().getString(R.string.game_title_model);
            case ORDER:
                return YFaceApp.getGlobalContext().getString(R.string.game_title_order);
            case TALK:
                return YFaceApp.getGlobalContext().getString(R.string.game_title_talk);
            case THIEF:
                return YFaceApp.getGlobalContext().getString(R.string.game_title_thief);
            case TRE:
                return YFaceApp.getGlobalContext().getString(R.string.game_title_tre);
        }

        // Reached only if a constant lacks a case; all twelve are covered, so this return exists
        // for the compiler.
        return "";
    }

    /**
     * Decodes the named file from this game's resource directory; BitmapFactory.decodeFile returns
     * null when the file is absent or can't be decoded, so callers get null rather than an
     * exception.
     */
    public Bitmap getGameResourceBitmap(String fileName) {
        return BitmapFactory.decodeFile(getGameResourceFile(fileName).getAbsolutePath());
    }

    /**
     * Only builds the path under the directory YFaceApp assigns to this game; it neither checks
     * that the file exists nor creates it.
     */
    public File getGameResourceFile(String fileName) {
        return new File(YFaceApp.getGameResourceStorage(this), fileName);
    }

    /**
     * Picks one of this game's four themed icons at random but never the one at index
     * excludedTheme's raw value minus one; excludedTheme must not be null. For example, an
     * excluded raw value of 2 leaves indices 0, 2 and 3, the dino, world and robot icons.
     */
    public int getActiveButtonImageResId(Theme excludedTheme) {
        // Must match the length of each array from getActiveButtonResIds, whose entries are
        // ordered dino, princess, world, robot.
        int themeCount = 4;
        Random random = new Random();

        int randomIndex;
        // Redraws until the index differs from the excluded one; the loop ends because at most one
        // of the four indices is rejected. If the excluded raw value is outside 1 to 4, no index
        // is rejected and the first draw is kept.
        do {
            randomIndex = random.nextInt(themeCount);
        } while (randomIndex == excludedTheme.getRawValue() - 1);

        int[] activeButtonResIds = getActiveButtonResIds();

        // Guards against an array shorter than themeCount; every shown case has four entries, so 0
        // comes back only from the empty fallback array.
        if (randomIndex < activeButtonResIds.length) {
            return activeButtonResIds[randomIndex];
        }

        return 0;
    }

    /**
     * Builds a new array on each call, one drawable per theme in the fixed order dino, princess,
     * world, robot that getActiveButtonImageResId indexes into.
     */
    private int[] getActiveButtonResIds() {
        switch (this) {
            case CARD:
                return new int[] {
                        R.drawable.game_card_icon_dino, R.drawable.game_card_icon_princess,
                        R.drawable.game_card_icon_world, R.drawable.game_card_icon_robot
                };

            case EYE:
                return new int[] {
                        R.drawable.game_eye_icon_dino, R.drawable.game_eye_icon_princess,
                        R.drawable.game_eye_icon_world, R.drawable.game_eye_icon_robot
                };

            case EYE_FIGHT:
                return new int[] {
                        R.drawable.game_eye_fight_icon_dino, R.drawable.game_eye_fight_icon_princess,
                        R.drawable.game_eye_fight_icon_world, R.drawable.game_eye_fight_icon_robot
                };

            case FACE:
                return new int[] {
                        R.drawable.game_face_icon_dino, R.drawable.game_face_icon_princess,
                        R.drawable.game_face_icon_world, R.drawable.game_face_icon_robot
                };

            case FRIEND:
                return new int[] {
                        R.drawable.game_friend_icon_dino, R.drawable.game_friend_icon_princess,
                        R.drawable.game_friend_icon_world, R.drawable.game_friend_icon_robot
                };

            case LOOK:
                return new int[] {
                        R.drawable.game_look_icon_dino, R.drawable.game_look_icon_princess,
                        R.drawable.game_look_icon_world, R.drawable.game_look_icon_robot
                };

            case MATCH:
                return new int[] {
                        R.drawable.game_match_icon_dino, R.drawable.game_match_icon_princess,
                        R.drawable.game_match_icon_world, R.drawable.game_match_icon_robot
                };

            case MODEL:
                return new int[] {
                        R.drawable.game_model_icon_dino, R.drawable.game_model_icon_princess,
                        R.drawable.game_model_icon_world, R.drawable.game_model_icon_robot
                };

            case ORDER:
                return new int[] {
                        R.drawable.game_order_icon_dino, R.drawable.game_order_icon_princess,
                        R.drawable.game_order_icon_world, R.drawable.game_order_icon_robot
                };

            case TALK:
                return new int[] {
                        R.drawable.game_talk_icon_dino, R.drawable.game_talk_icon_princess,
                        R.drawable.game_talk_icon_world, R.drawable.game_talk_icon_robot
                };

            case THIEF:
                return new int[] {
                        R.drawable.game_thief_icon_dino, R.drawable.game_thief_icon_princess,
                        R.drawable.game_thief_icon_world, R.drawable.game_thief_icon_robot
                };

            case TRE:
                return new int[] {
                        R.drawable.game_tre_icon_dino, R.drawable.game_tre_icon_princess,
                        R.drawable.game_tre_icon_world, R.drawable.game_tre_icon_robot
                };
        }

        // The empty array makes getActiveButtonImageResId return 0 for a constant without a case.
        return new int[] {};
    }

    /**
     * Drawable for this game's disabled button; 0 means no resource and is returned only for a
     * constant without a case.
     */
    public int getInactiveButtonImageResId() {
        switch (this) {
            case CARD:
                return R.drawable.game_card_disable_icon;

            case EYE:
                return R.drawable.game_eye_disable_icon;

            case EYE_FIGHT:
                return R.drawable.game_eye_fight_disable_icon;

            case FACE:
                return R.drawable.game_face_disable_icon;

            case FRIEND:
                return R.drawable.game_friend_disable_icon;

            case LOOK:
                return R.drawable.game_look_disable_icon;

            case MATCH:
                return R.drawable.game_match_disable_icon;

            case MODEL:
                return R.drawable.game_model_disable_icon;

            case ORDER:
                return R.drawable.game_order_disable_icon;

            case TALK:
                return R.drawable.game_talk_disable_icon;

            case THIEF:
                return R.drawable.game_thief_disable_icon;

            case TRE:
                return R.drawable.game_tre_disable_icon;
        }

        return 0;
    }

    /**
     * Star variant of the inactive button image, one per game, with the same 0 fallback as the
     * other drawable lookups.
     */
    public int getInactiveStarButtonImageResId() {
        switch (this) {
            case CARD:
                return R.drawable.game_card_star_icon;

            case EYE:
                return R.drawable.game_eye_star_icon;

            case EYE_FIGHT:
                return R.drawable.game_eye_fight_star_icon;

            case FACE:
                return R.drawable.game_face_star_icon;

            case FRIEND:
                return R.drawable.game_friend_star_icon;

            case LOOK:
                return R.drawable.game_look_star_icon;

            case MATCH:
                return R.drawable.game_match_star_icon;

            case MODEL:
                return R.drawable.game_model_star_icon;

            case ORDER:
                return R.drawable.game_order_star_icon;

            case TALK:
                return R.drawable.game_talk_star_icon;

            case THIEF:
                return R.drawable.game_thief_star_icon;

            case TRE:
                return R.drawable.game_tre_star_icon;
        }

        return 0;
    }

    /**
     * Activity that plays the game; null is returned only for a constant without a case.
     */
    public Class getGameActivityClass() {
        switch (this) {
            case CARD:
                return CardGameActivity.class;

            case EYE:
                // Decided at each call, so the Korean or English eye game is chosen by the
                // language in effect when this is called, not when the enum was loaded.
                if (YFaceApp.isUsingKoreanLanguage()) {
                    return EyeGameActivity.class;
                } else {
                    return EngEyeGameActivity.class;
                }

            case EYE_FIGHT:
                return EyeFightGameActivity.class;

            case FACE:
                return FaceGameActivity.class;

            case FRIEND:
                return FriendGameActivity.class;

            case LOOK:
                return LookGameActivity.class;

            case MATCH:
                return MatchGameActivity.class;

            case MODEL:
                return ModelGameActivity.class;

            case ORDER:
                return OrderGameActivity.class;

            case TALK:
                return TalkGameActivity.class;

            case THIEF:
                return ThiefGameActivity.class;

            case TRE:
                return TreGameActivity.class;
        }

        return null;
    }

    /**
     * Same mapping as getGameActivityClass but for the instruction screen; the two must be kept in
     * step, including the language split for EYE.
     */
    public Class getGameInstructionActivityClass() {
        switch (this) {
            case CARD:
                return CardGameInstructionActivity.class;

            case EYE:
                if (YFaceApp.isUsingKoreanLanguage()) {
                    return EyeGameInstructionActivity.class;
                } else {
                    return EngEyeGameInstructionActivity.class;
                }

            case EYE_FIGHT:
                return EyeFightGameInstructionActivity.class;

            case FACE:
                return FaceGameInstructionActivity.class;

            case FRIEND:
                return FriendGameInstructionActivity.class;

            case LOOK:
                return LookGameInstructionActivity.class;

            case MATCH:
                return MatchGameInstructionActivity.class;

            case MODEL:
                return ModelGameInstructionActivity.class;

            case ORDER:
                return OrderGameInstructionActivity.class;

            case TALK:
                return TalkGameInstructionActivity.class;

            case THIEF:
                return ThiefGameInstructionActivity.class;

            case TRE:
                return TreGameInstructionActivity.class;
        }

        return null;
    }

    /**
     * Background drawable id for this game, 0 only for a constant without a case.
     */
    public int getGameBackgroundResId() {
        switch (this) {
            case CARD:
                return R.drawable.card_bg;

            case EYE:
                return R.drawable.eye_bg;

            case EYE_FIGHT:
                return R.drawable.eye_fight_bg;

            case FACE:
                return R.drawable.face_bg;

            case FRIEND:
                return R.drawable.friend_bg;

            case LOOK:
                return R.drawable.look_bg;

            case MATCH:
                return R.drawable.match_bg;

            case MODEL:
                return R.drawable.model_bg;

            case ORDER:
                return R.drawable.order_bg;

            case TALK:
                return R.drawable.talk_bg;

            case THIEF:
                return R.drawable.thief_bg;

            case TRE:
                return R.drawable.tre_bg;
        }

        return 0;
    }

    /**
     * Image for the button that opens this game's instructions, with the usual 0 fallback.
     */
    public int getGameInstructionButtonImageResId() {
        switch (this) {
            case CARD:
                return R.drawable.card_game_guide_button;

            case EYE:
                return R.drawable.eye_game_guide_button;

            case EYE_FIGHT:
                return R.drawable.eye_fight_game_guide_button;

            case FACE:
                return R.drawable.face_game_guide_button;

            case FRIEND:
                return R.drawable.friend_game_guide_button;

            case LOOK:
                return R.drawable.look_game_guide_button;

            case MATCH:
                return R.drawable.match_game_guide_button;

            case MODEL:
                return R.drawable.model_game_guide_button;

            case ORDER:
                return R.drawable.order_game_guide_button;

            case TALK:
                return R.drawable.talk_game_guide_button;

            case THIEF:
                return R.drawable.thief_game_guide_button;

            case TRE:
                return R.drawable.tre_game_guide_button;
        }

        return 0;
    }

    /**
     * Start button image when starting is allowed; getDisabledGameStartButtonImageResId supplies
     * the matching disabled image, and both need a case for every constant.
     */
    public int getEnabledGameStartButtonImageResId() {
        switch (this) {
            case CARD:
                return R.drawable.card_game_start_button;

            case EYE:
                return R.drawable.eye_game_start_button;

            case EYE_FIGHT:
                return R.drawable.eye_fight_game_start_button;

            case FACE:
                return R.drawable.face_game_start_button;

            case FRIEND:
                return R.drawable.friend_game_start_button;

            case LOOK:
                return R.drawable.look_game_start_button;

            case MATCH:
                return R.drawable.match_game_start_button;

            case MODEL:
                return R.drawable.model_game_start_button;

            case ORDER:
                return R.drawable.order_game_start_button;

            case TALK:
                return R.drawable.talk_game_start_button;

            case THIEF:
                return R.drawable.thief_game_start_button;

            case TRE:
                return R.drawable.tre_game_start_button;
        }

        return 0;
    }

    public int getDisabledGameStartButtonImageResId() {
        switch (this) {
            case CARD:
                return R.drawable.card_game_start_button_disable;

            case EYE:
                return R.drawable.eye_game_start_button_disable;

            case EYE_FIGHT:
                return R.drawable.eye_fight_game_start_button_disable;

            case FACE:
                return R.drawable.face_game_start_button_disable;

            case FRIEND:
                return R.drawable.friend_game_start_button_disable;

            case LOOK:
                return R.drawable.look_game_start_button_disable;

            case MATCH:
                return R.drawable.match_game_start_button_disable;

            case MODEL:
                return R.drawable.model_game_start_button_disable;

            case ORDER:
                return R.drawable.order_game_start_button_disable;

            case TALK:
                return R.drawable.talk_game_start_button_disable;

            case THIEF:
                return R.drawable.thief_game_start_button_disable;

            case TRE:
                return R.drawable.tre_game_start_button_disable;
        }

        return 0;
    }

    /**
     * Parses a response body into this game's GameOption subclass with the response converter of
     * the shared Retrofit instance in ApiManager, asking for it with no annotations.
     */
    public GameOption convertToGameOption(ResponseBody body) {
        try {
            Class gameOptionClass = getGameOptionClass();

            if (gameOptionClass != null) {
                // The cast holds because each option class is a GameOption subtype, as the
                // practice methods also show; runtime exceptions thrown by the converter are not
                // caught here and reach the caller.
                return (GameOption) ApiManager.RETROFIT.responseBodyConverter(gameOptionClass, new Annotation[0]).
                        convert(body);
            }
        } catch (IOException e) {
            // Read or parse failures are logged and the method returns null, so callers can't tell
            // a failed parse from a game without an option class.
            YFaceLog.e(Game.class, e);
        }

        return null;
    }

    /**
     * Must stay aligned with the option objects built in getPractice1GameOption and
     * getPractice2GameOption, which construct the same class for each game.
     */
    private Class getGameOptionClass() {
        switch (this) {
            case CARD:
                return CardOption.class;

            case EYE:
                return EyeOption.class;

            case EYE_FIGHT:
                return EyeFightOption.class;

            case FACE:
                return FaceOption.class;

            case FRIEND:
                return FriendOption.class;

            case LOOK:
                return LookOption.class;

            case MATCH:
                return MatchOption.class;

            case MODEL:
                return ModelOption.class;

            case ORDER:
                return OrderOption.class;

            case TALK:
                return TalkOption.class;

            case THIEF:
                return ThiefOption.class;

            case TRE:
                return TreOption.class;
        }

        return null;
    }

    /**
     * FACE, MODEL and TALK have one practice round and the other nine games have two; for those
     * nine, getPractice2GameOption supplies the second round's settings.
     */
    public int getPracticeCount() {
        switch (this) {
            case FACE:
            case MODEL:
            case TALK:
                return 1;
        }

        return 2;
    }

    /**
     * Builds a fresh option object on each call with built-in values for the first practice round.
     * The order and meaning of the arguments are defined by each option class's constructor, so
     * any edit must follow that constructor. Returns null only for a constant without a case.
     */
    public GameOption getPractice1GameOption() {
        switch (this) {
            case CARD:
                return new CardOption(
                        4,
                        2,
                        2,
                        4,
                        8,
                        14,
                        0,
                        1
                );

            case EYE:
                return new EyeOption(
                        1,
                        1.5,
                        2,
                        2.0,
                        0,
                        1
                );

            case EYE_FIGHT:
                return new EyeFightOption(
                        1.0,
                        2.4,
                        0,
                        1,
                        6,
                        4
                );

            case FACE:
                return new FaceOption(
                        3,
                        1.5,
                        4,
                        2,
                        1,
                        0
                );

            case FRIEND:
                return new FriendOption(
                        3,
                        6.0,
                        2,
                        3,
                        3,
                        4.0,
                        2.0,
                        0,
                        1
                );

            case LOOK:
                return new LookOption(
                        4,
                        1,
                        1.5,
                        3,
                        4.0,
                        2.0,
                        0,
                        1
                );

            case MATCH:
                return new MatchOption(
                        2.5,
                        2,
                        4.0,
                        2.0,
                        0,
                        1
                );

            case MODEL:
                return new ModelOption(
                        3,
                        2,
                        4,
                        2,
                        1,
                        0
                );

            case ORDER:
                return new OrderOption(
                        3,
                        8.0,
                        6.0,
                        1,
                        0
                );

            case TALK:
                return new TalkOption(
                        1,
                        180.0,
                        0,
                        1
                );

            case THIEF:
                return new ThiefOption(
                        1,
                        2,
                        5.0,
                        3,
                        5.0,
                        3.0,
                        0,
                        1
                );

            case TRE:
                return new TreOption(
                        1.2,
                        1,
                        1.5,
                        0.0,
                        2.0,
                        1,
                        0
                );
        }

        return null;
    }

    /**
     * Only CARD and EYE_FIGHT have distinct second-round settings; every other game gets the
     * first-round values as a new object from getPractice1GameOption.
     */
    public GameOption getPractice2GameOption() {
        switch (this) {
            case CARD:
                // Differs from the first CARD round in the second, fourth and sixth arguments: 2
                // becomes 3, 4 becomes 8 and 14 becomes 16.
                return new CardOption(
                        4,
                        3,
                        2,
                        8,
                        8,
                        16,
                        0,
                        1
                );

            // Same as the first EYE_FIGHT round except the fourth argument, which goes from 1 to
            // 5.
            case EYE_FIGHT:
                return new EyeFightOption(
                        1.0,
                        2.4,
                        0,
                        5,
                        6,
                        4
                );

            // FACE, MODEL and TALK also land here and still get an option object, even though
            // getPracticeCount reports one round for them.
            default:
                return getPractice1GameOption();
        }
    }

    /**
     * EYE_FIGHT has its own message before the second practice round, while every other game
     * shares one string; both are read from the global context on each call.
     */
    public String getPractice2ReadyMessage() {
        switch (this) {
            case EYE_FIGHT:
                return YFaceApp.getGlobalContext().
                        getString(R.string.game_practice_2_eye_fight_ready_message);

            default:
                return YFaceApp.getGlobalContext().
                        getString(R.string.game_practice_2_ready_message);
        }
    }

    /**
     * Only FACE and MODEL have a message before the game starts, and they share one string; every
     * other game gets null, so callers must handle null.
     */
    public String getPopupMessageBeforeStartGame() {
        switch (this) {
            case FACE:
            case MODEL:
                return YFaceApp.getGlobalContext().
                        getString(R.string.game_face_model_popup_message_before_start_game);
        }

        return null;
    }
}

/*
 * Plays the Face and Model games through their shared screens: a face chosen in model_recycler,
 * the "me" photo and the partner's taken through the camera, then the preferred photo tapped. The
 * placeholder pictures look alike, so choose reads the game's problemList, exampleList and
 * gamePlayCount to tell the faces apart. Every wait goes through until, which also sleeps briefly
 * in real time so background work can finish. shoot waits for a preview surface, which
 * ShadowPreviewSurfaceView provides.
 */
package ixdalin.yface.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.SurfaceView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.game.util.GameInstructionPreferences;
import ixdalin.yface.server.Account;
import ixdalin.yface.util.Game;

/**
 * A user's part in the Face and Model games (and their tutorials), which share their screens: the
 * choice of a face in the row, the two photos through the camera and the preferred photo.
 */
public final class PhotoGames extends GameFlow {

    /** From the app's start to the home, then the first of today's games: its notice, then OK. */
    public void openFromHome(Account account) {
        tapFirstGame(toHome(account));
        // getLatestDialog is the last dialog shown in the test; if there was none it is null and
        // isShowing throws.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The notice's single button stands for its OK.
        notice.findViewById(R.id.single_button).performClick();
    }

    /** The tutorial was shown before: the home's button, the notice, the ready screen's start. */
    public <T extends Activity> T startRealGame(Account account, Game game, Class<T> screen) {
        GameInstructionPreferences.setDidShowGameTutorial(game, true);
        openFromHome(account);
        // Ten seconds are allowed for the ready screen that follows the notice.
        return startFromReady(screen, 10_000);
    }

    /**
     * The tutorial of both games: the right choice, asked for in the game's words, the "me" photo
     * and the partner's, each asked for in the tutorial's words, the "me" photo preferred, told in
     * the game's words, then its two last pages.
     */
    public static void playTutorial(Activity tutorial, int problemText, int preferMeText) {
        View row = tutorial.findViewById(R.id.model_recycler);
        // The row must be on screen before the problem text is checked and a face is chosen.
        until(row::isShown);
        assertEquals(tutorial.getString(problemText), text(tutorial, R.id.description_text));
        choose(tutorial, true);
        until(() -> tutorial.findViewById(R.id.model_capture_standby_wrapper).isShown());
        assertEquals(tutorial.getString(R.string.face_game_instruction_description_do_camera),
                text(tutorial, R.id.model_capture_standby_description));
        photo(tutorial, R.id.im_model_button);
        // After the "me" photo, the same description switches to ask for the partner's.
        assertEquals(tutorial.getString(R.string.face_game_instruction_face_you),
                text(tutorial, R.id.model_capture_standby_description));
        photo(tutorial, R.id.your_model_button);
        prefer(tutorial, R.id.im_model_image);
        // The "me" image was preferred, so the result description must be the game's words for
        // that choice.
        assertEquals(tutorial.getString(preferMeText), text(tutorial, R.id.model_capture_result_description));
        View next = tutorial.findViewById(R.id.tutorial_next_button);
        until(next::isShown);
        // Two clicks turn the two last pages; the button is not waited for again between them.
        next.performClick();
        next.performClick();
    }

    /**
     * The first round runs out of time, the second is chosen right; both rounds take the "me"
     * photo, then the partner's, and prefer the "me" photo.
     */
    public static void playTimeoutThenRightRound(Activity game) {
        // No face is chosen in the first round: the timeout text shows its time ran out, and its
        // photos still follow.
        until(() -> game.getString(R.string.face_game_timeout).equals(text(game, R.id.description_text)));
        photos(game, R.id.im_model_image);
        choose(game, true);
        photos(game, R.id.im_model_image);
    }

    /**
     * Waits for the row of faces and taps the one the situation asks for (right) or another one.
     * The placeholder pictures are alike, so the game's own lists tell which is which.
     */
    public static void choose(Activity game, boolean right) {
        RecyclerView row = game.findViewById(R.id.model_recycler);
        // More than one child means at least two faces are in the row; 500 ms more of looper time
        // pass before the holders are looked up.
        until(() -> row.isShown() && row.getChildCount() > 1);
        idleFor(500);
        // gamePlayCount indexes the current round in both problemList and exampleList.
        int round = (int) field(game, "gamePlayCount");
        Object problem = ((List<?>) field(game, "problemList")).get(round);
        List<?> choices = (List<?>) ((List<?>) field(game, "exampleList")).get(round);
        for (int position = 0; position < choices.size(); position++) {
            // When right is true, the first choice whose answer equals the problem's is tapped;
            // when false, the first that differs. With answers [3, 5] and problem 5, true taps
            // position 1 and false taps position 0.
            if (Objects.equals(answer(choices.get(position)), answer(problem)) == right) {
                row.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.model_image).performClick();
                return;
            }
        }
        throw new AssertionError("no such choice");
    }

    /** The emotion of a Face, the model number of a Model. */
    private static Object answer(Object item) {
        // getField finds public fields only, inherited ones included. The first of the two names
        // found decides, and an item with neither fails with the item in the message.
        for (String name : new String[]{"emotion", "index"}) {
            try {
                return item.getClass().getField(name).get(item);
            } catch (ReflectiveOperationException e) {
                // the other kind
            }
        }
        throw new AssertionError(item);
    }

    /** Waits for the capture buttons, then taps the one for the model ("me" or the partner). */
    public static void chooseModel(Activity game, int modelButton) {
        View button = game.findViewById(modelButton);
        until(button::isShown);
        idleFor(500);
        button.performClick();
    }

    /** Waits for the preview on screen, taps the shutter and waits for the photo with OK and retry. */
    public static void shoot(Activity game) {
        View preview = game.findViewById(R.id.camera_view);
        // The surface is non-null only while the view is attached, shown and laid out, so this
        // waits until the camera has somewhere to draw.
        until(() -> preview.isShown() && ((SurfaceView) preview).getHolder().getSurface() != null);
        idleFor(300);
        Host.tap(game, R.id.capture_button);
        // Both the taken photo and OK must show before keep taps OK.
        until(() -> game.findViewById(R.id.temp_result_image).isShown() && game.findViewById(R.id.ok_button).isShown());
        idleFor(300);
    }

    /** Taps OK on the photo and waits until the game moves on (the other photo, or the choice). */
    public static void keep(Activity game) {
        Host.tap(game, R.id.ok_button);
        // The camera wrapper hiding ends this photo; the next step then waits for its own view.
        until(() -> !game.findViewById(R.id.camera_wrapper).isShown());
    }

    /** One photo: the model's button, the shot and OK. */
    public static void photo(Activity game, int modelButton) {
        chooseModel(game, modelButton);
        shoot(game);
        keep(game);
    }

    /** The "me" photo, the partner's, then the preferred one of the two. */
    public static void photos(Activity game, int preferredImage) {
        photo(game, R.id.im_model_button);
        photo(game, R.id.your_model_button);
        prefer(game, preferredImage);
    }

    /** Waits for both photos and taps the preferred one. */
    public static void prefer(Activity game, int image) {
        View view = game.findViewById(image);
        until(view::isShown);
        idleFor(500);
        view.performClick();
    }

    /**
     * Runs the app's timers (and lets its background work go on) until the condition holds, at
     * most a minute of the app's time.
     */
    public static void until(BooleanSupplier condition) {
        // Each step advances the looper 100 ms and sleeps 10 ms of real time, letting background
        // threads post their work. 600 steps cap the wait at 60 seconds of looper time. After an
        // interrupt the flag stays set, so later sleeps throw at once and the loop goes on without
        // sleeping.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            idleFor(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}

package ixdalin.yface.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import ixdalin.yface.Host;
import ixdalin.yface.R;
import ixdalin.yface.main.activity.MainActivity;
import ixdalin.yface.server.Account;
import ixdalin.yface.server.StubServer;
import ixdalin.yface.util.Game;

/**
 * A user's part in the Face and Model games (and their tutorials), which share their screens: the
 * choice of a face in the row, the two photos through the camera and the preferred photo.
 */
public final class PhotoGames {

    public static final String PASSWORD = "pw123456!";

    private final Host host;

    public PhotoGames(Host host) {
        this.host = host;
    }

    /** A user who skips the surveys, with the game as the first of today's games. */
    public static Account account(StubServer server, String id, Game game) {
        server.accounts.surveyTargetOnSignUp = false;
        Account account = server.accounts.create(id, PASSWORD, id);
        account.setTodayGames(game, Game.MATCH, Game.CARD);
        return account;
    }

    /** From the app's start to the home, then the first of today's games: its notice, then OK. */
    public void openFromHome(Account account) {
        MainActivity home = (MainActivity) host.startToHome(account.id, PASSWORD, R.id.dinosaur_button);
        ((ViewGroup) home.findViewById(R.id.today_game_container)).getChildAt(0)
                .findViewById(R.id.today_game_button).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.single_button).performClick();
    }

    /** Runs the app until the screen is reached, which must happen within the time. */
    public <T extends Activity> T reach(Class<T> screen, long timeoutMillis) {
        Activity activity = host.runUntil(screen, timeoutMillis);
        assertTrue(screen.getSimpleName() + " is not reached", screen.isInstance(activity));
        return screen.cast(activity);
    }

    /**
     * Waits for the row of faces and taps the one the situation asks for (right) or another one.
     * The placeholder pictures are alike, so the game's own lists tell which is which.
     */
    public static void choose(Activity game, boolean right) {
        RecyclerView row = game.findViewById(R.id.model_recycler);
        until(() -> row.isShown() && row.getChildCount() > 1);
        idleFor(500);
        int round = (int) field(game, "gamePlayCount");
        Object problem = ((List<?>) field(game, "problemList")).get(round);
        List<?> choices = (List<?>) ((List<?>) field(game, "exampleList")).get(round);
        for (int position = 0; position < choices.size(); position++) {
            if (Objects.equals(answer(choices.get(position)), answer(problem)) == right) {
                row.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.model_image).performClick();
                return;
            }
        }
        throw new AssertionError("no such choice");
    }

    /** The emotion of a Face, the model number of a Model. */
    private static Object answer(Object item) {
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
        until(() -> preview.isShown() && ((SurfaceView) preview).getHolder().getSurface() != null);
        idleFor(300);
        Host.tap(game, R.id.capture_button);
        until(() -> game.findViewById(R.id.temp_result_image).isShown() && game.findViewById(R.id.ok_button).isShown());
        idleFor(300);
    }

    /** Taps OK on the photo and waits until the game moves on (the other photo, or the choice). */
    public static void keep(Activity game) {
        Host.tap(game, R.id.ok_button);
        until(() -> !game.findViewById(R.id.camera_wrapper).isShown());
    }

    /** One photo: the model's button, the shot and OK. */
    public static void photo(Activity game, int modelButton) {
        chooseModel(game, modelButton);
        shoot(game);
        keep(game);
    }

    /** Waits for both photos and taps the preferred one. */
    public static void prefer(Activity game, int image) {
        View view = game.findViewById(image);
        until(view::isShown);
        idleFor(500);
        view.performClick();
    }

    public static Object field(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the app's timers (and lets its background work go on) until the condition holds, at
     * most a minute of the app's time.
     */
    public static void until(BooleanSupplier condition) {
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

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

/*
 * Drives Robolectric activities the way a device and a user would. controller holds the screen in
 * front. runUntil repeatedly advances the main looper by 100 ms and calls step, which handles one
 * pending thing: a permission request, a newly shown dialog, or a started activity. answered and
 * shownDialog remember what was already handled, so it is handled once. The constructor must run
 * before launch: it starts StubServer, makes Retrofit answer on the main thread, sets up
 * PicassoProvider and registers User. answer, returnResult, front and backTo let a test handle
 * results and closing screens itself.
 */
package ixdalin.yface;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;

import ixdalin.yface.database.model.User;
import ixdalin.yface.main.activity.MainActivity;
import ixdalin.yface.server.StubServer;
import ixdalin.yface.signin.activity.LogoActivity;
import ixdalin.yface.signin.activity.RuleRemindActivity;
import ixdalin.yface.signin.activity.SelectThemeActivity;
import ixdalin.yface.signin.activity.SignInActivity;

/**
 * Plays the host's part for the app under Robolectric, as a device and a user would and no more:
 * it starts each screen the app starts, grants the permissions the app asks for, runs the main
 * looper while the app's network and file work goes on, and prints each screen reached and its texts.
 */
public class Host {
    /**
     * How long runUntil without a target screen waits with no handled step before it treats the
     * app as waiting for the user.
     */
    private static final long QUIET_MILLIS = 3000;

    private final PrintStream out;
    private ActivityController<? extends Activity> controller;
    /**
     * Robolectric keeps returning the same last request object, so it is compared by identity to
     * answer each request once.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * Kept for the same reason: the latest dialog stays the latest until another is shown.
     */
    private Dialog shownDialog;

    public Host(PrintStream out) {
        this.out = out;
        StubServer.start();
        answerOnTheMainThread();
        // A device starts the content providers of the app's manifest; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test ends with onTerminate, which unregisters the User that outlives it in this
        // JVM; a new process would register a new one.
        if (!EventBus.getDefault().isRegistered(User.getInstance())) {
            // Registered only when missing, since registering an already registered subscriber
            // twice makes EventBus throw.
            EventBus.getDefault().register(User.getInstance());
        }
    }

    /** Retrofit answers on the main thread on a device, which it tells by the VM's name. */
    private static void answerOnTheMainThread() {
        // The property is saved and restored, so only Retrofit's Platform initialization sees the
        // changed name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Loading with initialize true runs Platform's static setup now; if the class was
            // already initialized earlier in this JVM, the call changes nothing.
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    public Activity current() {
        return controller.get();
    }

    public Activity launch(Class<? extends Activity> screen) {
        return show(Robolectric.buildActivity(screen));
    }

    /** From the app's start to the home, as a user would: the rules' OK, sign-in, the theme's button. */
    public Activity startToHome(String id, String password, int themeButton) {
        launch(LogoActivity.class);
        tap(runUntil(RuleRemindActivity.class, 60_000), R.id.ok_button);
        Activity signIn = runUntil(SignInActivity.class, 10_000);
        ((EditText) signIn.findViewById(R.id.id_text)).setText(id);
        ((EditText) signIn.findViewById(R.id.password_text)).setText(password);
        tap(signIn, R.id.sign_in_button);
        tap(runUntil(SelectThemeActivity.class, 10_000), themeButton);
        return runUntil(MainActivity.class, 10_000);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Runs the app until a screen of the given class is reached (null: until the app waits for the user). */
    public Activity runUntil(Class<? extends Activity> screen, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        long quietSince = System.currentTimeMillis();
        // Stops at the deadline or once the front screen is of the wanted class; with a null
        // target only the deadline or the quiet check ends it.
        while (System.currentTimeMillis() < end && (screen == null || !screen.isInstance(current()))) {
            // Moves the main looper's clock 100 ms ahead and runs the tasks due by then, so
            // delayed posts fire without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (step()) {
                quietSince = System.currentTimeMillis();
            } else if (screen == null && System.currentTimeMillis() - quietSince > QUIET_MILLIS) {
                break;
            }
            // Real sleep gives the app's background threads time to post their results to the main
            // looper.
            sleep(20);
        }
        return current();
    }

    /** Runs the app until it waits for the user. */
    public Activity settle() {
        return runUntil(null, 120_000);
    }

    private boolean step() {
        Activity activity = current();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            out.println("  (the user grants " + Arrays.toString(request.requestedPermissions) + ")");
            // Granting in the shadow application makes later permission checks succeed; the result
            // callback is then called directly, as the system would.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            return true;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog is not printed, even if it is still the latest one.
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            out.println("  [dialog]");
            printTexts(dialog.getWindow().getDecorView(), "    ");
            return true;
        }
        // getNextStartedActivity consumes the intent, so each started screen is followed once.
        Intent next = shadow.getNextStartedActivity();
        if (next == null) {
            return false;
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            // The permission request's own intent is consumed and ignored here; the request is
            // answered through getLastRequestedPermission above.
            return true;
        }
        Class<? extends Activity> screen = screenOf(next);
        // Intents without a component, or naming a class not on the classpath, are printed and not
        // shown.
        if (screen == null) {
            out.println("  (leaves the app: " + next + ")");
            return true;
        }
        ActivityController<? extends Activity> previous = controller;
        show(Robolectric.buildActivity(screen, next));
        if (previous.get().isFinishing()) {
            // A screen that has not finished stays created in the background and is no longer
            // followed.
            previous.pause().stop().destroy();
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenOf(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private Activity show(ActivityController<? extends Activity> next) {
        controller = next;
        // setup takes the new activity through create, start, resume and making it visible.
        next.setup();
        Activity activity = next.get();
        out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView(), "  ");
        return activity;
    }

    private void printTexts(View view, String indent) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A text is printed as is, and an empty field prints its hint in parentheses.
            if (text != null && text.length() > 0) {
                out.println(indent + text);
            } else if (hint != null && hint.length() > 0) {
                out.println(indent + "(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    /** An app outside this one that the screen started for a result (a picker) answers: the system hands the answer to that screen. */
    public void answer(Activity caller, int resultCode, Intent data) {
        // The latest request for a result comes first.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, resultCode, data);
    }

    /** The screen in front has finished with a result: it closes and the system hands the result to the screen that started it for that result. */
    public void returnResult(Activity caller) {
        // Captured before destroy so its intent, result code and result data can still be read.
        Activity closing = current();
        controller.pause().stop().destroy();
        // The closing screen's own intent is passed back, so Robolectric can match it to the
        // caller's request for a result.
        shadowOf(caller).receiveResult(closing.getIntent(), shadowOf(closing).getResultCode(), shadowOf(closing).getResultIntent());
    }

    /** The screen in front, as the host holds it, to come back to it later (see backTo). */
    public ActivityController<? extends Activity> front() {
        return controller;
    }

    /** The screen in front has closed without starting another: the held screen under it is in front again, and the host follows what it starts. */
    public Activity backTo(ActivityController<? extends Activity> below) {
        // Destroyed only when the front screen called finish; otherwise it is just dropped.
        if (current().isFinishing()) {
            controller.pause().stop().destroy();
        }
        // From here on, step follows what the held screen starts.
        controller = below;
        return below.get();
    }
}

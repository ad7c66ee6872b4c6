/*
 * Application subclass that sets up process-wide state in onCreate and exposes it through static
 * helpers. onCreate stores the instance, opens the default Realm configuration with seed data,
 * hooks a foreground/background tracker into the activity callbacks, installs a default font for
 * inflated views, and caches display density and system bar heights. The static accessors read
 * that stored instance or its cached fields, so they must not run before onCreate. The other
 * helpers cover one-time device registration with the API, device naming, resource lookup, storage
 * folders for game files and pixel/dip conversion.
 */
package ixdalin.yface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

import ixdalin.yface.api.ApiManager;
import ixdalin.yface.api.dto.DeviceDto;
import ixdalin.yface.api.response.ErrorResponse;
import ixdalin.yface.database.model.User;
import ixdalin.yface.database.seed.RealmSeedTransaction;
import ixdalin.yface.main.view.LoadingDialog;
import ixdalin.yface.util.BGMUtil;
import ixdalin.yface.util.Events;
import ixdalin.yface.util.Game;
import ixdalin.yface.util.IOUtil;
import ixdalin.yface.util.SoundEffects;
import ixdalin.yface.util.YFaceLog;

public class YFaceApp extends Application {

    /**
     * Resolved once, when the class loads. onCreate uses its raw value to name the Realm file.
     */
    public final static Flavor FLAVOR;

    public final static String BASE_HOST = "api-server.example";
    /** The system property yface.base_url points the app at another server, such as the stand-in. */
    public final static String BASE_URL = System.getProperty("yface.base_url", "https://" + BASE_HOST);
    public final static String BASE_API_URL = BASE_URL + "/api/";

    public static final String GAMES_DATA_STORAGE_NAME = "games";

    /**
     * Set first thing in onCreate; every static helper below depends on it.
     */
    private static YFaceApp instance;
    private YFaceActivityLifecycleCallbacks activityLifecycleCallbacks;

    /**
     * Screen scale factor cached in onCreate. Until then it is 0, so pixelToDip would divide by
     * zero.
     */
    private float density;
    private int statusBarHeight;
    private int navigationBarHeight;

    static {
        // fromRawValue compares ignoring case, so the build flavor "yface" maps to YFACE.
        FLAVOR = Flavor.fromRawValue(BuildConfig.FLAVOR);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // Realm must be initialised before a RealmConfiguration can be built.
        Realm.init(this);

        // The file is named from the flavor, for example "Yface.realm". When the schema version
        // does not match, the file is deleted instead of migrated, and RealmSeedTransaction fills
        // the newly created file.
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name(FLAVOR.getRawValue() + ".realm")
                .schemaVersion(3)
                .deleteRealmIfMigrationNeeded()
                .initialData(new RealmSeedTransaction())
                .build();

        long version = configuration.getSchemaVersion();
        YFaceLog.d(YFaceApp.class, "Realm scheme version: " + version);

        Realm.setDefaultConfiguration(configuration);
        // Compaction runs here, before anything opens an instance of this configuration.
        Realm.compactRealm(configuration);

        // The callbacks are kept in a field so onTerminate can unregister the same object.
        activityLifecycleCallbacks = new YFaceActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        // Views inflated through ViewPump get the given font unless they set R.attr.fontPath
        // themselves.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("font/themacaron.otf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // The heights are read once and cached, so the static getters return these startup values.
        setStatusBarHeight();
        setNavigationBarHeight();

        density = getResources().getDisplayMetrics().density;

        int maxSize = getMaxMemory();
        YFaceLog.d(YFaceApp.class, "Max memory: " + maxSize);
    }

    @Override
    public void onTerminate() {
        SoundEffects.getInstance().release();
        BGMUtil.getInstance().release();

        // Undoes a User registration with EventBus that is made elsewhere.
        EventBus.getDefault().unregister(User.getInstance());

        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);

        super.onTerminate();
    }

    public static Application getInstance() {
        return instance;
    }

    public static Resources getApplicationResources() {
        return instance.getResources();
    }

    /**
     * Both sides pass through Locale.getLanguage, so the test is an exact match on the normalised
     * code for "ko".
     */
    public static boolean isUsingKoreanLanguage() {
        String language = Locale.getDefault().getLanguage();
        String koreanLanguage = new Locale("ko").getLanguage();

        return language.equals(koreanLanguage);
    }

    /**
     * Counts activities that are started but not yet stopped. Android starts the next activity
     * before stopping the previous one, so moving between screens goes 1→2→1 and posts no event.
     */
    private class YFaceActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        private int runningActivityCount = 0;

        @Override
        public void onActivityStarted(Activity activity) {
            runningActivityCount += 1;
            // Posts only on the 0→1 transition.
            if (runningActivityCount == 1) {
                // app did enter foreground
                EventBus.getDefault().post(new Events.ApplicationDidEnterForeground());
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            runningActivityCount -= 1;
            // Posts only when the last started activity stops.
            if (runningActivityCount == 0) {
                // Application did enter background
                EventBus.getDefault().post(new Events.ApplicationDidEnterBackground());
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

    }

    /**
     * This flag is set only after the server accepts a registration, so a failed attempt is
     * retried on the next call.
     */
    private final static String IS_DEVICE_REGISTERED_PREFERENCES_KEY = "is_device_registered";

    public static void registerDevice() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(YFaceApp.getGlobalContext());
        // Returns early without a network call once the flag is set.
        if (preferences.getBoolean(IS_DEVICE_REGISTERED_PREFERENCES_KEY, false)) {
            YFaceLog.d(YFaceApp.class, "Device already registered");
            return;
        }

        DeviceDto dto = new DeviceDto();
        Call<Void> call = ApiManager.getUserService().registerDevice(dto);
        // The request is asynchronous, so registerDevice returns before the outcome is known.
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only a successful response stores the flag; apply writes it in the background.
                if (response.isSuccessful()) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(IS_DEVICE_REGISTERED_PREFERENCES_KEY, true);
                    editor.apply();

                    YFaceLog.d(YFaceApp.class, "Register device succeed");
                } else {
                    try {
                        // Parses the error body into ErrorResponse with the Retrofit instance's
                        // own converter and logs its message. A conversion IOException is logged
                        // instead.
                        Converter<ResponseBody, ErrorResponse> converter = ApiManager.RETROFIT.responseBodyConverter(ErrorResponse.class, new Annotation[0]);
                        ErrorResponse error = converter.convert(response.errorBody());

                        String message = error.message;
                        YFaceLog.e(YFaceApp.class, "Register device failed: " + message);
                        return;
                    } catch (IOException e) {
                        YFaceLog.e(YFaceApp.class, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                YFaceLog.e(YFaceApp.class, t);
            }
        });
    }

    public static String getDeviceModelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix test is case-sensitive. Example: manufacturer "samsung" with model "SM-G991"
        // gives "Samsung SM-G991", while "Google" with "Google Pixel" gives "Google Pixel".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private static String capitalize(String string) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(string)) {
            return string;
        }

        char[] arr = string.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder builder = new StringBuilder();
        for (char c : arr) {
            // Capitalises the first letter after the start or after whitespace. Leading
            // non-letters keep the flag set, so "1plus one" becomes "1Plus One".
            if (capitalizeNext && Character.isLetter(c)) {
                builder.append(Character.toUpperCase(c));
                capitalizeNext = false;

                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }

            builder.append(c);
        }

        return builder.toString();
    }

    public static int getDrawableResIdFromName(String iconName) {
        return getApplicationResources().getIdentifier(iconName, "drawable", instance.getPackageName());
    }

    public static Drawable getDrawableFromResId(int resId) {
        Drawable drawable;
        // Context.getDrawable is used from Lollipop on, and Resources.getDrawable before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = instance.getDrawable(resId);
        } else {
            drawable = getApplicationResources().getDrawable(resId);
        }
        return drawable;
    }

    @SuppressWarnings("deprecation")
    public static int getColorFromResId(int resId) {
        int color;
        // From Marshmallow on, the color is resolved against the app theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = getApplicationResources().getColor(resId, instance.getTheme());
        } else {
            color = getApplicationResources().getColor(resId);
        }
        return color;
    }

    public static Context getGlobalContext() {
        return instance.getApplicationContext();
    }

    public static File getInternalStoragePath() {
        return instance.getFilesDir();
    }

    private static File getExternalStorage() {
        return instance.getExternalFilesDir(null);
    }

    /**
     * Prefers the app's external files directory when storage is mounted and the directory is not
     * null, and otherwise falls back to internal storage. IOUtil.makeNomediaFile runs on whichever
     * directory is returned, on every call.
     */
    public static File getNativeStorage() {
        if (isExternalStorageAvailable()) {
            File file = getExternalStorage();
            if (file != null) {
                IOUtil.makeNomediaFile(file.getPath());
                return file;
            }
        }

        File file = getInternalStoragePath();
        IOUtil.makeNomediaFile(file.getPath());
        return file;
    }

    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();

        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static File getGameResourcesStorage() {
        // Builds the path <native storage>/games and creates it on first use.
        File file = new File(getNativeStorage(), GAMES_DATA_STORAGE_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }

        IOUtil.makeNomediaFile(file.getPath());
        return file;
    }

    public static File getGameResourceStorage(Game game) {
        // Builds the path for one game: for a raw value of 3 this is <native
        // storage>/games/game_3. Each call also runs the checks for the parent folders.
        File file = new File(getGameResourcesStorage(), "game_" + game.getRawValue());
        if (!file.exists()) {
            file.mkdirs();
        }

        IOUtil.makeNomediaFile(file.getPath());
        return file;
    }

    /**
     * Example at density 3.0: 90 px becomes 30 dip.
     */
    public static float pixelToDip(float pixel) {
        return pixel / instance.density;
    }

    /**
     * Rounds to the nearest pixel: at density 2.625, 10 dip is 26.25, which becomes 26.
     */
    public static int dipToPixel(float dip) {
        return Math.round(dip * instance.density);
    }

    /**
     * Returns the same scale factor the conversions use, such as 2.625, not a dots-per-inch count.
     */
    public static float getDisplayDensityDpi() {
        return instance.density;
    }

    @SuppressWarnings("deprecation")
    public static int getDisplayWidthSize() {
        WindowManager manager = (WindowManager) getGlobalContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @SuppressWarnings("deprecation")
    public static int getDisplayShortSideSize() {
        WindowManager manager = (WindowManager) getGlobalContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The smaller side stays the same in either orientation: 1080×2280 gives 1080.
        return Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
    }

    public static int getDisplayHeightSize() {
        WindowManager manager = (WindowManager) getGlobalContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    private void setStatusBarHeight() {
        statusBarHeight = getSystemBarHeight("status_bar_height");
        YFaceLog.d(YFaceApp.class, "StatusBarHeight: " + statusBarHeight);
    }

    public static int getStatusBarHeight() {
        return instance.statusBarHeight;
    }

    private void setNavigationBarHeight() {
        navigationBarHeight = getSystemBarHeight("navigation_bar_height");
        YFaceLog.d(YFaceApp.class, "NavigationBarHeight: " + navigationBarHeight);
    }

    public static int getNavigationBarHeight() {
        return instance.navigationBarHeight;
    }

    public static boolean isNavigationBarExists() {
        return getNavigationBarHeight() > 0;
    }

    private int getSystemBarHeight(String heightName) {
        // Looks up the platform dimen by name in the "android" package. getIdentifier returns 0
        // when the name is not found, and this method then returns 0, which isNavigationBarExists
        // reads as no navigation bar.
        int resourceId = getResources().getIdentifier(heightName, "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * @return in bytes
     */
    public static int getMaxMemory() {
        return (int) Runtime.getRuntime().maxMemory();
    }

    public static void dismissLoadingDialogSafely(LoadingDialog dialog) {
        // Skips a null or hidden dialog. An exception from dismiss is logged and not rethrown.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                YFaceLog.e(YFaceApp.class, e);
            }
        }
    }

    public enum Flavor {
        YFACE("Yface"),
        YCOG("Ycog");

        private String rawValue;

        Flavor(String rawValue) {
            this.rawValue = rawValue;
        }

        /**
         * Matching ignores case. When no entry matches, the result is null.
         */
        public static Flavor fromRawValue(String rawValue) {
            for (Flavor entry : values()) {
                if (entry.rawValue.equalsIgnoreCase(rawValue)) {
                    return entry;
                }
            }

            return null;
        }

        public String getRawValue() {
            return rawValue;
        }

    }

}

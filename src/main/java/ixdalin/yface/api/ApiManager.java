/*
 * Builds the one Retrofit instance that every service interface in this package is created from.
 * Gson keeps field names exactly as declared and writes and reads dates as yyyy-MM-dd HH:mm:ss. An
 * OkHttp client adds user, app and language headers to every call, logs at BASIC level, and sets
 * its timeouts. All of it is static and built when the class is first loaded, but the headers are
 * worked out again on each request.
 */
package ixdalin.yface.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ixdalin.yface.YFaceApp;
import ixdalin.yface.database.model.User;

public final class ApiManager {
    private static final GsonBuilder GSON_BUILDER = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .setDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Public so other code can read and write JSON with the same naming and date rules as the
     * network layer.
     */
    public static final Gson GSON = GSON_BUILDER.create();

    private static final GsonConverterFactory GSON_CONVERTER_FACTORY = GsonConverterFactory.create(GSON);

    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Runs once per request, so a change to the User singleton's idx or to the app
                    // language shows up on the next call. The app header is the flavor's raw value
                    // upper-cased, and any language other than Korean is sent as en.
                    Request.Builder requestBuilder = chain.request().newBuilder()
                            .addHeader("Y-Face-User-Idx", String.valueOf(User.getInstance().idx))
                            .addHeader("app", YFaceApp.FLAVOR.getRawValue().toUpperCase())
                            .addHeader("Accept-Language", YFaceApp.isUsingKoreanLanguage() ? "ko" : "en");

                    // Only the rebuilt request carrying the added headers goes on down the chain,
                    // including to the BASIC logging interceptor.
                    return chain.proceed(requestBuilder.build());
                }
            })
            // Request bodies carry credentials, so only the request line is logged
            .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .build();

    /**
     * Every service path is relative, such as app/acceptance, so each one resolves against this
     * base URL. Retrofit rejects a base URL whose path does not end in a slash.
     */
    public static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(YFaceApp.BASE_API_URL)
            .client(HTTP_CLIENT)
            .addConverterFactory(GSON_CONVERTER_FACTORY)
            .build();

    /**
     * Each getter calls create again and so gets a new proxy, but every proxy shares the same
     * client, converter and base URL.
     */
    public static AppService getAppService() {
        return RETROFIT.create(AppService.class);
    }

    public static FileSyncService getFileSyncService() {
        return RETROFIT.create(FileSyncService.class);
    }

    public static UserService getUserService() {
        return RETROFIT.create(UserService.class);
    }

    public static GameService getGameService() {
        return RETROFIT.create(GameService.class);
    }

    public static SurveyService getSurveyService() {
        return RETROFIT.create(SurveyService.class);
    }

    public static StoreService getStoreService() {
        return RETROFIT.create(StoreService.class);
    }

    public static MyWorldService getMyWorldService() {
        return RETROFIT.create(MyWorldService.class);
    }

    public static SnsService getSnsService() {
        return RETROFIT.create(SnsService.class);
    }

    public static PraiseService getPraiseService() {
        return RETROFIT.create(PraiseService.class);
    }

    public static StatisticsService getStatisticsService() {
        return RETROFIT.create(StatisticsService.class);
    }
}

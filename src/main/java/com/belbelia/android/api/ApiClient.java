package com.belbelia.android.api;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belbelia.android.activity.OnboardingActivity;
import com.belbelia.android.model.realm.v2.RealmInteger;
import com.belbelia.android.ui.BaseActivity;
import com.belbelia.android.util.AppPreferences;
import com.belbelia.android.util.RealmListTypeAdapter;

import fr.vauban.belbelia.android.R;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Class used to handle HTTP requests
 */
public class ApiClient {

    /**
     * Shared by every caller. getService rebuilds it whenever the requested header mode changes.
     */
    private static BelbeLiaService mService;

    private static boolean mIsAuthenticatedApi = false;

    /**
     * Base URL of the API; the stand-in server and the tests point it elsewhere.
     */
    public static String baseUrl = String.format("https://%s.prod.service.example/api/", "sample");

    /**
     * The base URL the cached service was built with.
     */
    private static String mServiceUrl;

    /**
     * Returns API service
     *
     * @param context                       Context
     * @param requestHeaderAuthentification If true, add Authorization header
     * @return API service
     */
    public static BelbeLiaService getService(final Context context, final boolean requestHeaderAuthentification) {
        // The service is rebuilt on first use or when the base URL or auth mode differs from the cached
        // one, so calls that alternate true and false rebuild it every time. A changed token needs
        // no rebuild, because the token is read on each request below.
        if (mService == null || !baseUrl.equals(mServiceUrl) || mIsAuthenticatedApi != requestHeaderAuthentification) {
            String url = baseUrl;

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                    Request original = chain.request();

                    Request.Builder builder = original.newBuilder();
                    builder.header("Origin", String.format("https://%s.stg.service.example", "sample"));
                    builder.header("Referer", String.format("https://%s.stg.service.example", "sample"));
                    builder.header("X-Bundle-Id", "com.example.app");
                    builder.header("X-User-Agent", "appAndroid");
                    builder.header("Content-Type", "application/json");

                    builder.method(original.method(), original.body());

                    if (requestHeaderAuthentification) {
                        // The token is read when each request is sent. With no stored token, the
                        // header value is "Bearer " with nothing after it.
                        builder.addHeader("authorization", "Bearer " + AppPreferences.getPreferences(context).getString("ssp_token", ""));
                    }

                    Request request = builder.build();

                    return chain.proceed(request);
                }
            });

            OkHttpClient httpClient = builder.build();

            // Z in this pattern matches a numeric offset such as +0100, not a literal letter.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .setExclusionStrategies(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            return f.getDeclaringClass().equals(RealmObject.class);
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> aClass) {
                            return false;
                        }
                    })
                    .registerTypeAdapter(new com.google.gson.reflect.TypeToken<RealmList<RealmInteger>>() {
                    }.getType(), new RealmListTypeAdapter())
                    .create();

            // The base URL ends in a slash, so the relative paths in BelbeLiaService resolve
            // under /api/.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            mService = retrofit.create(BelbeLiaService.class);

            mIsAuthenticatedApi = requestHeaderAuthentification;
            mServiceUrl = url;
        }

        return mService;
    }

    /**
     * Start {@link OnboardingActivity}
     *
     * @param context Context
     */
    private static void startOnboarding(Context context) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        // CLEAR_TASK removes the existing task so onboarding becomes the only screen. NEW_TASK is
        // required with it and also lets a non-Activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("intent_clean", true);
        context.startActivity(intent);
    }

    /**
     * Returns if the shared preference is stale
     *
     * @param prefs {@link SharedPreferences} to check timestamp
     * @param key   Key to check timestamp
     * @return If shared preference is stale
     */
    public static boolean isStale(SharedPreferences prefs, String key) {
        // A missing key reads as 0, so it always counts as stale. Example: saved at 1,000,000 ms,
        // it turns stale once the clock passes 1,060,000 ms, one minute later.
        return prefs.getLong(key, 0L) + 60000L < System.currentTimeMillis();
    }

    /**
     * Handle retrofit response, show error message if needed
     *
     * @param response Retrofit response
     * @param activity {@link BaseActivity} to show the error message
     * @return True if retrofit response is successful
     */
    public static boolean handleResponse(Response<?> response, BaseActivity activity) {
        if (!response.isSuccessful()) {
            // A refused token (401 on a call that sent one) ends the session; a refused login
            // shows the server's message like any other error.
            if (response.code() == 401 && response.raw().request().header("authorization") != null) {
                startOnboarding(activity);
            } else {
                try {
                    // Any failure here, such as a non-JSON body or no "message" key, falls back to
                    // the generic error text.
                    JSONObject body = new JSONObject(response.errorBody().string());
                    String message = body.getString("message");
                    activity.showToast(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.showToast(activity.getString(R.string.error));
                }
            }
            // Every unsuccessful response returns false, after the user has been sent to
            // onboarding or shown a toast.
            return false;
        }
        return true;
    }

    /**
     * Save timestamp in shared preference
     *
     * @param prefs {@link SharedPreferences} to save timestamp
     * @param key   Key to save timestamp
     */
    public static void saveTimestamp(SharedPreferences prefs, String key) {
        // apply() writes to disk in the background, but a following isStale call on the same prefs
        // already sees the new value.
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
    }
}

package com.belbelia.android.api;

import a.ab;
import a.t;
import a.w;
import a.z;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.b.b_2;
import com.google.b.c_2;
import com.google.b.f;
import com.google.b.g;
import com.belbelia.android.activity.OnboardingActivity;
import com.belbelia.android.model.realm.v2.RealmInteger;
import com.belbelia.android.ui.BaseActivity;
import com.belbelia.android.utils.AppPreferences;
import com.belbelia.android.utils.RealmListTypeAdapter;

import fr.vauban.belbelia.android.R;

import io.realm.as;
import io.realm.av;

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
     * Returns API service
     *
     * @param context                       Context
     * @param requestHeaderAuthentification If true, add Authorization header
     * @return API service
     */
    public static BelbeLiaService getService(final Context context, final boolean requestHeaderAuthentification) {
        // The service is rebuilt only on first use or when the auth mode differs from the cached
        // one, so calls that alternate true and false rebuild it every time. A changed token needs
        // no rebuild, because the token is read on each request below.
        if (mService == null || mIsAuthenticatedApi != requestHeaderAuthentification) {
            String url = String.format("https://%s.prod.service.example/api/", "sample");

            w.a_2 builder = new w.a_2();

            builder.a(new t() {
                @Override
                public ab a(t.a_2 chain) throws IOException {
                    z original = chain.a();

                    z.a_2 builder = original.e();
                    builder.a("Origin", String.format("https://%s.stg.service.example", "sample"));
                    builder.a("Referer", String.format("https://%s.stg.service.example", "sample"));
                    builder.a("X-Bundle-Id", "com.example.app");
                    builder.a("X-User-Agent", "appAndroid");
                    builder.a("Content-Type", "application/json");

                    builder.a(original.b(), original.d());

                    if (requestHeaderAuthentification) {
                        // The token is read when each request is sent. With no stored token, the
                        // header value is "Bearer " with nothing after it.
                        builder.b("authorization", "Bearer " + AppPreferences.getPreferences(context).getString("ssp_token", ""));
                    }

                    z request = builder.a();

                    return chain.a(request);
                }
            });

            w httpClient = builder.a();

            // Z in this pattern matches a numeric offset such as +0100, not a literal letter.
            f gson = new g()
                    .a("yyyy-MM-dd'T'HH:mm:ssZ")
                    .a(new b_2() {
                        @Override
                        public boolean a(c_2 f) {
                            return f.a().equals(av.class);
                        }

                        @Override
                        public boolean a(Class<?> aClass) {
                            return false;
                        }
                    })
                    .a(new com.google.b.c.a_2<as<RealmInteger>>() {
                    }.b(), new RealmListTypeAdapter())
                    .a();

            // The base URL ends in a slash, so the relative paths in BelbeLiaService resolve
            // under /api/.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            mService = retrofit.create(BelbeLiaService.class);

            mIsAuthenticatedApi = requestHeaderAuthentification;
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
            if (response.code() == 200) {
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

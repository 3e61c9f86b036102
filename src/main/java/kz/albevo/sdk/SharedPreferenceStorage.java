/*
 * Stores string values by key in one private SharedPreferences file; AlbeVoSDK.init gives an
 * instance to InstallationId.
 */
package kz.albevo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import kz.albevo.sdk.util.domain.global.application.Storage;

class SharedPreferenceStorage implements Storage<String> {

    private Context mContext;

    private final static String PREFS_NAME = "kt.torvilio.installationId";


    SharedPreferenceStorage(Context context) {
        this.mContext = context;
    }

    @Override
    public String read(String key) {
        // A key that was never written reads back as null.
        return getSharedPreference().getString(key, null);
    }

    @Override
    public void write(String key, String value) {
        // apply updates the in-memory values at once and saves to disk in the background, without
        // reporting failure.
        getSharedPreference().edit().putString(key, value).apply();
    }

    private SharedPreferences getSharedPreference() {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

}

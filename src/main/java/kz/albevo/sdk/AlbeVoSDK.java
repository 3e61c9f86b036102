/*
 * Keeps one process-wide SDK object, created by init from a config. init stores the application
 * context, gives InstallationId a SharedPreferences-backed storage, starts DatabaseManager with
 * the database credentials and sets up LocaleHelper. init must run before getInstance, which
 * throws until then; each later init replaces the object and repeats the whole setup.
 */
package kz.albevo.sdk;

import android.content.Context;

import kz.albevo.network.model.InstallationId;
import kz.albevo.sdk.auth.DatabaseCredentials;
import kz.albevo.sdk.auth.NetworkCredentials;
import kz.albevo.sdk.database.DatabaseManager;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;

public class AlbeVoSDK {

    private Context mContext;

    public static void setLogLevel(Logger.Level level) {
        Logger.setLevel(level);
    }

    public static AlbeVoSDK getInstance() {
        if (sInstance == null)
            throw new RuntimeException("AlbeVoSDK not initialized yet");
        else
            return sInstance;
    }

    /**
     * Older path: createConfig throws IllegalStateException if any of the three arguments is null,
     * so the same checks as the builder apply.
     */
    @Deprecated
    public static AlbeVoSDK init(Context context, NetworkCredentials networkCredentials, DatabaseCredentials dbCredentials) {
        AlbeVoSDKConfig.Builder builder = new AlbeVoSDKConfig.Builder();
        builder.context(context)
                .networkCredentials(networkCredentials)
                .databaseCredentials(dbCredentials)
                .createConfig();
        return init(builder.createConfig());
    }

    public static AlbeVoSDK init(final AlbeVoSDKConfig config) {
        // sInstance is assigned first because the next lines read its context; keeping the
        // application context stops the singleton from holding the caller's context.
        sInstance = new AlbeVoSDK(config.getContext().getApplicationContext());
        InstallationId.init(new SharedPreferenceStorage(sInstance.mContext));
        DatabaseManager.initialize(sInstance.mContext, config.getDatabaseCredentials());
        String[] localeCodes = config.getLocaleCodes();
        // With no locale codes configured, LocaleHelper gets its one-argument setup; an empty
        // array still takes the other branch.
        if(localeCodes == null)
            LocaleHelper.init(sInstance.mContext);
        else
            LocaleHelper.init(sInstance.mContext, localeCodes);
        return sInstance;
    }

    private AlbeVoSDK(Context context) {
        mContext = context;
    }

    public static boolean isInstantiated() {
        return sInstance != null;
    }

    public Context getContext() {
        return mContext;
    }

    private static AlbeVoSDK sInstance;

}

/*
 * Gathers what AlbeVoSDK.init needs: a context, network and database credentials, and optional
 * locale codes. Builder setters can be called in any order and overwrite earlier values.
 * createConfig enforces the three required values and passes all four into a new config.
 */
package kz.albevo.sdk;

import android.content.Context;

import kz.albevo.sdk.auth.DatabaseCredentials;
import kz.albevo.sdk.auth.NetworkCredentials;

/**
 * Holder built only through Builder.createConfig. The getters are package-private and are read by
 * AlbeVoSDK.init.
 */
public class AlbeVoSDKConfig {

    private Context mContext;
    private NetworkCredentials mNetworkCredentials;
    private DatabaseCredentials mDatabaseCredentials;
    /**
     * Null when supportedLocaleCodes was never called, which makes init use LocaleHelper's default
     * setup.
     */
    private String[] mSupportedLocaleCodes;

    Context getContext() {
        return mContext;
    }

    DatabaseCredentials getDatabaseCredentials() {
        return mDatabaseCredentials;
    }

    String[] getLocaleCodes() {
        return mSupportedLocaleCodes;
    }

    NetworkCredentials getNetworkCredentials() {
        return mNetworkCredentials;
    }

    private AlbeVoSDKConfig(Context mContext, NetworkCredentials mNetworkCredentials,
                                DatabaseCredentials mDatabaseCredentials, String... mSupportedLocaleCodes) {
        this.mContext = mContext;
        this.mNetworkCredentials = mNetworkCredentials;
        this.mDatabaseCredentials = mDatabaseCredentials;
        this.mSupportedLocaleCodes = mSupportedLocaleCodes;
    }

    public static class Builder {

        private Context mContext;
        private NetworkCredentials mNetworkCredentials;
        private DatabaseCredentials mDatabaseCredentials;
        private String[] mSupportedLocaleCodes;

        public Builder context(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder networkCredentials(NetworkCredentials networkCredentials) {
            this.mNetworkCredentials = networkCredentials;
            return this;
        }

        public Builder databaseCredentials(DatabaseCredentials dbCredentials) {
            this.mDatabaseCredentials = dbCredentials;
            return this;
        }

        /**
         * Calling this with no arguments stores an empty array, not null, so init then takes the
         * explicit-codes branch with zero codes. A passed array is kept by reference, so changing
         * it later also changes the built config.
         */
        public Builder supportedLocaleCodes(String... localeCodes) {
            this.mSupportedLocaleCodes = localeCodes;
            return this;
        }

        /**
         * Checks the context, then the network credentials, then the database credentials, and
         * throws IllegalStateException for the first one missing. Each call returns a new config,
         * and the builder keeps its state.
         */
        public AlbeVoSDKConfig createConfig() {
            if (this.mContext == null)
                throw new IllegalStateException("Cannot initialize AlbeVoSDK without Context");
            if (this.mNetworkCredentials == null)
                throw new IllegalStateException("Cannot initialize AlbeVoSDK without NetworkCredentials");
            if (this.mDatabaseCredentials == null)
                throw new IllegalStateException("Cannot initialize AlbeVoSDK without DatabaseCredentials");
            return new AlbeVoSDKConfig(this.mContext, this.mNetworkCredentials, this.mDatabaseCredentials, mSupportedLocaleCodes);
        }
    }

}

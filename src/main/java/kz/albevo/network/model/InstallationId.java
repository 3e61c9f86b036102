/*
 * Keeps one process-wide id for the installation: init reads the phone id from the given storage,
 * or creates and saves a random UUID when none is stored, then builds the singleton that
 * getInstance returns. The same storage also holds an advertising id written and read through the
 * instance, so init must run before getInstance or any instance call.
 */
package kz.albevo.network.model;

import java.util.UUID;

import kz.albevo.sdk.util.domain.global.application.Storage;

public class InstallationId {

    private static final String PHONE_ID = "X-PHONE-ID";
    private static final String GOOGLE_ADS_ID_KEY = "gaid";
    private static final String PREFS_NAME = "kt.torvilio.installationId";

    /**
     * Set only by init, which replaces any earlier instance; getInstance throws RuntimeException
     * while this is null.
     */
    private static InstallationId sInstallationId;

    private final String mPhoneId;
    private final Storage<String> mStorage;

    private InstallationId(String phoneId, Storage<String> storage) {
        mPhoneId = phoneId;
        mStorage = storage;
    }

    public static InstallationId getInstance() {
        if (sInstallationId == null) {
            throw new RuntimeException("InstallationId is not initialized yet");
        }
        return sInstallationId;
    }

    public static void init(Storage<String> storage) {
        String token = storage.read(InstallationId.PHONE_ID);
        // A null read counts as no saved id, so a new UUID string is generated and written under
        // the same key before the instance is built.
        if (token == null) {
            token = UUID.randomUUID().toString();
            storage.write(InstallationId.PHONE_ID, token);
        }
        sInstallationId = new InstallationId(token, storage);
    }

    public void setGoogleAdvertisementId(String id) {
        mStorage.write(GOOGLE_ADS_ID_KEY, id);
    }

    public String getGoogleAdvertisingId() {
        return mStorage.read(GOOGLE_ADS_ID_KEY);
    }

    public String getPhoneId() {
        return mPhoneId;
    }
}

/*
 * Queues the ids of viewed adverts and of adverts whose phone was viewed in two string sets in
 * SharedPreferences, and sends them to the views service in bulk. Recording a view starts a push
 * once more than five minutes have passed since the last successful push, while sendViewsIfNeeded
 * pushes whenever either set has entries. A push copies both sets into arrays and sends them on a
 * PushViewsTask. On success it removes exactly those ids and records the push time, so ids added
 * while the request runs stay queued. sPushInFlight lets only one push run at a time, and init or
 * forceInit must run before any other call, since every method reads sSharedPreferences.
 */
package uz.avtoelon.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.NbViewsResponse;
import kz.albevo.sdk.util.Logger;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.data.ms.MsViewsClient;

public class AdvertViewsCountManager {
    private static final String TAG = "AdvertViewsManager";
    private static final String VIEWS_COUNTER = "advert_views_counter";
    private static final String ADVERTS_SET_KEY = "advertisements_set";
    private static final String PHONE_ADVERTS_SET_KEY = "phone_advertisements_set";
    private static final String LAST_PUSH_TIMESTAMP = "last_push_timestamp";
    /**
     * Five minutes, which is 300,000 ms.
     */
    private static final long SEND_VIEWS_PERIOD = TimeUnit.MINUTES.toMillis(5);
    /**
     * One preference file holds both id sets and the last push timestamp, so clear wipes all
     * three.
     */
    private static SharedPreferences sSharedPreferences;
    /**
     * Guards every read-modify-write of the sets and the check-then-set of sPushInFlight.
     */
    private static final Object sMutex = new Object();
    private static String sProject;
    /**
     * Set when a task starts and cleared in onPostExecute whether the push succeeded or not.
     */
    private static boolean sPushInFlight;

    /**
     * Only the first call binds the preferences; later calls keep the existing project and flag,
     * while forceInit always rebinds and resets the flag.
     */
    public static void init(Context context, String project) {
        if (sSharedPreferences == null) {
            forceInit(context, project);
        }
    }

    public static void forceInit(Context context, String project) {
        sSharedPreferences = context.getApplicationContext().getSharedPreferences(VIEWS_COUNTER, Context.MODE_PRIVATE);
        sProject = project;
        sPushInFlight = false;
    }

    public static void addAdvertViewed(long advertId) {
        synchronized (sMutex) {
            // The set returned by getStringSet must not be modified, so a copy is changed and
            // written back; a repeated id collapses in the set.
            Set<String> adverts = new HashSet<String>(sSharedPreferences.getStringSet(ADVERTS_SET_KEY, new HashSet<String>()));
            adverts.add(Long.toString(advertId));
            sSharedPreferences.edit().putStringSet(ADVERTS_SET_KEY, adverts).apply();
            // With no recorded push the timestamp defaults to 0, so the first view after install
            // starts a push at once.
            if (isTimeToSendViews()) {
                pushAdvertViewsToServer();
            }
        }

    }

    public static void addAdvertPhoneViewed(long advertId) {
        synchronized (sMutex) {
            Set<String> adverts = new HashSet<String>(sSharedPreferences.getStringSet(PHONE_ADVERTS_SET_KEY, new HashSet<String>()));
            adverts.add(Long.toString(advertId));
            sSharedPreferences.edit().putStringSet(PHONE_ADVERTS_SET_KEY, adverts).apply();
            if (isTimeToSendViews()) {
                pushAdvertViewsToServer();
            }
        }
    }

    /**
     * Skips the timer; the phone set is only checked when the viewed set is empty, and either way
     * one push sends both sets.
     */
    public static void sendViewsIfNeeded() {
        synchronized (sMutex) {
            Set<String> adverts = sSharedPreferences.getStringSet(ADVERTS_SET_KEY, new HashSet<String>());
            if (adverts.size() > 0) {
                pushAdvertViewsToServer();
            } else {
                adverts = sSharedPreferences.getStringSet(PHONE_ADVERTS_SET_KEY, new HashSet<String>());
                if (adverts.size() > 0) {
                    pushAdvertViewsToServer();
                }
            }

        }

    }

    private static void clear() {
        synchronized (sMutex) {
            sSharedPreferences.edit().clear().apply();
        }

    }

    /**
     * Example: last push at 1,000,000 and now 1,300,000 gives exactly 300,000, which is not
     * greater, so false; one millisecond later it is true.
     */
    private static boolean isTimeToSendViews() {
        synchronized (sMutex) {
            long lastPush = sSharedPreferences.getLong(LAST_PUSH_TIMESTAMP, 0);
            return System.currentTimeMillis() - lastPush > SEND_VIEWS_PERIOD;
        }

    }

    /**
     * Not synchronized itself; every caller holds sMutex, which makes the flag test and set atomic
     * against onPostExecute.
     */
    private static void pushAdvertViewsToServer() {
        if (sPushInFlight) {
            return;
        }
        sPushInFlight = true;
        Set<String> adverts = sSharedPreferences.getStringSet(ADVERTS_SET_KEY, new HashSet<String>());
        String[] primar = new String[adverts.size()];
        adverts.toArray(primar);
        Set<String> phoneAdverts = sSharedPreferences.getStringSet(PHONE_ADVERTS_SET_KEY, new HashSet<String>());
        String[] phone = new String[phoneAdverts.size()];
        phoneAdverts.toArray(phone);
        // The arrays are the snapshot that onPostExecute later subtracts from the stored sets.
        new PushViewsTask(primar, phone).execute();
    }

    /**
     * Removes only the ids that were sent, so ids stored after the snapshot survive for the next
     * push.
     */
    private static void removeSent(String key, String[] ids) {
        synchronized (sMutex) {
            Set<String> stored = new HashSet<String>(sSharedPreferences.getStringSet(key, new HashSet<String>()));
            for (String id : ids) {
                stored.remove(id);
            }
            sSharedPreferences.edit().putStringSet(key, stored).apply();
        }
    }

    private static void setLastPush() {
        synchronized (sMutex) {
            sSharedPreferences.edit().putLong(LAST_PUSH_TIMESTAMP, System.currentTimeMillis()).apply();
        }

    }

    private static class PushViewsTask extends AsyncTask<String, Void, Boolean> {
        private final String[] mAdvertIds;
        private final String[] mPhoneAdvertIds;

        PushViewsTask(String[] adverts, String[] phone) {
            mAdvertIds = adverts;
            mPhoneAdvertIds = phone;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The views client is resolved from Koin on every run, in the background.
            MsViewsClient viewsClient = KoinJavaComponent.get(MsViewsClient.class);
            Response<NbViewsResponse> response = null;
            try {
                response = viewsClient.postSendNbViewsBulk(sProject, mAdvertIds, mPhoneAdvertIds, false);
            } catch (ServerResponseException | AuthenticationException | NotFoundException ex) {
                String msg = ex.getLocalizedMessage();
                if (msg != null) {
                    Logger.e(TAG, msg, ex);
                } else {
                    Logger.e(TAG, "Error occurred while sending views count", ex);
                }
                return false;
            } catch (NoConnectionException e) {
                Logger.w(TAG, e.getLocalizedMessage(), e);
                return false;
            }
            // Only a response that reports success lets onPostExecute drop the ids.
            return response != null && response.isSuccess();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            synchronized (sMutex) {
                // Cleared on failure too, otherwise no later push could start; on failure the
                // timestamp is not updated, so the next recorded view retries at once.
                sPushInFlight = false;
                if (success) {
                    removeSent(ADVERTS_SET_KEY, mAdvertIds);
                    removeSent(PHONE_ADVERTS_SET_KEY, mPhoneAdvertIds);
                    // Set after the sent ids are dropped.
                    setLastPush();
                }
            }
        }
    }

}

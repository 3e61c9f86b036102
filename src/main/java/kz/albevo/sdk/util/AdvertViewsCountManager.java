/*
 * Records the ids of adverts viewed, and of adverts whose phone number was viewed, in two string
 * sets kept in a private SharedPreferences file. Both sets go to the server in one bulk request.
 * All state is static, so init or forceInit must run before any other call. A push copies both
 * sets into arrays and sends them on an AsyncTask. Only after a successful response does it remove
 * exactly those ids and store the push time, so ids added while the request runs wait for the next
 * push.
 */
package kz.albevo.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.APIClient;
import kz.albevo.sdk.api.models.NbViewsResponse;

public class AdvertViewsCountManager {

    private static final String TAG = "AdvertViewsManager";
    private static final String VIEWS_COUNTER = "advert_views_counter";
    private static final String ADVERTS_SET_KEY = "advertisements_set";
    private static final String PHONE_ADVERTS_SET_KEY = "phone_advertisements_set";
    private static final String LAST_PUSH_TIMESTAMP = "last_push_timestamp";
    /**
     * Five minutes, i.e. 300000 ms, between pushes triggered by new views.
     */
    private static final long SEND_VIEWS_PERIOD = TimeUnit.MINUTES.toMillis(5);

    /**
     * Lock shared by the public recorders, the push trigger and the task's completion, guarding
     * both id sets and sPushInFlight.
     */
    private static final Object sMutex = new Object();
    private static SharedPreferences sSharedPreferences;
    private static APIClient sAPIClient;
    private static String sProject;
    /**
     * True from the moment a task is started until its onPostExecute runs; it stops a second
     * upload of the same ids from overlapping the first.
     */
    private static boolean sPushInFlight;

    /**
     * Only the first call takes effect; forceInit replaces the preferences, client and project and
     * resets the in-flight flag unconditionally.
     */
    public static void init(Context context, APIClient apiClient, String project) {
        if (sSharedPreferences == null)
            forceInit(context, apiClient, project);
    }

    public static void forceInit(Context context, APIClient apiClient, String project) {
        sSharedPreferences = context.getApplicationContext().getSharedPreferences(VIEWS_COUNTER, Context.MODE_PRIVATE);
        sAPIClient = apiClient;
        sProject = project;
        sPushInFlight = false;
    }

    public static void addAdvertViewed(long advertId) {
        synchronized (sMutex) {
            // Copy the stored set: the instance returned by SharedPreferences must not be modified
            Set<String> stringSet = new HashSet<>(sSharedPreferences.getStringSet(ADVERTS_SET_KEY, new HashSet<String>()));
            // Ids are stored as decimal strings in a set, so viewing the same advert twice before
            // a push records it once.
            stringSet.add(Long.toString(advertId));
            sSharedPreferences.edit().putStringSet(ADVERTS_SET_KEY, stringSet).apply();
            // The id is stored before the timer check so the push triggered here already includes
            // it.
            if (isTimeToSendViews()) {
                pushAdvertViewsToServer();
            }
        }
    }

    public static void addAdvertPhoneViewed(long advertId) {
        synchronized (sMutex) {
            // Copy the stored set: the instance returned by SharedPreferences must not be modified
            Set<String> stringSet = new HashSet<>(sSharedPreferences.getStringSet(PHONE_ADVERTS_SET_KEY, new HashSet<String>()));
            stringSet.add(Long.toString(advertId));
            sSharedPreferences.edit().putStringSet(PHONE_ADVERTS_SET_KEY, stringSet).apply();
            if (isTimeToSendViews()) {
                pushAdvertViewsToServer();
            }
        }
    }

    /**
     * Ignores the five-minute timer and pushes whenever either set holds ids. The phone set is
     * checked only when the advert set is empty, and either branch sends both sets in one request.
     */
    public static void sendViewsIfNeeded() {
        synchronized (sMutex) {
            Set<String> stringSet = sSharedPreferences.getStringSet(ADVERTS_SET_KEY, new HashSet<String>());
            if (stringSet.size() > 0) {
                pushAdvertViewsToServer();
            } else {
                stringSet = sSharedPreferences.getStringSet(PHONE_ADVERTS_SET_KEY, new HashSet<String>());
                if (stringSet.size() > 0) {
                    pushAdvertViewsToServer();
                }
            }
        }
    }

    /**
     * Removes every key in the file, the last push timestamp included.
     */
    private static void clear() {
        synchronized (sMutex) {
            sSharedPreferences.edit().clear().apply();
        }
    }

    private static boolean isTimeToSendViews() {
        synchronized (sMutex) {
            long lastPush = sSharedPreferences.getLong(LAST_PUSH_TIMESTAMP, 0);
            long currentTime = System.currentTimeMillis();
            // With no stored timestamp lastPush is 0, so the first view always triggers a push.
            // After a push at time t, a view at t+4 min gives 240000 > 300000, which is false, and
            // a view at t+6 min gives true.
            return currentTime - lastPush > SEND_VIEWS_PERIOD;
        }
    }

    private static void pushAdvertViewsToServer() {
        // Every caller shown here holds sMutex, so this check-and-set of the flag cannot
        // interleave with another push or with onPostExecute.
        if (sPushInFlight) {
            return;
        }
        sPushInFlight = true;

        // Copying to arrays fixes what this request sends; ids recorded later are not part of it
        // and survive removeSent.
        Set<String> ads = sSharedPreferences.getStringSet(ADVERTS_SET_KEY, new HashSet<String>());
        String[] advertIdsStrings = new String[ads.size()];
        ads.toArray(advertIdsStrings);

        Set<String> phoneAds = sSharedPreferences.getStringSet(PHONE_ADVERTS_SET_KEY, new HashSet<String>());
        String[] phoneAdvertIdsStrings = new String[phoneAds.size()];
        phoneAds.toArray(phoneAdvertIdsStrings);

        PushViewsTask pushViewsTask = new PushViewsTask(advertIdsStrings, phoneAdvertIdsStrings);
        pushViewsTask.execute();
    }

    /**
     * Takes a copy of the stored set before editing it, as the other writers do. Only the ids that
     * were sent are removed, so any added during the request remain. Runs inside the sMutex block
     * of onPostExecute.
     */
    private static void removeSent(String key, String[] ids) {
        Set<String> stringSet = new HashSet<>(sSharedPreferences.getStringSet(key, new HashSet<String>()));
        stringSet.removeAll(Arrays.asList(ids));
        sSharedPreferences.edit().putStringSet(key, stringSet).apply();
    }

    private static void setLastPush() {
        synchronized (sMutex) {
            sSharedPreferences.edit().putLong(LAST_PUSH_TIMESTAMP, System.currentTimeMillis()).apply();
        }
    }

    private static class PushViewsTask extends AsyncTask<String, Void, Boolean> {

        private String[] mAdvertIds;
        private String[] mPhoneAdvertIds;

        PushViewsTask(String[] advertIds, String[] phoneAdvertIds) {
            mAdvertIds = advertIds;
            mPhoneAdvertIds = phoneAdvertIds;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                Response<NbViewsResponse> response = sAPIClient.postSendNbViewsBulk(sProject, mAdvertIds, mPhoneAdvertIds, false);
                // A null or unsuccessful response counts as failure, like the caught exceptions
                // below, so the ids stay stored.
                return response != null && response.isSuccess();
            } catch (ServerResponseException | AuthenticationException | NotFoundException  e) {
                String message = e.getLocalizedMessage();
                if (message != null) {
                    Logger.e(TAG, message, e);
                } else {
                    Logger.e(TAG, "Error occurred while sending views count", e);
                }
            } catch (NoConnectionException e) {
                Logger.w(TAG, e.getLocalizedMessage(), e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            synchronized (sMutex) {
                // Cleared before the success check so that a failed push does not block later
                // pushes.
                sPushInFlight = false;
                if (success) {
                    // Only the sent ids are dropped. After a failure the timestamp is left
                    // unchanged, so the next view retries immediately.
                    removeSent(ADVERTS_SET_KEY, mAdvertIds);
                    removeSent(PHONE_ADVERTS_SET_KEY, mPhoneAdvertIds);
                    setLastPush();
                }
            }
        }
    }
}

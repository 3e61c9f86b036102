/*
 * Collects two sets of ids in private SharedPreferences: adverts that were viewed, and adverts
 * whose phone was viewed. Both sets go up in one bulk call through MsViewsClient on an AsyncTask.
 * init or forceInit must run first, because every method reads the static preferences and project.
 * Adding an id starts a push once more than five minutes have passed since the last successful
 * push, while sendViewsIfNeeded pushes whenever either set is non-empty. A successful task removes
 * exactly the ids it sent and records the push time.
 */
package uz.torvilio.data;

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
import kz.albevo.sdk.api.models.NbViewsResponse;
import kz.albevo.sdk.util.Logger;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.data.ms.MsViewsClient;

public class AdvertViewsCountManager {

    /**
     * Time period after which we will send advertisement views counts to the server.
     */
    private static final long SEND_VIEWS_PERIOD = TimeUnit.MINUTES.toMillis(5);

    private static final String VIEWS_COUNTER = "advert_views_counter";

    private static final String ADVERTS_SET_KEY = "advertisements_set";
    private static final String PHONE_ADVERTS_SET_KEY = "phone_advertisements_set";

    private static final String LAST_PUSH_TIMESTAMP = "last_push_timestamp";

    private static final String TAG = "AdvertViewsManager";

    /**
     * Guards every read-modify-write of the preferences and the in-flight flag;
     * pushAdvertViewsToServer relies on its callers already holding it.
     */
    private static final Object sMutex = new Object();

    private static SharedPreferences sSharedPreferences;
    private static String sProject;
    /**
     * True from the moment a task starts until its onPostExecute runs, so triggers in between are
     * dropped rather than queued.
     */
    private static boolean sPushInFlight;

    /**
     * Only the first call binds the preferences and project; later calls do nothing, so use
     * forceInit to switch project.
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

    /**
     * add advert id to the cache of views.
     * The cache will be sent to the server when corresponding time elapses or when {@link #sendViewsIfNeeded()} get called
     *
     * @param advertId id to add
     */
    public static void addAdvertViewed(long advertId) {
        synchronized (sMutex) {
            // The set returned by getStringSet must not be modified, so it is copied first;
            // because it is a set, a repeat view of the same advert before a push is stored once.
            Set<String> viewsSet = new HashSet<>(sSharedPreferences.getStringSet(ADVERTS_SET_KEY, new HashSet<String>()));
            viewsSet.add(Long.toString(advertId));
            sSharedPreferences.edit().putStringSet(ADVERTS_SET_KEY, viewsSet).apply();

            // With no push recorded the timestamp defaults to 0, so the first view ever pushes at
            // once; after a push at minute 0, a view at minute 4 only stores the id, and one at
            // minute 6 pushes.
            if (isTimeToSendViews()) {
                pushAdvertViewsToServer();
            }
        }
    }

    /**
     * Shares the timestamp and the push with addAdvertViewed, so either kind of view uploads both
     * sets.
     */
    public static void addAdvertPhoneViewed(long advertId) {
        synchronized (sMutex) {
            Set<String> viewsSet = new HashSet<>(sSharedPreferences.getStringSet(PHONE_ADVERTS_SET_KEY, new HashSet<String>()));
            viewsSet.add(Long.toString(advertId));
            sSharedPreferences.edit().putStringSet(PHONE_ADVERTS_SET_KEY, viewsSet).apply();

            if (isTimeToSendViews()) {
                pushAdvertViewsToServer();
            }
        }
    }

    /**
     * Ignores the five-minute period and checks the advert set first, then the phone set, pushing
     * at most once.
     */
    public static void sendViewsIfNeeded() {
        synchronized (sMutex) {
            Set<String> viewsSet = sSharedPreferences.getStringSet(ADVERTS_SET_KEY, new HashSet<String>());
            if (viewsSet.size() > 0) {
                pushAdvertViewsToServer();
            } else {
                Set<String> phoneViewsSet = sSharedPreferences.getStringSet(PHONE_ADVERTS_SET_KEY, new HashSet<String>());
                if (phoneViewsSet.size() > 0) {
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

    private static boolean isTimeToSendViews() {
        synchronized (sMutex) {
            final long lastPush = sSharedPreferences.getLong(LAST_PUSH_TIMESTAMP, 0);

            // Strictly greater, so a view exactly 300000 ms after the last push does not trigger
            // one.
            return System.currentTimeMillis() - lastPush > SEND_VIEWS_PERIOD;
        }
    }

    /**
     * All callers hold sMutex, so the flag check-and-set does not race; the arrays are a snapshot,
     * so ids added while the request runs wait for the next push.
     */
    private static void pushAdvertViewsToServer() {
        if (sPushInFlight) {
            return;
        }
        sPushInFlight = true;
        Set<String> viewsSet = sSharedPreferences.getStringSet(ADVERTS_SET_KEY, new HashSet<String>());
        String[] advertIds = new String[viewsSet.size()];
        advertIds = viewsSet.toArray(advertIds);

        Set<String> phoneViewsSet = sSharedPreferences.getStringSet(PHONE_ADVERTS_SET_KEY, new HashSet<String>());
        String[] phoneIds = new String[phoneViewsSet.size()];
        phoneIds = phoneViewsSet.toArray(phoneIds);

        new PushViewsTask(advertIds, phoneIds).execute();
    }

    /**
     * Removes just the sent ids from a copy of the current set, so ids added during the request
     * survive for the next push.
     */
    private static void removeSent(String key, String[] ids) {
        Set<String> viewsSet = new HashSet<>(sSharedPreferences.getStringSet(key, new HashSet<String>()));
        viewsSet.removeAll(Arrays.asList(ids));
        sSharedPreferences.edit().putStringSet(key, viewsSet).apply();
    }

    private static void setLastPush() {
        synchronized (sMutex) {
            sSharedPreferences.edit().putLong(LAST_PUSH_TIMESTAMP, System.currentTimeMillis()).apply();
        }
    }

    private static class PushViewsTask extends AsyncTask<String, Void, Boolean> {

        private final String[] mAdvertIds;
        private final String[] mPhoneAdvertIds;

        PushViewsTask(String[] advertIds, String[] phoneAdvertIds) {
            mAdvertIds = advertIds;
            mPhoneAdvertIds = phoneAdvertIds;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            MsViewsClient msViewsClient = KoinJavaComponent.get(MsViewsClient.class);
            Response<NbViewsResponse> response;
            try {
                response = msViewsClient.postSendNbViewsBulk(sProject, mAdvertIds, mPhoneAdvertIds, false);
            } catch (ServerResponseException
                    | AuthenticationException
                    | NotFoundException e) {
                // Falls back to a fixed text when the exception carries no localized message.
                String errorMessage = e.getLocalizedMessage();
                if (errorMessage != null) {
                    Logger.e(TAG, errorMessage, e);
                } else {
                    Logger.e(TAG, "Error occurred while sending views count", e);
                }
                return false;
            } catch (NoConnectionException e) {
                // Logged only as a warning; as with the other failures, the ids stay for a retry.
                Logger.w(TAG, e.getLocalizedMessage(), e);
                return false;
            }

            return !(response == null || !response.isSuccess());
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Only a successful push drops the sent ids and moves the timestamp. On failure both
            // stay, so the next view past the period retries with the accumulated ids.
            synchronized (sMutex) {
                // Cleared on failure too, so a later trigger can retry.
                sPushInFlight = false;
                if (aBoolean) {
                    removeSent(ADVERTS_SET_KEY, mAdvertIds);
                    removeSent(PHONE_ADVERTS_SET_KEY, mPhoneAdvertIds);
                    setLastPush();
                }
            }
        }
    }
}

/*
 * Loads an advert's service schedules on a background thread and returns a Response that carries
 * either the list or the failure. The constructor reads the advert id and ApsPrice from a Bundle
 * built by createBundle. loadInBackground fetches schedules for the current user, and
 * SchedulesFactory then prices them, adds any missing services and sorts them. The result is
 * cached in mSchedules, so a later onStartLoading delivers it again instead of reloading.
 */
package uz.torvilio.advert.scheduler;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.Logger;

import uz.torvilio.data.TorvilioApiClient;

/**
 * This loader loads the advert service schedules list.
 */
class SchedulesLoader extends AsyncTaskLoader<Response<List<ServiceSchedule>>> {

    private static final String TAG = Logger.makeLogTag(SchedulesLoader.class.getSimpleName());
    private static final String APS_PRICE = "aps_price";
    private static final String ADVERTS_ID = "advert_ids";
    private ApsPrice mApsPrice;
    private long mAdvertId;
    /**
     * Null until the first successful load; it keeps the list across starts of the loader.
     */
    private List<ServiceSchedule> mSchedules;

    /**
     * Constructor
     *
     * @param context application context
     * @param bundle  content created by {@link #createBundle(ApsPrice, long)} method
     */
    SchedulesLoader(Context context, Bundle bundle) {
        super(context);
        long advertId = bundle.getLong(ADVERTS_ID);
        // getLong returns 0 for a missing key, so 0 is treated as no id and rejected.
        if (advertId == 0) {
            throw new IllegalArgumentException("You should pass at least one advert id");
        }
        mAdvertId = advertId;
        ApsPrice apsPrice = bundle.getParcelable(APS_PRICE);
        if (apsPrice == null) {
            throw new IllegalArgumentException("You sould pass apsPrice");
        }
        mApsPrice = apsPrice;
    }

    /**
     * Creates bundle for loader
     *
     * @param apsPrice information of what services have how many coins
     * @param advertId advert id for which schedule services are needed
     * @return bundle with ApsPrice and advert id
     */
    public static Bundle createBundle(ApsPrice apsPrice, long advertId) {
        Bundle args = new Bundle();
        // Writes the same keys that the constructor reads.
        args.putLong(SchedulesLoader.ADVERTS_ID, advertId);
        args.putParcelable(SchedulesLoader.APS_PRICE, apsPrice);
        return args;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // Only a missing cache forces a load, and failures are not cached, so the next start after
        // a failure tries again.
        if (mSchedules == null) {
            forceLoad();
        } else {
            deliverResult(new Response<>(mSchedules));
        }
    }

    @Override
    public Response<List<ServiceSchedule>> loadInBackground() {
        try {
            User currentUser = User.getCurrentUser();
            // A missing user is thrown as AuthenticationException so that it goes through the same
            // error Response path as server errors.
            if (currentUser == null) {
                throw new AuthenticationException("User is missed");
            }

            List<Long> advertIds = new ArrayList<>();
            // The API takes a list of ids, so the single advert id is wrapped in one.
            advertIds.add(mAdvertId);
            List<ServiceSchedule> schedules = TorvilioApiClient.getInstance()
                    .getScheduleServices(currentUser, advertIds);
            SchedulesFactory schedulesFactory = new SchedulesFactory();
            mSchedules = schedulesFactory.createSchedulers(mAdvertId, schedules, mApsPrice);

            return new Response<>(mSchedules);
        } catch (ServerResponseException | NotFoundException | AuthenticationException exception) {
            // Server, not-found and authentication failures are logged as errors together with the
            // advert id, and a lost connection only as a warning. In every case the exception is
            // returned inside the Response rather than thrown.
            Logger.e(TAG, exception.getLocalizedMessage() + " AdvertId " + mAdvertId, exception);
            return new Response<>(exception);
        } catch (NoConnectionException exception) {
            Logger.w(TAG, exception.getLocalizedMessage(), exception);
            return new Response<>(exception);
        }
    }
}

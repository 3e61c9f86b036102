/*
 * Sends the status of one ServiceSchedule to the server through setScheduleStatus on a background
 * thread, wrapping the Boolean result or the caught exception in a Response. Apart from the API
 * call and log text it follows the same flow as SetScheduleLoader: schedule taken from a bundle,
 * one request on first start, the cached result on later starts.
 */
package uz.torvilio.advert.scheduler;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.Logger;

import uz.torvilio.data.TorvilioApiClient;

public class SetScheduleStatusLoader extends AsyncTaskLoader<Response<Boolean>> {
    private static final String TAG = Logger.makeLogTag(SetScheduleStatusLoader.class.getSimpleName());
    private static final String SCHEDULE = "schedule";
    private ServiceSchedule mServiceSchedule;
    private Boolean mResult;

    /**
     * The bundle must come from createBundle; without the schedule under its key the loader cannot
     * be built.
     */
    public SetScheduleStatusLoader(Context context, Bundle bundle) {
        super(context);
        ServiceSchedule serviceSchedule = bundle.getParcelable(SCHEDULE);
        if (serviceSchedule == null) {
            throw new IllegalArgumentException("You should pass serviceSchedule");
        }
        mServiceSchedule = serviceSchedule;
    }

    public static Bundle createBundle(ServiceSchedule serviceSchedule) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SCHEDULE, serviceSchedule);
        return bundle;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // A successful result is cached and redelivered on restart; a null result, before any call
        // or after a failure, triggers a new request.
        if (mResult == null) {
            forceLoad();
        } else {
            deliverResult(new Response<>(mResult));
        }
    }

    @Override
    public Response<Boolean> loadInBackground() {
        try {
            User user = User.getCurrentUser();
            // No signed-in user is reported as AuthenticationException and returned inside the
            // Response like any other failure.
            if (user == null) {
                throw new AuthenticationException("User is missed");
            }
            mResult = TorvilioApiClient.getInstance().setScheduleStatus(user, mServiceSchedule);
            return new Response<>(mResult);
        } catch (ServerResponseException | AuthenticationException | NotFoundException e) {
            String logMsg = e.getLocalizedMessage() + " ServiceSchedule "
                    + mServiceSchedule.getAdvertId() + " serviceName " + mServiceSchedule.getServiceName();
            Logger.e(TAG, logMsg, e);
            return new Response<>(e);
        } catch (NoConnectionException e) {
            Logger.w(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        }
    }
}

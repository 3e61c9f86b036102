/*
 * Deletes a schedule through the API client on a background thread, for the current user, and
 * wraps either the result or the exception in a Response. Arguments come from createBundle, and
 * the constructor rejects a Bundle without a schedule. A successful response is cached so that a
 * restarted load delivers it again without calling the API. Error responses are not cached, so a
 * restart tries again.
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

class DeleteScheduleLoader extends AsyncTaskLoader<Response<Boolean>> {
    private static final String TAG = Logger.makeLogTag(DeleteScheduleLoader.class.getSimpleName());
    /**
     * Bundle key shared by createBundle and the constructor.
     */
    private static final String SCHEDULE = "schedule";
    /**
     * Set only after a successful API call; onStartLoading checks it to decide between loading and
     * redelivering.
     */
    private Response<Boolean> mResponse;
    private ServiceSchedule mServiceSchedule;

    DeleteScheduleLoader(Context context, Bundle args) {
        super(context);
        // Fails fast here, so loadInBackground can rely on mServiceSchedule not being null.
        ServiceSchedule serviceSchedule = args.getParcelable(SCHEDULE);

        if (serviceSchedule == null) {
            throw new IllegalArgumentException("You should pass at least one advert id");
        }

        mServiceSchedule = serviceSchedule;
    }

    public static Bundle createBundle(ServiceSchedule serviceSchedule) {
        Bundle args = new Bundle();

        args.putParcelable(SCHEDULE, serviceSchedule);

        return args;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // No cached response, so start loadInBackground.
        if (mResponse == null) {
            forceLoad();
        } else {
            deliverResult(mResponse);
        }
    }

    @Override
    public Response<Boolean> loadInBackground() {
        try {
            User currentUser = User.getCurrentUser();

            // A missing user is thrown as AuthenticationException so the catch below turns it into
            // an error Response.
            if (currentUser == null) {
                throw new AuthenticationException("User is missed");
            }

            mResponse = new Response<>(TorvilioApiClient.getInstance().deleteSchedule(currentUser, mServiceSchedule));

            return mResponse;
        } catch (ServerResponseException | AuthenticationException | NotFoundException e) {
            // Logs the advert id and service name for context, then returns the error without
            // caching it.
            Logger.e(TAG, e.getLocalizedMessage() + " ServiceSchedule advertId" + mServiceSchedule.getAdvertId() + " service name " + mServiceSchedule.getServiceName(), e);

            return new Response<>(e);
        } catch (NoConnectionException e) {
            // Connection loss is logged only as a warning and is still returned as an error
            // Response.
            Logger.w(TAG, e.getLocalizedMessage(), e);

            return new Response<>(e);
        }
    }
}

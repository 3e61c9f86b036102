/*
 * Fetches the view count for one advert through a repository taken from Koin, which already
 * returns a Response. The delivered response is cached so a restarted loader redelivers it, and
 * the advert id travels as a string in the bundle.
 */
package uz.avtoelon.data.loader;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.NbViewsResponse;
import kz.albevo.sdk.util.Logger;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.advert.details.domain.NbViewsRepository;

public class NbViewsLoader extends AsyncTaskLoader<Response<NbViewsResponse>> {

    private static final String TAG = Logger.makeLogTag(NbViewsLoader.class.getSimpleName());

    private static final String ADVERTISEMENT_ID_KEY = "advertisement_id";


    private NbViewsRepository mNbViewsRepository;
    private String mAdvertId;
    private Response<NbViewsResponse> mResponse;

    public NbViewsLoader(Context context, Bundle params) {
        super(context);
        mNbViewsRepository = KoinJavaComponent.get(NbViewsRepository.class);
        mAdvertId = params.getString(ADVERTISEMENT_ID_KEY);
    }

    public static Bundle createBundle(Advertisement advertisement) {
        Bundle params = new Bundle();
        // The numeric id is stored as its decimal string, and the constructor reads it back with
        // getString.
        params.putString(ADVERTISEMENT_ID_KEY, String.valueOf(advertisement.getId()));
        return params;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        if (mResponse == null) {
            forceLoad();
        } else {
            deliverResult(mResponse);
        }
    }

    @Override
    public Response<NbViewsResponse> loadInBackground() {
        Response<NbViewsResponse> response = mNbViewsRepository.getNbViews(mAdvertId);
        // A null result is treated as a failure and logged, but the response is still returned
        // unchanged for the caller to inspect.
        if (response.result == null) {
            Exception exception = response.exception;
            // Falls back to a message naming the advert id when there is no exception or it has no
            // message.
            if (exception != null && exception.getLocalizedMessage() != null) {
                Logger.e(TAG, exception.getLocalizedMessage(), exception);
            } else {
                Logger.e(TAG, "error occurred while getting nb_views for advertisement with id=" + mAdvertId);
            }
        }

        return response;
    }

    @Override
    public void deliverResult(Response<NbViewsResponse> data) {
        super.deliverResult(data);
        // Kept so that onStartLoading skips forceLoad on later starts.
        mResponse = data;
    }
}

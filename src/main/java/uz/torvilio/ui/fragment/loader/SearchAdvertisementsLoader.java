/*
 * Runs one advertisement search from a SearchQueryBuilder passed in the Bundle from createBundle,
 * wrapping the result or the failure in a Response. Nothing is cached, so each start sends the
 * search again.
 */
package uz.torvilio.ui.fragment.loader;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.search.SearchQueryBuilder;
import kz.albevo.sdk.api.models.search.SearchResponse;
import kz.albevo.sdk.util.Logger;

import uz.torvilio.data.TorvilioApiClient;

public class SearchAdvertisementsLoader extends AsyncTaskLoader<Response<SearchResponse>> {

    private static final String TAG = Logger.makeLogTag(SearchAdvertisementsLoader.class.getSimpleName());

    private static final String SEARCH_QUERY_BUILDER = "search_query";

    private SearchQueryBuilder mSearchQueryBuilder;

    public SearchAdvertisementsLoader(Context context, Bundle args) {
        super(context);
        // The constructor fails at once on a missing Bundle or query, so loadInBackground can
        // always use mSearchQueryBuilder.
        if (args == null) {
            throw new IllegalArgumentException("Bundle can not be null");
        }
        SearchQueryBuilder searchQueryBuilder = args.getParcelable(SEARCH_QUERY_BUILDER);
        if (searchQueryBuilder == null) {
            throw new IllegalArgumentException("SearchQueryBuilder can not be null");
        }
        mSearchQueryBuilder = searchQueryBuilder;

    }

    public static Bundle createBundle(SearchQueryBuilder queryBuilder) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SEARCH_QUERY_BUILDER, queryBuilder);
        return bundle;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // No result is kept, so every start, including a return to a started state, repeats the
        // network search.
        forceLoad();
    }

    @Override
    public Response<SearchResponse> loadInBackground() {
        // A lost connection is logged as a warning and every other listed failure as an error; in
        // both cases the exception is returned inside the Response instead of being thrown.
        try {
            SearchResponse result = TorvilioApiClient.getInstance().searchAdvertisements(mSearchQueryBuilder);
            return new Response<>(result);

        } catch (NoConnectionException e) {
            Logger.w(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        } catch (NotFoundException | AuthenticationException | ServerResponseException e) {
            Logger.e(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        }
    }
}

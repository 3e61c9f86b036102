/*
 * Runs an advertisement search on a background thread, using a query builder passed in a Bundle
 * made by createBundle and read back in the constructor. Each start forces a new search, since no
 * result is cached. The search result, or any of the four caught network exceptions, is wrapped in
 * a Response, so callers get data or an error object rather than a thrown exception.
 */
package uz.avtoelon.ui.fragment.loader;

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

import uz.avtoelon.data.AvtoelonApiClient;

public class SearchAdvertisementsLoader extends AsyncTaskLoader<Response<SearchResponse>>
{
    private static final String TAG = Logger.makeLogTag("SearchAdvertisementsLoader");

    /**
     * Bundle key shared by createBundle and the constructor; the builder is found only if both use
     * it.
     */
    private static final String SEARCH_QUERY_BUILDER = "search_query";

    private SearchQueryBuilder mSearchQueryBuilder;

    public SearchAdvertisementsLoader(Context context, Bundle bundle)
    {
        super(context);

        if (bundle == null)
        {
            throw new IllegalArgumentException("Bundle can not be null");
        }

        SearchQueryBuilder builder = bundle.getParcelable(SEARCH_QUERY_BUILDER);

        if (builder == null)
        {
            throw new IllegalArgumentException("SearchQueryBuilder can not be null");
        }

        mSearchQueryBuilder = builder;
    }

    public static Bundle createBundle(SearchQueryBuilder searchQueryBuilder)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SEARCH_QUERY_BUILDER, searchQueryBuilder);
        return bundle;
    }

    @Override
    protected void onStartLoading()
    {
        super.onStartLoading();
        // No result is kept, so every start runs the search again.
        forceLoad();
    }

    @Override
    public Response<SearchResponse> loadInBackground()
    {
        try
        {
            SearchResponse result = AvtoelonApiClient.getInstance().searchAdvertisements(mSearchQueryBuilder);
            return new Response<>(result);
        }
        catch (NoConnectionException noConnection)
        {
            Logger.w(TAG, noConnection.getLocalizedMessage(), noConnection);
            return new Response<>(noConnection);
        }
        catch (NotFoundException | AuthenticationException | ServerResponseException e)
        {
            Exception error = e;
            Logger.e(TAG, error.getLocalizedMessage(), error);
            return new Response<>(error);
        }
    }
}

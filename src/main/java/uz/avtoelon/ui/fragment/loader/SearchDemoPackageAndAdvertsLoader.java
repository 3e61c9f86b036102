/*
 * Loads a demo-package search response on a background thread, using a query builder and a
 * hide-till time read from a Bundle that createBundle builds. onStartLoading either redelivers a
 * cached successful response or forces a fresh load. loadInBackground passes the query, the
 * hide-till time and the current user to the network data source. It wraps either the result or
 * one of four caught network exceptions in a Response. deliverResult caches whatever it delivers,
 * so a later start can reuse it.
 */
package uz.avtoelon.ui.fragment.loader;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.content.AsyncTaskLoader;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.api.models.search.SearchQueryBuilder;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.advertlist.DemoPackageNetworkDataSource;
import uz.avtoelon.aps.apsservicepack.DemoPackageSearchResponse;

public class SearchDemoPackageAndAdvertsLoader extends AsyncTaskLoader<Response<DemoPackageSearchResponse>> {
    private static final String TAG = Logger.makeLogTag(SearchDemoPackageAndAdvertsLoader.class.getSimpleName());

    /**
     * Bundle keys shared by createBundle and the constructor; both must use the same ones.
     */
    private static final String SEARCH_QUERY_BUILDER = "search_query";
    private static final String HIDE_TILL_KEY = "hide_till";

    private final DemoPackageNetworkDataSource mDemoPackageNetworkDataSource;

    @NonNull
    private SearchQueryBuilder mSearchQueryBuilder;

    private long mHideTill;

    /**
     * Last delivered response, successful or not; only deliverResult assigns it.
     */
    private Response<DemoPackageSearchResponse> mResponse;

    public SearchDemoPackageAndAdvertsLoader(Context context, Bundle args,
                                             @NonNull final DemoPackageNetworkDataSource networkDataSource) {
        super(context);

        // A null bundle or a missing query builder fails fast with IllegalArgumentException
        // instead of failing later in the background load.
        if (args == null) {
            throw new IllegalArgumentException("Bundle can not be null");
        }

        final SearchQueryBuilder searchQueryBuilder = args.getParcelable(SEARCH_QUERY_BUILDER);
        if (searchQueryBuilder == null) {
            throw new IllegalArgumentException("SearchQueryBuilder can not be null");
        }

        mSearchQueryBuilder = searchQueryBuilder;

        // Bundle.getLong yields 0 when the key is absent.
        mHideTill = args.getLong(HIDE_TILL_KEY);

        mDemoPackageNetworkDataSource = networkDataSource;
    }

    public static Bundle createBundle(final SearchQueryBuilder searchQueryBuilder, final long hideTill) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(SEARCH_QUERY_BUILDER, searchQueryBuilder);
        bundle.putLong(HIDE_TILL_KEY, hideTill);

        return bundle;
    }

    @Override
    protected void onStartLoading() {
        // Only a successful response is reused; after an error, restarting the loader repeats the
        // network call.
        if (mResponse != null && mResponse.isSuccess()) {
            deliverResult(mResponse);
        } else {
            forceLoad();
        }
    }

    @Override
    public Response<DemoPackageSearchResponse> loadInBackground() {
        try {
            final User user = User.getCurrentUser();
            DemoPackageSearchResponse response =
                    mDemoPackageNetworkDataSource.searchDemoPackageAndAdverts(mSearchQueryBuilder, mHideTill, user);
            return new Response<>(response);

        } catch (NoConnectionException e) {
            // Failures are returned inside the Response rather than thrown, so the caller gets
            // them through deliverResult; a lost connection is logged as a warning, and the other
            // three exceptions as errors.
            Logger.w(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);

        } catch (NotFoundException | AuthenticationException | ServerResponseException e) {
            Logger.e(TAG, e.getLocalizedMessage(), e);
            return new Response<>(e);
        }
    }

    @Override
    public void deliverResult(Response<DemoPackageSearchResponse> response) {
        super.deliverResult(response);
        // Cached after delivery so onStartLoading can decide whether to reload.
        mResponse = response;
    }
}

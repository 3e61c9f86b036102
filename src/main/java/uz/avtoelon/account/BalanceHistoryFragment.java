/*
 * Shows one kind of balance history (all, credit or debit) as a paged list with pull-to-refresh
 * and endless scrolling, and opens the related advert when an operation is tapped. The operation
 * type comes from the fragment arguments and picks which of three cached BalanceResponse fields
 * feeds the adapter; a missing cache starts a load from offset 0. Loads run through
 * BalanceHistoryLoader under loader ids 0, 1 and 2. The id of the finished loader decides which
 * cache changeResponse merges the page into before the adapter is refilled. The caches and the
 * type are saved to and restored from instance state, so a recreated fragment can show its data
 * without loading again.
 */
package uz.avtoelon.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.BalanceOperation;
import kz.albevo.sdk.api.models.BalanceResponse;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter;
import uz.avtoelon.data.loader.BalanceHistoryLoader;
import uz.avtoelon.ui.fragment.BaseFragment;
import uz.avtoelon.ui.widget.EndlessScrollListener;

public class BalanceHistoryFragment
    extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener,
        EndlessScrollListener.Listener,
        BalanceItemsAdapter.OnBalanceSelectedAdapterListener {

    /**
     * Intent extra keys read from the result of the advert screen opened with RC_OPEN_ADVERT.
     */
    private static final String EXCEPTION_TYPE = "exception_type";
    public static final int RC_OPEN_ADVERT = 3;
    private static final String ADVERT_ID_KEY = "advert_id";

    private static final String TYPE_KEY = "type";
    /**
     * Loader ids; each id also selects which cached response a finished load updates.
     */
    private static final int L_ALL_HISTORY = 0;
    private static final int L_CREDIT = 1;
    private static final int L_DEBIT = 2;

    /**
     * Exception code used when the result carries none; it falls through to the generic error
     * message.
     */
    private static final int UNKNOWN_ERROR_RESULT_CODE = -1;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mEmptyView;
    private ProgressBar mProgressBar;
    private BalanceItemsAdapter mAdapter;
    /**
     * Advert id last reported back by the advert screen and reused by the retry action; it is -1
     * when the result had no id.
     */
    private long mAdvertId;
    private final AdvertDetailsActivityRouter mAdvertDetailsActivityRouter =
            KoinJavaComponent.get(AdvertDetailsActivityRouter.class);

    /**
     * Объекты хранения полученой истории баланса.
     */
    private BalanceResponse mDebitBalanceResponse;
    /**
     * Each cache holds the pages merged so far for its type, or null before the first successful
     * load.
     */
    private BalanceResponse mCreditBalanceResponse;
    private BalanceResponse mAllBalanceResponse;

    /**
     * One of "all", "credit" or "debit"; any other value makes the switch-based helpers do
     * nothing.
     */
    private String mOperationType;

    /**
     * Shared by all three loader ids; onCreateLoader hands the bundle built by restartLoader
     * straight to BalanceHistoryLoader.
     */
    private LoaderManager.LoaderCallbacks<Response<BalanceResponse>> mBalanceHistoryLoaderCallback =
        new LoaderManager.LoaderCallbacks<Response<BalanceResponse>>() {
        @NonNull
        @Override
        public Loader<Response<BalanceResponse>> onCreateLoader(int id, @Nullable Bundle args) {
            return new BalanceHistoryLoader(getActivity(), args);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Response<BalanceResponse>> loader,
                                   Response<BalanceResponse> data) {
            // The indicators are stopped before success is checked, so they clear on failures too.
            stopProgress();
            if (data.isSuccess()) {
                switch (loader.getId()) {
                    case L_CREDIT:
                        mCreditBalanceResponse = changeResponse(mCreditBalanceResponse, data.result);
                        break;
                    case L_DEBIT:
                        // The debit loader requests the all type, so its page is filtered here
                        // before it is merged.
                        mDebitBalanceResponse = changeResponse(mDebitBalanceResponse, getFilteredResponse(data.result));
                        break;
                    case L_ALL_HISTORY:
                        mAllBalanceResponse = changeResponse(mAllBalanceResponse, data.result);
                        break;
                }
                // Refills the adapter from the cache of the displayed type, not the loader's type:
                // a non-null cache only sets items, while a null one starts a load.
                setupAdapterByOperationType(mOperationType);
                mEmptyView.setVisibility(getVisibility(mAdapter.isEmpty()));
            } else {
                // Only a missing connection produces a message; any other failure ends with the
                // indicators stopped and nothing shown.
                handleException(data.exception);
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Response<BalanceResponse>> loader) {

        }
    };

    /**
     * The type goes into the arguments so it survives recreation; onViewCreated falls back to all
     * when the key is absent.
     */
    public static BalanceHistoryFragment newInstance(String operationType) {
        BalanceHistoryFragment fragment = new BalanceHistoryFragment();

        Bundle args = new Bundle();
        args.putString(TYPE_KEY, operationType);
        fragment.setArguments(args);

        return fragment;
    }

    public BalanceHistoryFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_balance_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments().containsKey(TYPE_KEY)) {
            mOperationType = getArguments().getString(TYPE_KEY);
        } else {
            mOperationType = "all";
        }

        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_balance_history_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_balance_history_swipe_refresh);
        mEmptyView = view.findViewById(R.id.fragment_account_balance_empty_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.fragment_balance_history_progress_bar);
        // When scrolling nears the end, this listener calls onNeedToLoadMore, which asks for the
        // next page.
        EndlessScrollListener<LinearLayoutManager> scrollListener = new EndlessScrollListener<>();

        scrollListener.setListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts empty and gets its items through setupAdapterByOperationType.
        mAdapter = new BalanceItemsAdapter();
        mAdapter.setOnBalanceSelectListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Restores the type and the caches written by onSaveInstanceState. It then shows the cache for
     * the type, or starts a first-page load when that cache is missing.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(TYPE_KEY)) {
                mOperationType = savedInstanceState.getString(TYPE_KEY);
            } else {
                mOperationType = "all";
            }
            if (savedInstanceState.containsKey("all")) {
                mAllBalanceResponse = savedInstanceState.getParcelable("all");
            }

            if (savedInstanceState.containsKey("credit")) {
                mCreditBalanceResponse = savedInstanceState.getParcelable("credit");
            }

            if (savedInstanceState.containsKey("debit")) {
                mDebitBalanceResponse = savedInstanceState.getParcelable("debit");
            }

            setupAdapterByOperationType(mOperationType);
            mEmptyView.setVisibility(getVisibility(mAdapter.isEmpty()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no cache, the progress bar is shown and setupAdapterByOperationType starts the
        // first page; the empty view is updated only once data exists.
        if (getResponseByOperationType(mOperationType) == null) {
            mProgressBar.setVisibility(View.VISIBLE);
            setupAdapterByOperationType(mOperationType);
        } else {
            setupAdapterByOperationType(mOperationType);
            mEmptyView.setVisibility(getVisibility(mAdapter.isEmpty()));
        }
    }

    @Override
    public void onDestroyView() {
        // All three loaders are destroyed with the view, so no result reaches callbacks that hold
        // the old views.
        getLoaderManager().destroyLoader(L_ALL_HISTORY);
        getLoaderManager().destroyLoader(L_CREDIT);
        getLoaderManager().destroyLoader(L_DEBIT);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null caches are stored too; onViewStateRestored then finds the key with a null value, so
        // the first page loads again.
        outState.putParcelable("all", mAllBalanceResponse);
        outState.putParcelable("credit", mCreditBalanceResponse);
        outState.putParcelable("debit", mDebitBalanceResponse);
        outState.putString(TYPE_KEY, mOperationType);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from offset 0, and changeResponse then replaces the cached list
        // instead of appending to it.
        restartLoaderByOperationType(mOperationType, true);
    }

    @Override
    public void onNeedToLoadMore() {
        // Endless scrolling asks for the next page only when a cache exists and canLoadMore holds.
        restartLoaderByOperationType(mOperationType, false);
    }

    /**
     * Opens the advert of the tapped operation for a result, so the advert screen can report a
     * deletion or an error back to onActivityResult.
     */
    @Override
    public void onBalanceSelected(BalanceOperation balanceOperation, int position) {
        //запуск объявления
        startActivityForResult(mAdvertDetailsActivityRouter.createIntent(getContext(), balanceOperation.getAdvertId(), null, null), RC_OPEN_ADVERT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Snackbars need the fragment's view, so a result that arrives without one is dropped.
        if (getView() == null) {
            return;
        }
        // Only a cancelled advert screen that returned data is handled; a missing exception code
        // becomes -1 and falls to the default case.
        if ((requestCode == RC_OPEN_ADVERT) && (resultCode == Activity.RESULT_CANCELED) && (data != null)) {
            mAdvertId = data.getLongExtra(ADVERT_ID_KEY, -1);
            //Проверка на удаление объявления
            int exceptionType = data.getIntExtra(EXCEPTION_TYPE, UNKNOWN_ERROR_RESULT_CODE);
            // Code 3 only reports a deleted advert. Codes 4, 5, 6 and any other code show an
            // indefinite snackbar whose retry reopens the advert held in mAdvertId.
            switch (exceptionType) {
                case 3:
                    showSnackbar(getView(),
                        getString(R.string.fragment_advert_detail_advert_deleted),
                        Snackbar.LENGTH_LONG);
                    break;
                case 5:
                    showSnackbar(getView(),
                        getString(R.string.fragment_advert_post_error_authentication),
                        Snackbar.LENGTH_INDEFINITE,
                        getString(R.string.retry),
                        mRetryClick);
                    break;
                case 6:
                    showSnackbar(getView(),
                        getString(R.string.fragment_advert_post_error_unknown_server_response),
                        Snackbar.LENGTH_INDEFINITE,
                        getString(R.string.retry),
                        mRetryClick);
                    break;
                case 4:
                    showSnackbar(getView(),
                        getString(R.string.no_connection),
                        Snackbar.LENGTH_INDEFINITE,
                        getString(R.string.retry),
                        mRetryClick);
                    break;
                default:
                    showSnackbar(getView(),
                        getString(R.string.unknown_error),
                        Snackbar.LENGTH_INDEFINITE,
                        getString(R.string.retry),
                        mRetryClick);
                    break;
            }
        }
    }

    /**
     * Устанавливает в адаптер сохранённые данные для выбранного типа операций,
     * а если данных ещё нет, перезапускает загрузчик.
     *
     * @param operationType тип операций
     */
    private void setupAdapterByOperationType(String operationType) {
        switch (operationType) {
            case "all":
                if (mAllBalanceResponse == null) {
                    restartLoader("all", L_ALL_HISTORY, 0);
                } else {
                    mAdapter.setItems(mAllBalanceResponse.getBalanceOperations());
                }
                break;
            case "credit":
                if (mCreditBalanceResponse == null) {
                    restartLoader("credit", L_CREDIT, 0);
                } else {
                    mAdapter.setItems(mCreditBalanceResponse.getBalanceOperations());
                }
                break;
            case "debit":
                if (mDebitBalanceResponse == null) {
                    // Debit history is requested with the all type under the debit loader id and
                    // filtered in onLoadFinished.
                    restartLoader("all", L_DEBIT, 0);
                } else {
                    mAdapter.setItems(mDebitBalanceResponse.getBalanceOperations());
                }
                break;
        }
    }

    /**
     * В зависимости от переданных параметров загружает данные заново
     * либо догружает следующую страницу.
     *
     * @param operationType тип операций
     * @param isToClear     признак загрузки данных с начала
     */
    private void restartLoaderByOperationType(String operationType, boolean isToClear) {
        switch (operationType) {
            case "all":
                // A refresh, or a next-page request with no cache yet, loads offset 0. Example: a
                // cache with offset 20, limit 20 and total 45 loads at offset 40; once the offset
                // is 40, canLoadMore is false and nothing more loads.
                if ((!isToClear) && (mAllBalanceResponse != null)) {
                    if (canLoadMore(mAllBalanceResponse)) {
                        startProgress();
                        restartLoader("all", L_ALL_HISTORY, getResponseOffset(mAllBalanceResponse));
                    }
                } else {
                    restartLoader("all", L_ALL_HISTORY, 0);
                }
                break;
            case "credit":
                if ((!isToClear) && (mCreditBalanceResponse != null)) {
                    if (canLoadMore(mCreditBalanceResponse)) {
                        startProgress();
                        restartLoader("credit", L_CREDIT, getResponseOffset(mCreditBalanceResponse));
                    }
                } else {
                    restartLoader("credit", L_CREDIT, 0);
                }
                break;
            case "debit":
                if ((!isToClear) && (mDebitBalanceResponse != null)) {
                    if (canLoadMore(mDebitBalanceResponse)) {
                        startProgress();
                        restartLoader("all", L_DEBIT, getResponseOffset(mDebitBalanceResponse));
                    }
                } else {
                    restartLoader("all", L_DEBIT, 0);
                }
                break;
        }
    }

    /**
     * Builds the same first-page bundle as restartLoader, but LoaderManager.initLoader keeps an
     * existing loader with this id instead of replacing it.
     */
    private void initLoader(String operationType, int loaderId) {
        startProgress();
        Bundle args = BalanceHistoryLoader.createBundle(operationType, 0);
        getLoaderManager().initLoader(loaderId, args, mBalanceHistoryLoaderCallback);
    }

    /**
     * LoaderManager.restartLoader discards any loader with this id, so a new request replaces one
     * still running for the same id.
     */
    private void restartLoader(String operationType, int loaderId, int offset) {
        Bundle args = BalanceHistoryLoader.createBundle(operationType, offset);
        getLoaderManager().restartLoader(loaderId, args, mBalanceHistoryLoaderCallback);
    }

    /**
     * Merges a loaded page into a cache. With no cache, the new response becomes the cache. A page
     * whose offset is not past the cached offset counts as a reload: it empties the list and
     * scrolls to the top. A later page is appended, and the paging fields are taken from the new
     * page. Example: a cache at offset 0 with 20 items plus a page at offset 20 with 20 items
     * gives offset 20 and 40 items; a page at offset 0 would leave 20.
     */
    private BalanceResponse changeResponse(BalanceResponse responseToChange, BalanceResponse newResponse) {
        if (responseToChange == null) {
            responseToChange = newResponse;
        } else {
            ArrayList<BalanceOperation> operations = new ArrayList<>(newResponse.getBalanceOperations());
            if (responseToChange.getOffset() >= newResponse.getOffset()) {
                responseToChange.getBalanceOperations().clear();
                mRecyclerView.scrollToPosition(0);
            }
            responseToChange.setOffset(newResponse.getOffset());
            responseToChange.setLimit(newResponse.getLimit());
            responseToChange.setTotal(newResponse.getTotal());
            responseToChange.getBalanceOperations().addAll(operations);
        }
        return responseToChange;
    }

    /**
     * Keeps the operations that are not positive or are free and writes them back into the same
     * list, so the response passed in is itself changed and returned.
     */
    private BalanceResponse getFilteredResponse(BalanceResponse response) {
        List<BalanceOperation> operations = response.getBalanceOperations();
        List<BalanceOperation> newOperations = new ArrayList<>();
        for (int i = 0; i < operations.size(); i++) {
            BalanceOperation operation = operations.get(i);
            if (!operation.isPositive() || operation.isFree()) {
                newOperations.add(operation);
            }
        }
        operations.clear();
        operations.addAll(newOperations);
        return response;
    }

    /**
     * True while items remain past the current page; for example, total 45, offset 20 and limit 20
     * give 45 > 40.
     */
    private boolean canLoadMore(BalanceResponse response) {
        return (response.getTotal() > (response.getOffset() + response.getLimit()));
    }

    /**
     * The offset of the next page: the start of the current page plus its size.
     */
    private int getResponseOffset(BalanceResponse response) {
        return response.getOffset() + response.getLimit();
    }

    private void startProgress() {
        startLoader(L_CREDIT);
    }

    /**
     * Ends both the swipe-refresh spinner and the central progress bar.
     */
    private void stopProgress() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mProgressBar.setVisibility(View.GONE);
        stopLoader(L_CREDIT);
    }

    private void handleException(@NonNull Exception exception) {
        if (exception instanceof NoConnectionException) {
            showSnackbar(getView(), R.string.no_connection);
        }
    }

    /**
     * Returns null for an unknown type as well as for a type that has not loaded yet.
     */
    private BalanceResponse getResponseByOperationType(String operationType) {
        switch (operationType) {
            case "all":
                return mAllBalanceResponse;
            case "credit":
                return mCreditBalanceResponse;
            case "debit":
                return mDebitBalanceResponse;
        }
        return null;
    }

    /**
     * Reopens the advert stored by onActivityResult with the same request code, so its outcome
     * goes through onActivityResult again.
     */
    private View.OnClickListener mRetryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intentCreator = mAdvertDetailsActivityRouter.createIntent(getContext(), mAdvertId, null, null);
            startActivityForResult(intentCreator, RC_OPEN_ADVERT);
        }
    };

    @Override
    public int getBottomId() {
        return R.id.fragment_balance_history_loading_smooth_progress_bar;
    }

    /**
     * Callers pass whether the adapter is empty, so the empty view is VISIBLE for an empty list
     * and otherwise INVISIBLE, still taking its layout space.
     */
    private int getVisibility(boolean isVisible) {
        return isVisible ? View.VISIBLE : View.INVISIBLE;
    }
}

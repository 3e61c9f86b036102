/*
 * Screen that lists the claims of one advert and lets the user pick one to post. It reads the
 * advert id from the intent, builds the presenter, list and adapter, then hands control to the
 * presenter, which drives the screen through the contract methods. Loading runs through a
 * LoaderManager loader: the presenter asks for a load, and the result returns in onLoadFinished
 * and goes back to the presenter, which shows the list or an error. Picking a claim opens the post
 * screen for a result, and a successful result closes this screen.
 */
package uz.torvilio.claims.list;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.model.Response;

import uz.torvilio.R;
import uz.torvilio.base.BaseRecycleViewAdapter;
import uz.torvilio.claims.post.PostClaimActivity;
import uz.torvilio.model.Claim;
import uz.torvilio.ui.BaseActivity;

public class ClaimsListActivity extends BaseActivity implements BaseRecycleViewAdapter.OnItemClickListener<Claim>, View.OnClickListener, ClaimsListContract.View {

    /**
     * Request code that marks results coming back from the post screen.
     */
    private static final int RC_SEND_CLAIM = 0;
    /**
     * Loader id; initLoader finds an existing loader by this id across configuration changes.
     */
    private static final int L_CLAIMS = 0;
    private RecyclerView mRecyclerView;
    private ClaimsListPresenter mPresenter;
    private ClaimsAdapter mClaimsAdapter;
    private LoaderManager.LoaderCallbacks<Response<List<Claim>>> mClaimsCallback = new LoaderManager.LoaderCallbacks<Response<List<Claim>>>() {

        @Override
        public Loader<Response<List<Claim>>> onCreateLoader(int id, Bundle args) {
            return new ClaimsLoader(ClaimsListActivity.this, args);
        }

        @Override
        public void onLoadFinished(Loader<Response<List<Claim>>> loader, Response<List<Claim>> data) {
            // ClaimsLoader wraps failures into the Response, so the presenter gets a Response
            // object whether the request worked or not.
            mPresenter.onClaimsListLoaded(data);
        }

        @Override
        public void onLoaderReset(Loader<Response<List<Claim>>> loader) {

        }
    };
    private TextView mErrorText;
    private LinearLayout mErrorLayout;
    private ProgressBar mProgressBar;


    @Override
    public void onItemClicked(RecyclerView.Adapter adapter, int position, Claim object, View clickedView) {
        mPresenter.onClaimsItemClicked(object);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claims_list);
        // -1 marks a missing extra, and the screen refuses to start without an advert id.
        long id = getIntent().getLongExtra("advert_id", -1);
        if (id == -1) throw new IllegalArgumentException("AdvertId is missed");

        mPresenter = new ClaimsListPresenter(this, id);
        mErrorText = (TextView) findViewById(R.id.activity_claims_list_error_text_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_claims_recycler_view);
        mErrorLayout = (LinearLayout) findViewById(R.id.activity_claims_list_error_layout);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_claims_list_progress_bar);
        ((Button) findViewById(R.id.activity_claims_list_retry_button)).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mClaimsAdapter = new ClaimsAdapter();
        mClaimsAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mClaimsAdapter);
        // Called last because it triggers initToolbar and loadClaimsList, which need the views and
        // adapter set up above.
        mPresenter.onViewCreated();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the post screen reach the presenter; other request codes are ignored
        // here.
        if (requestCode == RC_SEND_CLAIM) mPresenter.onSendClaimResult(resultCode);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_claims_list_retry_button) mPresenter.onRetryClicked();
    }

    @Override
    public void initToolbar() {
        ActionBar actionBar = initToolbar(R.id.layout_toolbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.activity_claims_title);
    }

    @Override
    public void loadClaimsList(long advertId, boolean isHideView) {
        Bundle bundle = ClaimsLoader.createBundle(advertId);
        // If a loader with id L_CLAIMS already exists, initLoader ignores the new bundle and
        // reuses that loader, which delivers its cached response again instead of fetching.
        getSupportLoaderManager().initLoader(L_CLAIMS, bundle, mClaimsCallback);
    }

    @Override
    public void openAdvertPostClaim(long advertId, Claim claim) {
        startActivityForResult(PostClaimActivity.createIntent(this, advertId, claim), RC_SEND_CLAIM);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showClaimsList(List<Claim> data) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // setList replaces the whole adapter list; a null list leaves it empty.
        mClaimsAdapter.setList(data);
    }

    @Override
    public void handleException(Throwable exception) {
        // No connection shows the error panel with its retry button, a missing resource shows a
        // snackbar, and every other error goes to the BaseActivity handling.
        if (exception instanceof NoConnectionException) {
            mErrorText.setText(getString(R.string.no_connection));
            mErrorLayout.setVisibility(View.VISIBLE);
        } else if (exception instanceof Resources.NotFoundException)
            showSnackbar(R.string.activity_post_claim_error);
        else
            super.handleException(exception);

    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideView() {
        // Hides both the list and the error panel, so that during a retry only the progress bar is
        // visible.
        mRecyclerView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
    }
}

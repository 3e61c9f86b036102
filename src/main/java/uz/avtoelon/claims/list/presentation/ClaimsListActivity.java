/*
 * Screen listing the claims for one advert, driven by a presenter that it calls on events and that
 * calls back through the view methods. onCreate needs an advert_id extra; it attaches itself,
 * wires the list, retry button and adapter, and then hands the id to the presenter. Choosing a
 * claim goes to the presenter, which can open the claim-posting screen for a result that is passed
 * back. Errors show a retry panel for a lost connection, a snackbar for a missing resource, or the
 * base handling.
 */
package uz.avtoelon.claims.list.presentation;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kz.albevo.network.exception.NoConnectionException;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.base.BaseRecycleViewAdapter;
import uz.avtoelon.claims.post.PostClaimActivity;
import uz.avtoelon.model.Claim;
import uz.avtoelon.ui.BaseActivity;

public class ClaimsListActivity
        extends BaseActivity
        implements BaseRecycleViewAdapter.OnItemClickListener<Claim>,
        View.OnClickListener,
        ClaimsListContract.View {

    private static final int L_CLAIMS = 0;
    /**
     * Request code checked in onActivityResult to route the posting screen's result to the
     * presenter.
     */
    private static final int RC_SEND_CLAIM = 0;

    private ClaimsListContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private ClaimsAdapter mClaimsAdapter;
    private LinearLayout mErrorLayout;
    private TextView mErrorText;
    private View mProgressBar;

    public ClaimsListActivity() {
        // Resolved from Koin at construction, so the presenter exists before onCreate attaches the
        // view.
        mPresenter = KoinJavaComponent.get(ClaimsListContract.Presenter.class);
    }

    @Override
    public void onItemClicked(RecyclerView.Adapter adapter, int position, Claim claim, View view) {
        mPresenter.onClaimsItemClicked(claim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claims_list);

        // -1 marks a missing extra; the screen cannot work without an advert, so it throws at
        // once.
        long advertId = getIntent().getLongExtra("advert_id", -1);

        if (advertId == -1) {
            throw new IllegalArgumentException("AdvertId is missed");
        }

        mPresenter.attachView(this);
        mErrorText = findViewById(R.id.activity_claims_list_error_text_view);
        mRecyclerView = findViewById(R.id.activity_claims_recycler_view);
        mErrorLayout = findViewById(R.id.activity_claims_list_error_layout);
        mProgressBar = findViewById(R.id.activity_claims_list_progress_bar);

        ((Button) findViewById(R.id.activity_claims_list_retry_button)).setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mClaimsAdapter = new ClaimsAdapter();
        mClaimsAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mClaimsAdapter);

        // Called last, after every view field and the adapter are set, since the view methods the
        // presenter can call use them.
        mPresenter.onViewCreated(advertId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view attached in onCreate.
        mPresenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SEND_CLAIM) {
            mPresenter.onSendClaimResult(resultCode);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_claims_list_retry_button) {
            mPresenter.onRetryClicked();
        }
    }

    @Override
    public void initToolbar() {
        ActionBar actionBar = initToolbar(R.id.layout_toolbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.activity_claims_title);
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
    public void showClaimsList(List<Claim> claims) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // setList copies the claims and redraws the whole list; null shows an empty list.
        mClaimsAdapter.setList(claims);
    }

    @Override
    public void handleException(Throwable e) {
        if (e instanceof NoConnectionException) {
            // A lost connection shows the error panel with its retry button; other errors leave
            // the panel as it is.
            mErrorText.setText(getString(R.string.no_connection));
            mErrorLayout.setVisibility(View.VISIBLE);
        } else if (e instanceof Resources.NotFoundException) {
            showSnackbar(R.string.activity_post_claim_error);
        } else {
            super.handleException(e);
        }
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
        // Hides the list and the error panel but not the progress bar, which has its own show and
        // hide methods.
        mRecyclerView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
    }
}

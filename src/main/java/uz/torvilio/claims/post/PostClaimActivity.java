/*
 * Screen where the user picks a claim reason from a radio list, can type a comment, and sends the
 * claim for one advert. The activity is the View for PostClaimPresenter: it forwards clicks,
 * reason choice and text edits to the presenter and carries out what the presenter asks, such as
 * showing field errors, starting the post or opening an error dialog. The advert id and Claim come
 * from the launching Intent. Selection, comment and dialog state are written in
 * onSaveInstanceState and handed back to the presenter in onRestoreInstanceState. The post runs in
 * a ClaimPostLoader, and its result goes to the presenter's onClaimPosted.
 */
package uz.torvilio.claims.post;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.util.Utils;

import uz.torvilio.R;
import uz.torvilio.base.BaseRecycleViewAdapter;
import uz.torvilio.model.Claim;
import uz.torvilio.model.ClaimReason;
import uz.torvilio.ui.BaseActivity;

public class PostClaimActivity extends BaseActivity
        implements PostClaimContract.View, View.OnClickListener, BaseRecycleViewAdapter.OnItemClickListener<ClaimReason>, TextWatcher {

    public static final String ADVERT_ID = "advert_id";
    public static final String CLAIM = "claim";
    public static final String SELECTED_POSITION = "selected_position";
    public static final String COMMENT_TEXT = "comment_text";
    /**
     * Loader id used by both restartLoader and destroyLoader for the single post request.
     */
    private static final int L_POST_CLAIM = 0;

    private PostClaimAdapter mPostClaimAdapter;

    private PostClaimPresenter mPresenter;

    private TextInputLayout mCommentWrapper;
    private EditText mCommentEditText;

    /**
     * Both extras are required: onCreate throws if the id is -1 or the claim is null.
     */
    public static Intent createIntent(Context context, long advertId, Claim claim) {
        Intent intent = new Intent(context, PostClaimActivity.class);
        intent.putExtra(ADVERT_ID, advertId);
        intent.putExtra(CLAIM, claim);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_claim);
        Intent intent = getIntent();
        long advertId = intent.getLongExtra(ADVERT_ID, -1);
        if (advertId == -1) {
            throw new IllegalArgumentException("Advert id is missed");
        }

        Claim claim = intent.getParcelableExtra(CLAIM);
        if (claim == null) {
            throw new IllegalArgumentException("Advert Claim is missed");
        }

        // The presenter is created here, but onViewCreated is called only at the end. It calls
        // setUpViewWithData and initToolbar, which need the adapter and views assigned below.
        mPresenter = new PostClaimPresenter(this, advertId, claim);
        RecyclerView recyclerView = findViewById(R.id.activity_post_claim_recycler_view);

        mCommentWrapper = findViewById(R.id.activity_post_claim_wrapper);
        mCommentEditText = findViewById(R.id.activity_post_claim_edittext);
        // The watcher is attached before any restore, so setComment during onViewRestored also
        // fires afterTextChanged and clears the comment error.
        mCommentEditText.addTextChangedListener(this);
        findViewById(R.id.activity_post_claim_send).setOnClickListener(this);

        mPostClaimAdapter = new PostClaimAdapter();
        mPostClaimAdapter.setItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mPostClaimAdapter);

        mPresenter.onViewCreated();
    }

    @Override
    public void initToolbar(Claim claim) {
        ActionBar actionBar = initToolbar(R.id.layout_toolbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The claim title is appended to the generic claims title only when it is present;
        // otherwise the title is not set here.
        if (claim.getTitle() != null) {
            actionBar.setTitle(
                    getString(R.string.activity_claims_title) + " " + claim.getTitle()
            );
        }
    }

    @Override
    public void setComment(String text) {
        mCommentEditText.setText(text);
    }

    @Override
    public String getComment() {
        return mCommentEditText.getText().toString();
    }

    @Override
    public void setUpViewWithData(List<ClaimReason> reasonList, int selectedPosition) {
        mPostClaimAdapter.setList(reasonList);
        // The selection is applied after the list, so the redraw in setSelectedReason uses the new
        // items. A position of -1 leaves every radio button unchecked.
        mPostClaimAdapter.setSelectedReason(selectedPosition);
    }

    @Override
    public void showReasonChoiceError() {
        findViewById(R.id.activity_post_claim_alarm_select).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReasonChoiceError() {
        findViewById(R.id.activity_post_claim_alarm_select).setVisibility(View.GONE);
    }

    @Override
    public void showCommentError() {
        mCommentWrapper.setError(getString(R.string.activity_claims_empty_text_alarm));
    }

    @Override
    public void hideCommentError() {
        mCommentWrapper.setError(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every key written here is read back by PostClaimPresenter.onViewRestored and must match
        // it. The error code is saved even when it is -1.
        outState.putParcelable(CLAIM, mPresenter.getClaim());
        outState.putLong(ADVERT_ID, mPresenter.getAdvertId());
        outState.putString(COMMENT_TEXT, mCommentEditText.getText().toString());
        outState.putInt(SELECTED_POSITION, mPresenter.getSelectedPosition());
        outState.putBoolean(PostClaimPresenter.IS_ERROR_DIALOG_SHOWN, mPresenter.isErrorDialogShown());
        outState.putInt(PostClaimPresenter.ERROR_CODE, mPresenter.getErrorCode());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The presenter receives the saved values as a map built from the Bundle and rebuilds the
        // list, comment and any open error dialog from it.
        mPresenter.onViewRestored(Utils.mapFrom(savedInstanceState));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The snackbar action and the send button both lead to the same validation and post
            // attempt in the presenter.
            case R.id.snackbar_action:
            case R.id.activity_post_claim_send:
                mPresenter.onPostClaimClicked();
                break;
        }
    }

    @Override
    public void onItemClicked(RecyclerView.Adapter adapter, int position, ClaimReason claimReason, View clickedView) {
        // The position is stored twice: the presenter uses it to validate and post, and the
        // adapter uses it to check the matching radio button.
        mPresenter.onClaimReasonClicked(position);
        mPostClaimAdapter.setSelectedReason(position);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit to the comment clears a shown comment error.
        mPresenter.onCommentTextChanged();
    }

    @Override
    public void postClaim(long advertId, String claimReasonKey, String claimReasonText) {

        // restartLoader replaces any earlier loader with the same id with a fresh ClaimPostLoader
        // built from these args, so each send triggers a new post.
        Bundle args = ClaimPostLoader.createBundle(advertId, claimReasonKey, claimReasonText);
        getSupportLoaderManager().restartLoader(L_POST_CLAIM, args, mPostClaimCallback);
    }

    @Override
    public void showClaimPostSuccess() {
        Toast.makeText(this, getString(R.string.activity_post_claim_send_success), Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showErrorDialog(@StringRes int title,
                                @StringRes int message,
                                @StringRes int positiveText,
                                final int errorCode) {
        // Only the positive button gets a listener. It routes through the presenter, which clears
        // the saved dialog state before dismissing, so a later restore will not reopen the dialog.
        showDialogSafe(
                getString(title),
                getString(message),
                getString(positiveText),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.onDialogClosed(dialog);
                    }
                },
                null,
                null,
                false);
    }

    @Override
    public void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    private LoaderManager.LoaderCallbacks<Response<Boolean>> mPostClaimCallback = new LoaderManager.LoaderCallbacks<Response<Boolean>>() {

        @Override
        public Loader<Response<Boolean>> onCreateLoader(int id, Bundle args) {
            return new ClaimPostLoader(PostClaimActivity.this, args);
        }

        @Override
        public void onLoadFinished(Loader<Response<Boolean>> loader, Response<Boolean> response) {
            findViewById(R.id.activity_post_claim_send).setEnabled(true);
            // Destroying the finished loader keeps LoaderManager from delivering the same response
            // again when the activity is restarted.
            getSupportLoaderManager().destroyLoader(loader.getId());
            mPresenter.onClaimPosted(response);
        }

        @Override
        public void onLoaderReset(Loader<Response<Boolean>> loader) {

        }
    };
}

/*
 * Screen where the user picks one claim reason from a list, optionally types a comment, and sends
 * the claim. The activity is a passive view: list clicks, text edits and send taps go to
 * `PostClaimPresenter`. The presenter validates and calls back `postClaim`, which starts
 * `ClaimPostLoader`. The loader's result returns to the presenter through `onLoadFinished`.
 * Presenter state is written into the saved-instance bundle and fed back through `onViewRestored`
 * after recreation.
 */
package uz.avtoelon.claims.post;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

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

import uz.avtoelon.R;
import uz.avtoelon.base.BaseRecycleViewAdapter;
import uz.avtoelon.model.Claim;
import uz.avtoelon.model.ClaimReason;
import uz.avtoelon.ui.BaseActivity;

public class PostClaimActivity extends BaseActivity implements PostClaimContract.View, View.OnClickListener,
        BaseRecycleViewAdapter.OnItemClickListener<ClaimReason>, TextWatcher {

    /**
     * Id of the single post loader. Restarting and destroying both use it.
     */
    private static final int L_POST_CLAIM = 0;

    /**
     * Keys for the launch intent and the saved state. `CLAIM` and `ADVERT_ID` serve both.
     */
    public static final String CLAIM = "claim";
    public static final String ADVERT_ID = "advert_id";
    public static final String COMMENT_TEXT = "comment_text";
    public static final String SELECTED_POSITION = "selected_position";

    private PostClaimPresenter mPresenter;

    private TextInputLayout mCommentWrapper;
    private EditText mCommentEditText;
    private PostClaimAdapter mPostClaimAdapter;

    /**
     * Both extras are required; `onCreate` throws if either is absent.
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
        Intent extras = getIntent();
        // -1 is the "missing" default, so an advert id of -1 is treated as absent.
        long advertId = extras.getLongExtra(ADVERT_ID, -1);
        if (advertId == -1) {
            throw new IllegalArgumentException("Advert id is missed");
        }

        Claim claim = extras.getParcelableExtra(CLAIM);
        if (claim == null) {
            throw new IllegalArgumentException("Advert Claim is missed");
        }

        mPresenter = new PostClaimPresenter(this, advertId, claim);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_post_claim_recycler_view);
        mCommentWrapper = (TextInputLayout) findViewById(R.id.activity_post_claim_wrapper);
        mCommentEditText = (EditText) findViewById(R.id.activity_post_claim_edittext);
        // The activity is its own watcher, so every edit clears the comment error through the
        // presenter.
        mCommentEditText.addTextChangedListener(this);
        findViewById(R.id.activity_post_claim_send).setOnClickListener(this);

        mPostClaimAdapter = new PostClaimAdapter();
        mPostClaimAdapter.setItemClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mPostClaimAdapter);

        // Called last because the presenter immediately calls `setUpViewWithData` and
        // `initToolbar`, which need the adapter and views set up above.
        mPresenter.onViewCreated();
    }

    @Override
    public void initToolbar(Claim claim) {
        ActionBar actionBar = initToolbar(R.id.layout_toolbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Without a title the toolbar keeps whatever title it already has.
        if (claim.getTitle() != null) {
            actionBar.setTitle(getString(R.string.activity_claims_title) + " " + claim.getTitle());
        }
    }

    @Override
    public void setComment(String comment) {
        mCommentEditText.setText(comment);
    }

    @Override
    public String getComment() {
        return mCommentEditText.getText().toString();
    }

    @Override
    public void setUpViewWithData(List<ClaimReason> claimReasons, int selectedPosition) {
        mPostClaimAdapter.setList(claimReasons);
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
        // Writes all six values the presenter reads back in `onViewRestored`. The presenter casts
        // each one to a primitive, so every key must be present.
        super.onSaveInstanceState(outState);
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
        // Runs after `onCreate` has built the presenter from the intent. The saved claim, id,
        // comment, selection and dialog state then overwrite that initial state.
        mPresenter.onViewRestored(Utils.mapFrom(savedInstanceState));
    }

    @Override
    public void onClick(final View v) {
        int clickedViewId = v.getId();

        // The send button and a snackbar's action button both trigger the same post attempt.
        if (clickedViewId == R.id.activity_post_claim_send ||
                clickedViewId == com.google.android.material.R.id.snackbar_action) {
            mPresenter.onPostClaimClicked();
        }
    }

    @Override
    public void onItemClicked(RecyclerView.Adapter adapter, int position, ClaimReason item, View view) {
        // The presenter keeps the index used for validation; the adapter only redraws the checked
        // state.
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
        // Also fires when `setComment` restores saved text, so any comment error is cleared then.
        mPresenter.onCommentTextChanged();
    }

    @Override
    public void postClaim(long advertId, String claimReasonKey, String claimReasonText) {
        Bundle params = ClaimPostLoader.createBundle(advertId, claimReasonKey, claimReasonText);
        // `restartLoader` discards any existing loader with this id and builds a new one from the
        // current arguments, so each tap posts with the latest reason and comment.
        getSupportLoaderManager().restartLoader(L_POST_CLAIM, params, mPostClaimCallback);
    }

    @Override
    public void showClaimPostSuccess() {
        Toast.makeText(this, getString(R.string.activity_post_claim_send_success), Toast.LENGTH_SHORT).show();
        // Lets the launching screen know the claim was sent before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showErrorDialog(int titleResId, int textResId, int buttonTextResId, int requestCode) {
        // The dialog button goes through the presenter so it can clear its error state before the
        // dialog is dismissed.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.onDialogClosed(dialog);
            }
        };
        showDialogSafe(getString(titleResId), getString(textResId), getString(buttonTextResId),
                onClickListener, null, null,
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
        public void onLoadFinished(Loader<Response<Boolean>> loader, Response<Boolean> data) {
            // Makes the send button usable again once a result arrives, whether it succeeded or
            // failed.
            findViewById(R.id.activity_post_claim_send).setEnabled(true);
            // Destroying the finished loader keeps its cached result from being delivered again
            // when the activity restarts.
            getSupportLoaderManager().destroyLoader(loader.getId());
            mPresenter.onClaimPosted(data);
        }

        @Override
        public void onLoaderReset(Loader<Response<Boolean>> loader) {
        }
    };
}

/*
 * Validates and drives sending a claim for one advert through a PostClaimContract.View. It holds
 * the claim, advert id, selected reason position and error-dialog state; the activity saves these
 * through the getters and returns them through onViewRestored. On send, it first requires a chosen
 * reason. It also requires a non-empty comment when that reason demands the original advert, and
 * only then asks the view to post. Server error codes 1000 and 1001 open dedicated dialogs, which
 * are shown again after a restore until the user closes them.
 */
package uz.torvilio.claims.post;

import android.content.DialogInterface;

import java.util.Map;

import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;

import uz.torvilio.R;
import uz.torvilio.model.Claim;

class PostClaimPresenter implements PostClaimContract.Presenter {

    public static final String IS_ERROR_DIALOG_SHOWN = "is_error_dialog_shown";
    public static final String ERROR_CODE = "error_code";
    /**
     * API error codes matched in showErrorDialog; each selects its own dialog title and text.
     */
    private static final int ERROR_IN_SENDING_COMPLAINT = 1000;
    private static final int ERROR_TO_SAVE_CLAIM = 1001;
    private PostClaimContract.View mAdvertPostClaimView;
    private Claim mClaim;
    private long mAdvertId;

    /**
     * -1 means no reason is chosen yet, and onPostClaimClicked shows the reason error while the
     * value stays negative.
     */
    private int mSelectedPosition = -1;
    private boolean mIsErrorDialogShown;
    /**
     * -1 means no server error is pending.
     */
    private int mErrorCode;

    PostClaimPresenter(PostClaimContract.View advertPostClaimView, long advertId, Claim claim) {
        this.mAdvertPostClaimView = advertPostClaimView;
        this.mAdvertId = advertId;
        this.mClaim = claim;
        mIsErrorDialogShown = false;
        mErrorCode = -1;
    }

    public Claim getClaim() {
        return mClaim;
    }

    public long getAdvertId() {
        return mAdvertId;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public boolean isErrorDialogShown() {
        return mIsErrorDialogShown;
    }

    int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setClaim(Claim claim) {
        this.mClaim = claim;
    }

    void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }

    @Override
    public void onViewCreated() {
        // When the claim has no reason list, neither the list nor the toolbar is set up.
        if (mClaim != null && mClaim.getReasonList() != null) {
            mAdvertPostClaimView.setUpViewWithData(mClaim.getReasonList(), mSelectedPosition);
            mAdvertPostClaimView.initToolbar(mClaim);
        }
    }

    @Override
    public void onViewRestored(Map<String, Object> map) {
        // Relies on every key written by PostClaimActivity.onSaveInstanceState being present,
        // since the long, int and boolean casts unbox each value.
        mClaim = (Claim) map.get(PostClaimActivity.CLAIM);
        mAdvertId = (long) map.get(PostClaimActivity.ADVERT_ID);
        mSelectedPosition = (int) map.get(PostClaimActivity.SELECTED_POSITION);
        mAdvertPostClaimView.setComment((String) map.get(PostClaimActivity.COMMENT_TEXT));
        if (mClaim != null && mClaim.getReasonList() != null) {
            mAdvertPostClaimView.setUpViewWithData(mClaim.getReasonList(), mSelectedPosition);

            // The dialog state is read back only when the claim has a reason list, so reopening
            // the dialog depends on that check too.
            mIsErrorDialogShown = (boolean) map.get(IS_ERROR_DIALOG_SHOWN);
            mErrorCode = (int) map.get(ERROR_CODE);
            if (mIsErrorDialogShown) {
                showErrorDialog();
            }
        }
    }

    @Override
    public void onDialogClosed(DialogInterface dialogInterface) {
        // Clearing the state before dismissing means a later save records no open dialog, so
        // recreating the screen will not show it again.
        mErrorCode = -1;
        mIsErrorDialogShown = false;
        mAdvertPostClaimView.dismissDialog(dialogInterface);
    }

    @Override
    public void onClaimReasonClicked(int position) {
        mSelectedPosition = position;
        mAdvertPostClaimView.hideReasonChoiceError();
        mAdvertPostClaimView.hideCommentError();
    }

    @Override
    public void onPostClaimClicked() {
        if (mClaim == null || mClaim.getReasonList() == null) {
            return;
        }
        if (mSelectedPosition >= 0) {
            String comment = mAdvertPostClaimView.getComment();
            // Example: if the chosen reason reports isOriginalAdvertRequired true and the comment
            // is "", the comment error is shown and nothing is posted. For other reasons, an empty
            // comment is posted as it is. A comment of only spaces is not empty and passes.
            if (mClaim.getReasonList().get(mSelectedPosition).isOriginalAdvertRequired() && comment.isEmpty()) {
                mAdvertPostClaimView.showCommentError();
            } else {
                mAdvertPostClaimView.postClaim(
                        mAdvertId,
                        mClaim.getReasonList().get(mSelectedPosition).getKey(),
                        comment
                );
            }
        } else {
            mAdvertPostClaimView.showReasonChoiceError();
        }

    }

    @Override
    public void onCommentTextChanged() {
        mAdvertPostClaimView.hideCommentError();
    }

    @Override
    public void onClaimPosted(Response<Boolean> response) {
        // A server error has its API code stored and mapped to a dialog. Any other failure goes to
        // the view's handleException.
        if (response.isSuccess()) {
            mAdvertPostClaimView.showClaimPostSuccess();
        } else {
            if (response.exception instanceof ServerResponseException) {
                mErrorCode = ((ServerResponseException) response.exception).getApiErrorCode();
                showErrorDialog();
            } else {
                mAdvertPostClaimView.handleException(response.exception);
            }
        }
    }

    private void showErrorDialog() {
        // The flag is set before the code is matched, so the activity's next save records the
        // dialog as shown.
        mIsErrorDialogShown = true;
        switch (mErrorCode) {
            case ERROR_IN_SENDING_COMPLAINT:
                mAdvertPostClaimView.showErrorDialog(
                        R.string.activity_post_claim_error_too_many_complaints_dialog_title,
                        R.string.activity_post_claim_error_too_many_complaints_dialog_text,
                        R.string.dialog_button_ok,
                        ERROR_IN_SENDING_COMPLAINT

                );
                break;
            case ERROR_TO_SAVE_CLAIM:
                mAdvertPostClaimView.showErrorDialog(
                        R.string.activity_post_claim_error_in_save_complaint_dialog_title,
                        R.string.activity_post_claim_error_in_save_complaint_dialog_text,
                        R.string.dialog_button_ok,
                        ERROR_TO_SAVE_CLAIM

                );
                break;
        }
    }
}

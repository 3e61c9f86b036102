/*
 * Keeps the claim-screen state: the claim with its reason list, advert id, selected reason index
 * and error-dialog status. It validates input before asking the view to post, and turns two server
 * error codes into dedicated dialogs. The getters export this state for the activity's saved
 * bundle, and `onViewRestored` reads it back. Everything else is handed to the view's
 * `handleException`.
 */
package uz.avtoelon.claims.post;

import android.content.DialogInterface;

import java.util.Map;

import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;

import uz.avtoelon.R;
import uz.avtoelon.model.Claim;

class PostClaimPresenter implements PostClaimContract.Presenter {

    /**
     * API error codes that get their own dialog. Any other server code falls back to
     * `handleException`.
     */
    private static final int ERROR_IN_SENDING_COMPLAINT = 1000;
    private static final int ERROR_TO_SAVE_CLAIM = 1001;

    private PostClaimContract.View mAdvertPostClaimView;
    private Claim mClaim;
    private long mAdvertId;
    /**
     * -1 means no reason chosen yet.
     */
    private int mSelectedPosition = -1;
    private boolean mIsErrorDialogShown;
    /**
     * -1 means no dialog error is pending.
     */
    private int mErrorCode;

    PostClaimPresenter(PostClaimContract.View advertPostClaimView, long advertId, Claim claim) {
        mAdvertPostClaimView = advertPostClaimView;
        mAdvertId = advertId;
        mClaim = claim;
        mIsErrorDialogShown = false;
        mErrorCode = -1;
    }

    @Override
    public void onViewCreated() {
        // Nothing is shown when the claim has no reason list.
        if (mClaim != null && mClaim.getReasonList() != null) {
            mAdvertPostClaimView.setUpViewWithData(mClaim.getReasonList(), mSelectedPosition);
            mAdvertPostClaimView.initToolbar(mClaim);
        }
    }

    @Override
    public void onViewRestored(Map<String, Object> map) {
        // The map must hold every key the activity saved. Each primitive cast unboxes its value
        // and fails on a missing one.
        mClaim = (Claim) map.get(PostClaimActivity.CLAIM);
        mAdvertId = (long) map.get(PostClaimActivity.ADVERT_ID);
        mSelectedPosition = (int) map.get(PostClaimActivity.SELECTED_POSITION);
        mAdvertPostClaimView.setComment((String) map.get(PostClaimActivity.COMMENT_TEXT));
        if (mClaim != null && mClaim.getReasonList() != null) {
            mAdvertPostClaimView.setUpViewWithData(mClaim.getReasonList(), mSelectedPosition);

            // Dialog state is restored only when reasons are present, so a dialog open before
            // recreation is shown again.
            mIsErrorDialogShown = (boolean) map.get(IS_ERROR_DIALOG_SHOWN);
            mErrorCode = (int) map.get(ERROR_CODE);
            if (mIsErrorDialogShown) {
                showErrorDialog();
            }
        }
    }

    @Override
    public void onDialogClosed(DialogInterface dialog) {
        // Clearing both fields keeps a later save and restore from reopening the closed dialog.
        mErrorCode = -1;
        mIsErrorDialogShown = false;
        mAdvertPostClaimView.dismissDialog(dialog);
    }

    @Override
    public void onClaimReasonClicked(int reasonPosition) {
        // The index comes from the adapter, and a new choice clears both errors.
        mSelectedPosition = reasonPosition;
        mAdvertPostClaimView.hideReasonChoiceError();
        mAdvertPostClaimView.hideCommentError();
    }

    @Override
    public void onPostClaimClicked() {
        if (mClaim == null || mClaim.getReasonList() == null) {
            return;
        }
        if (mSelectedPosition < 0) {
            mAdvertPostClaimView.showReasonChoiceError();
            return;
        }
        String commentText = mAdvertPostClaimView.getComment();
        // A comment is required only for reasons flagged as needing the original advert. For
        // example, selecting such a reason with an empty comment shows the comment error, while a
        // reason without the flag posts even with empty text.
        if (mClaim.getReasonList().get(mSelectedPosition).isOriginalAdvertRequired() && commentText.isEmpty()) {
            mAdvertPostClaimView.showCommentError();
            return;
        }
        mAdvertPostClaimView.postClaim(mAdvertId,
                mClaim.getReasonList().get(mSelectedPosition).getKey(),
                commentText);
    }

    @Override
    public void onCommentTextChanged() {
        mAdvertPostClaimView.hideCommentError();
    }

    @Override
    public void onClaimPosted(Response<Boolean> response) {
        if (response.isSuccess()) {
            mAdvertPostClaimView.showClaimPostSuccess();
        } else if (response.exception instanceof ServerResponseException) {
            // `showErrorDialog` leaves `mIsErrorDialogShown` false for unmapped codes. For
            // example, code 1000 opens the too-many-complaints dialog, while code 500 resets the
            // code and falls back to `handleException`.
            mErrorCode = ((ServerResponseException) response.exception).getApiErrorCode();
            showErrorDialog();
            if (!mIsErrorDialogShown) {
                mErrorCode = -1;
                mAdvertPostClaimView.handleException(response.exception);
            }
        } else {
            mAdvertPostClaimView.handleException(response.exception);
        }
    }

    private void showErrorDialog() {
        // Set first, then cleared by the default branch when the code has no dialog. Callers read
        // the flag to learn whether a dialog appeared.
        mIsErrorDialogShown = true;
        switch (mErrorCode) {
            case ERROR_IN_SENDING_COMPLAINT:
                mAdvertPostClaimView.showErrorDialog(R.string.activity_post_claim_error_too_many_complaints_dialog_title,
                        R.string.activity_post_claim_error_too_many_complaints_dialog_text,
                        R.string.dialog_button_ok, ERROR_IN_SENDING_COMPLAINT);
                break;
            case ERROR_TO_SAVE_CLAIM:
                mAdvertPostClaimView.showErrorDialog(R.string.activity_post_claim_error_in_save_complaint_dialog_title,
                        R.string.activity_post_claim_error_in_save_complaint_dialog_text,
                        R.string.dialog_button_ok, ERROR_TO_SAVE_CLAIM);
                break;
            default:
                mIsErrorDialogShown = false;
                break;
        }
    }

    /**
     * Saved-state keys written by the activity and read back in `onViewRestored`.
     */
    public static final String IS_ERROR_DIALOG_SHOWN = "is_error_dialog_shown";
    public static final String ERROR_CODE = "error_code";

    public long getAdvertId() {
        return mAdvertId;
    }

    public Claim getClaim() {
        return mClaim;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    int getSelectedPosition() {
        return mSelectedPosition;
    }

    public boolean isErrorDialogShown() {
        return mIsErrorDialogShown;
    }

    /**
     * Replaces the claim without refreshing the view.
     */
    public void setClaim(Claim claim) {
        mClaim = claim;
    }

    /**
     * Sets the index without touching the view or the adapter's checked row.
     */
    void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

}

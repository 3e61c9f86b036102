/*
 * Defines the split between the screen, which shows state and reports user actions, and the
 * presenter, which keeps the claim state, validates input and decides what the screen shows after
 * a post.
 */
package uz.avtoelon.claims.post;

import android.content.DialogInterface;

import java.util.List;
import java.util.Map;

import kz.albevo.network.model.Response;

import uz.avtoelon.model.Claim;
import uz.avtoelon.model.ClaimReason;

interface PostClaimContract {

    interface View {

        void initToolbar(Claim claim);

        void setComment(String comment);

        String getComment();

        void setUpViewWithData(List<ClaimReason> reasonList, int selectedPosition);

        void showReasonChoiceError();

        void hideReasonChoiceError();

        void showCommentError();

        void hideCommentError();

        /**
         * Called by the presenter only after a reason is chosen and any required comment is
         * present.
         */
        void postClaim(long advertId, String claimReasonKey, String claimReasonText);

        void showClaimPostSuccess();

        /**
         * `requestCode` carries the API error code that chose this dialog.
         */
        void showErrorDialog(int titleResId, int textResId, int buttonTextResId, int requestCode);

        void dismissDialog(DialogInterface dialog);

        /**
         * Receives failures that are not mapped to a dedicated error dialog.
         */
        void handleException(Throwable exception);
    }

    interface Presenter {

        void onViewCreated();

        void onViewRestored(Map<String, Object> data);

        void onDialogClosed(DialogInterface dialog);

        void onClaimReasonClicked(int reasonPosition);

        void onPostClaimClicked();

        void onCommentTextChanged();

        /**
         * Receives the loader's result, which holds either a success flag or the exception that
         * ended the post.
         */
        void onClaimPosted(Response<Boolean> response);

    }
}

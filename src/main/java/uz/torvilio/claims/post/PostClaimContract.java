/*
 * Splits the post-claim screen into a View and a Presenter. Presenter methods are lifecycle and
 * user events that the view forwards. View methods are display actions plus the postClaim request,
 * which the presenter issues only after the input passes its checks.
 */
package uz.torvilio.claims.post;

import android.content.DialogInterface;

import androidx.annotation.StringRes;

import java.util.List;
import java.util.Map;

import kz.albevo.network.model.Response;

import uz.torvilio.model.Claim;
import uz.torvilio.model.ClaimReason;

interface PostClaimContract {

    interface View {

        void initToolbar(Claim advert);

        void setComment(String comment);

        String getComment();

        void setUpViewWithData(List<ClaimReason> reasonList, int selectedPosition);

        void showReasonChoiceError();

        void hideReasonChoiceError();

        void showCommentError();

        void hideCommentError();

        /**
         * In PostClaimActivity this starts the loader, and the loader's result comes back through
         * Presenter.onClaimPosted.
         */
        void postClaim(long advertId, String claimReasonKey, String claimReasonText);

        void showClaimPostSuccess();

        /**
         * The string resources fill the dialog, and errorCode identifies which server error the
         * dialog reports.
         */
        void showErrorDialog(@StringRes int title,
                             @StringRes int message,
                             @StringRes int dialogButtonOk,
                             int errorCode);
        void dismissDialog(DialogInterface dialogInterface);

        void handleException(Throwable throwable);
    }

    interface Presenter {

        void onViewCreated();

        void onViewRestored(Map<String, Object> map);

        void onDialogClosed(DialogInterface dialogInterface);

        void onClaimReasonClicked(int position);

        void onPostClaimClicked();

        void onCommentTextChanged();

        /**
         * The response holds either a success flag or the exception that stopped the post.
         */
        void onClaimPosted(Response<Boolean> response);

    }
}

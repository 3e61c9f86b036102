/*
 * A two-button alert dialog fragment. Its title, message and button labels are resource ids that
 * callers set through chained setters before the dialog is shown. Both buttons share one click
 * handler, which forwards the press to the DialogChoiceListener. Nothing here saves these values
 * in the fragment's arguments or saved state; they live only in instance fields.
 */
package uz.torvilio.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import uz.torvilio.R;

public class BaseAdverPostDialogFragment extends DialogFragment {

    private DialogChoiceListener mDialogChoiceListener;

    private int mTitle;
    private int mMessage;
    private int mPositiveButton;
    private int mNegativeButton;

    public static BaseAdverPostDialogFragment newInstance() {
        return new BaseAdverPostDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws a NullPointerException if setDialogChoiceListener was not called before the
        // dialog is built, so the buttons can never fire into a missing listener.
        Objects.requireNonNull(mDialogChoiceListener, "DialogChoiceListener is null");
        DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any other button code is ignored. This builder sets no neutral button.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mDialogChoiceListener.onPositiveClicked(dialog);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    mDialogChoiceListener.onNegativeClicked(dialog);
                }
            }
        };

        // The resource ids are passed as they are. Each setter must be called beforehand, because
        // an unset field is 0.
        return new AlertDialog.Builder(getActivity(),
                R.style.TorvilioUzbekistanTheme_Dialog)
                                    .setTitle(mTitle)
                                    .setMessage(mMessage)
                                    .setPositiveButton(mPositiveButton, handler)
                                    .setNegativeButton(mNegativeButton, handler)
                                    .create();
    }

    public BaseAdverPostDialogFragment setTitle(int title) {
        mTitle = title;
        return this;
    }

    public BaseAdverPostDialogFragment setMessage(int message) {
        mMessage = message;
        return this;
    }

    public BaseAdverPostDialogFragment setPositiveButton(int positiveButton) {
        mPositiveButton = positiveButton;
        return this;
    }

    public BaseAdverPostDialogFragment setNegativeButton(int negativeButton) {
        mNegativeButton = negativeButton;
        return this;
    }

    public BaseAdverPostDialogFragment setDialogChoiceListener(
        DialogChoiceListener dialogChoiceListener) {
        mDialogChoiceListener = dialogChoiceListener;
        return this;
    }

    public interface DialogChoiceListener {

        void onPositiveClicked(DialogInterface dialog);

        void onNegativeClicked(DialogInterface dialog);
    }
}

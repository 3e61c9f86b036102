/*
 * Builds an alert dialog from string resource ids given through chained setters and sends its
 * button clicks to a DialogChoiceListener. The title, message, button labels and listener must all
 * be set on the instance before the dialog is shown, because onCreateDialog reads the fields
 * directly. The positive and negative buttons share one click listener, which tells them apart by
 * the button constant it receives.
 */
package uz.avtoelon.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import uz.avtoelon.R;

/**
 * Dialog for advert posting
 */


public class BaseAdverPostDialogFragment extends DialogFragment {

    public static BaseAdverPostDialogFragment newInstance() {
        return new BaseAdverPostDialogFragment();
    }

    private DialogChoiceListener mDialogChoiceListener;

    private int mTitle;
    private int mMessage;
    private int mPositiveButton;
    private int mNegativeButton;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A listener is required: without one, neither button could report its choice, so creation
        // fails at once.
        if (mDialogChoiceListener == null) {
            throw new NullPointerException("DialogChoiceListener is null");
        }

        // One listener serves both buttons; a `which` that is neither positive nor negative (e.g.
        // a neutral button) is ignored.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == AlertDialog.BUTTON_POSITIVE) {
                    mDialogChoiceListener.onPositiveClicked(dialog);
                } else if (which == AlertDialog.BUTTON_NEGATIVE) {
                    mDialogChoiceListener.onNegativeClicked(dialog);
                }
            }
        };


        // The dialog is themed with the app's dialog style, and each text comes from the resource
        // id stored by the setters.
        return new AlertDialog.Builder(getActivity(), R.style.AvtoelonTheme_Dialog)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton(mPositiveButton, onClickListener)
                .setNegativeButton(mNegativeButton, onClickListener)
                .create();
    }


    // region Setters

    public BaseAdverPostDialogFragment setDialogChoiceListener(DialogChoiceListener dialogChoiceListener){
        // Each setter returns this, so calls can be chained, e.g.
        // newInstance().setTitle(...).setMessage(...).
        mDialogChoiceListener = dialogChoiceListener;
        return this;
    }

    public BaseAdverPostDialogFragment setMessage(int message) {
        mMessage = message;
        return this;
    }

    public BaseAdverPostDialogFragment setNegativeButton(int negativeButton) {
        mNegativeButton = negativeButton;
        return this;
    }

    public BaseAdverPostDialogFragment setPositiveButton(int positiveButton) {
        mPositiveButton = positiveButton;
        return this;
    }

    public BaseAdverPostDialogFragment setTitle(int title) {
        mTitle = title;
        return this;
    }


    // endregion


    public interface DialogChoiceListener{
        void onPositiveClicked(DialogInterface dialog);
        void onNegativeClicked(DialogInterface dialog);
    }

}

/*
 * Shows a confirmation dialog for deleting an advertisement and reports the user's choice to a
 * listener. newInstance puts the storage enum name and the parcelable advert into the fragment
 * arguments. The chained setters keep the title, message and button resources in fields, which
 * onSaveInstanceState writes out and onCreateDialog reads back after recreation. onCreateDialog
 * builds an AlertDialog with a custom view, and both of its buttons share one click handler that
 * forwards the choice to DialogChoiceListener. That listener comes from setDialogChoiceListener or
 * from a host context that implements it.
 */
package uz.avtoelon.advert.details.presentation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;

import uz.avtoelon.R;

/**
 * The setters only take effect if they are called before the dialog is created, because
 * onCreateDialog reads the fields once.
 */
public class AdvertDeleteDialogFragment extends DialogFragment {
    /**
     * Argument and saved-state keys; the last four are shared by onSaveInstanceState and the
     * restore step in onCreateDialog.
     */
    private static final String STORAGE_TYPE = "storage_type";
    private static final String ADVERT_KEY = "advert_key";
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String POSITIVE_BUTTON = "positive_button";
    private static final String NEGATIVE_BUTTON = "negative_button";

    private String mTitle;
    /**
     * The three int fields hold resource ids; 0 means unset, which hides the message view.
     */
    private int    mPositiveButton;
    private int    mNegativeButton;
    private int    mMessage;

    private DialogChoiceListener mDialogChoiceListener;

    /**
     * The enum is stored by name() and turned back with Storage.valueOf on click, so a null source
     * fails here with a NullPointerException.
     */
    public static AdvertDeleteDialogFragment newInstance(Storage source, Advertisement advert) {
        AdvertDeleteDialogFragment dialogFragment = new AdvertDeleteDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(STORAGE_TYPE, source.name());
        arguments.putParcelable(ADVERT_KEY, advert);
        dialogFragment.setArguments(arguments);

        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();

        // Fails fast when the fragment was not built through newInstance, before any view work is
        // done.
        if (arguments == null || !arguments.containsKey(STORAGE_TYPE) || !arguments.containsKey(ADVERT_KEY)) {
            throw new IllegalArgumentException("StorageId or advert is missed");
        }

        // Restores the setter values after recreation, since only the arguments bundle survives on
        // its own.
        if (savedInstanceState != null) {
            mPositiveButton = savedInstanceState.getInt(POSITIVE_BUTTON);
            mNegativeButton = savedInstanceState.getInt(NEGATIVE_BUTTON);
            mMessage = savedInstanceState.getInt(MESSAGE);
            mTitle = savedInstanceState.getString(TITLE);
        }

        final String storageName = arguments.getString(STORAGE_TYPE);
        // Reads from the same arguments bundle as the line above.
        final Advertisement advertisement = getArguments().getParcelable(ADVERT_KEY);

        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Without a listener, a click only dismisses the dialog and nothing is reported.
                if (mDialogChoiceListener == null) {
                    return;
                }

                switch (id) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Rebuilds the Storage value from its saved name, for example "X" becomes
                        // Storage.valueOf("X").
                        mDialogChoiceListener.onDeleteClicked(dialog, Storage.valueOf(storageName), advertisement);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        mDialogChoiceListener.onCancelClicked(dialog);
                        break;
                    // No neutral button is set, so other ids are ignored.
                    default:
                        break;
                }
            }
        };

        // The view is inflated with a null root because AlertDialog attaches it through setView.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.layout_advert_delete_dialog, null);
        ((TextView) dialogView.findViewById(R.id.dialog_title)).setText(mTitle);
        TextView dialogMessage = dialogView.findViewById(R.id.dialog_message);
        // Resource ids are positive, so 0 means no message was set and the view is removed from
        // layout instead of showing empty.
        if (mMessage > 0) {
            dialogMessage.setText(mMessage);
        } else {
            dialogMessage.setVisibility(View.GONE);
        }

        return new AlertDialog
                .Builder(getActivity(), R.style.AvtoelonTheme_Dialog)
                .setView(dialogView)
                .setPositiveButton(mPositiveButton, buttonListener)
                .setNegativeButton(mNegativeButton, buttonListener)
                .create();
    }

    /**
     * The listener is not saved; after recreation it can only come back through onAttach or a new
     * setter call.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(POSITIVE_BUTTON, mPositiveButton);
        outState.putInt(NEGATIVE_BUTTON, mNegativeButton);
        outState.putInt(MESSAGE, mMessage);
        outState.putString(TITLE, mTitle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that implements the interface replaces any listener set earlier through
        // the setter.
        if (context instanceof DialogChoiceListener) {
            mDialogChoiceListener = (DialogChoiceListener) context;
        }
    }

    public AdvertDeleteDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    public AdvertDeleteDialogFragment setMessage(int message) {
        mMessage = message;
        return this;
    }

    public AdvertDeleteDialogFragment setPositiveButton(int buttonRes) {
        mPositiveButton = buttonRes;
        return this;
    }

    public AdvertDeleteDialogFragment setNegativeButton(int buttonRes) {
        mNegativeButton = buttonRes;
        return this;
    }

    public AdvertDeleteDialogFragment setDialogChoiceListener(DialogChoiceListener dialogChoiceListener) {
        mDialogChoiceListener = dialogChoiceListener;
        return this;
    }

    /**
     * Receives the storage and advert that were passed to newInstance, so the host can delete
     * without keeping its own reference.
     */
    public interface DialogChoiceListener {

        void onDeleteClicked(DialogInterface dialog, Storage storage, Advertisement advert);

        void onCancelClicked(DialogInterface dialog);

    }
}

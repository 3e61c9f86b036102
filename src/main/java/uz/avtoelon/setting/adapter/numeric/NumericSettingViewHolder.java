/*
 * Renders one numeric setting row and the edit dialog it opens, forwarding every click and dialog
 * event to its presenter. Binding passes the position and a max value length from resources, then
 * asks the presenter to reopen a dialog saved before the row was rebuilt. The dialog's text field
 * reports each change, OK sends the entered text, Cancel notifies and cancels, and any dismissal
 * clears the stored open flag.
 */
package uz.avtoelon.setting.adapter.numeric;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import uz.avtoelon.R;
import uz.avtoelon.setting.adapter.SettingViewHolder;

public class NumericSettingViewHolder extends SettingViewHolder implements View.OnClickListener, DialogInterface.OnClickListener, NumericSettingContract.SettingView {
    private final TextView mTitleTextView;
    private final TextView mValueTextView;
    private final View mDivider;
    private final NumericSettingContract.Presenter mPresenter;
    private EditText mInputEditText;

    public NumericSettingViewHolder(View itemView, NumericSettingContract.Presenter presenter) {
        super(itemView);

        mPresenter = presenter;
        // Registers itself before any bind, so the presenter's calls during setSettingPosition
        // reach this row.
        mPresenter.setView(this);
        mTitleTextView = itemView.findViewById(R.id.item_setting_numeric_title);
        mValueTextView = itemView.findViewById(R.id.item_setting_numeric_value);
        mDivider = itemView.findViewById(R.id.item_setting_numeric_divider);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mPresenter.onClicked();
    }

    @Override
    public void onBind(int position) {
        mPresenter.setSettingPosition(
                position,
                itemView.getContext().getResources().getInteger(R.integer.fragment_push_settings_value_max_length));
        // Must follow setSettingPosition, since restoring compares the stored key with the setting
        // just bound.
        mPresenter.restoreState();
    }

    @Override
    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    @Override
    public void setValue(String value) {
        mValueTextView.setText(value);
    }

    @Override
    public void showDivider() {
        mDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDivider() {
        // INVISIBLE keeps the divider's space, so the row height stays the same with or without
        // it.
        mDivider.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEdit() {
        final Context context = itemView.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext(), R.style.AvtoelonTheme_Dialog);

        final View layout = LayoutInflater.from(context).inflate(R.layout.layout_edit_numeric, null);
        mInputEditText = layout.findViewById(R.id.layout_edit_numeric_input);
        // The text is set before the watcher is attached, so prefilling does not write a state
        // entry.
        mInputEditText.setText(mPresenter.getValue());
        mInputEditText.addTextChangedListener(mAlertDialogTextChangedListener);
        mInputEditText.requestFocus();

        builder.setView(layout);
        builder.setTitle(mPresenter.getEditLabel());
        builder.setPositiveButton(R.string.dialog_button_ok, this);
        builder.setNegativeButton(R.string.dialog_button_cancel, this);
        builder.setOnDismissListener(mAlertDialogDismissListener);
        builder.show();
        mPresenter.onEditShowed();
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Guards against a field already cleared by an earlier OK.
                if (mInputEditText == null) return;
                String newValue = mInputEditText.getText().toString();
                mPresenter.onValueEntered(newValue);
                mInputEditText = null;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                mPresenter.onEditCancelled();
                // Cancelling also fires the dismiss listener, so the presenter gets both the
                // cancel and the dismissal.
                dialog.cancel();
                break;
        }
    }

    /**
     * Runs after OK, after Cancel, and when the dialog is closed any other way.
     */
    private final DialogInterface.OnDismissListener mAlertDialogDismissListener =
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mPresenter.onEditDismissed();
                }
            };

    private final TextWatcher mAlertDialogTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires on each edit, deletions included.
            mPresenter.onValueChanged(s.toString());
        }
    };
}

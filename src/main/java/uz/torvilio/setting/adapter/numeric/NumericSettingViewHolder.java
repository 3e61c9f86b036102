/*
 * Renders one numeric setting row and its edit dialog, leaving all decisions to its presenter.
 * Construction registers the holder as the presenter's view. Each bind passes the position and the
 * max-length resource, then asks the presenter to reopen a dialog left open before. A row tap goes
 * to the presenter, which calls back showEdit. While the dialog is open, every edit is sent to the
 * presenter, OK submits the text, and any kind of closing clears the open state.
 */
package uz.torvilio.setting.adapter.numeric;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import uz.torvilio.R;
import uz.torvilio.setting.adapter.SettingViewHolder;

/**
 * Класс, который показывает Dialog для редактирования настройки в текстовом виде.
 */
public class NumericSettingViewHolder extends SettingViewHolder implements
        View.OnClickListener,
        DialogInterface.OnClickListener,
        NumericSettingContract.SettingView {

    /**
     * Слушатель, который срабатывает при закрытии Dialog'а.
     */
    private final DialogInterface.OnDismissListener mAlertDialogDismissListener =
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Fires after OK, Cancel or an outside tap, following any button handler, so
                    // the open flag is cleared however the dialog closes.
                    mPresenter.onEditDismissed();
                }
            };

    private final TextWatcher mAlertDialogTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Sends the whole text after every edit so the draft can be restored on a rebind.
            mPresenter.onValueChanged(editable.toString());
        }
    };

    private final NumericSettingContract.Presenter mPresenter;
    private final TextView mTitleTextView;
    private final TextView mValueTextView;
    private final View mDivider;
    /**
     * Replaced by each showEdit and cleared after OK, so a positive click with no fresh dialog is
     * ignored.
     */
    private EditText mInputEditText;

    public NumericSettingViewHolder(View itemView, NumericSettingContract.Presenter numericSettingPresenter) {
        super(itemView);
        mPresenter = numericSettingPresenter;
        // Registered before any bind, because setSettingPosition updates only a non-null view.
        mPresenter.setView(this);

        mTitleTextView = itemView.findViewById(R.id.item_setting_numeric_title);
        mValueTextView = itemView.findViewById(R.id.item_setting_numeric_value);
        mDivider = itemView.findViewById(R.id.item_setting_numeric_divider);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        mPresenter.onClicked();
    }

    @Override
    public void onBind(int position) {
        // The max-length integer resource bounds how many characters the shown value may have
        // before it displays as 0.
        mPresenter.setSettingPosition(
                position,
                itemView
                        .getContext()
                        .getResources()
                        .getInteger(R.integer.fragment_push_settings_value_max_length)
        );
        // Must follow setSettingPosition, which sets the setting whose key restoreState compares.
        mPresenter.restoreState();
    }

    /**
     * Отправляет название в виджет.
     *
     * @param title Текущее название.
     */
    @Override
    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * Отправляет значение в виджет.
     *
     * @param value Текущее значение.
     */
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
        // INVISIBLE keeps the divider's layout space.
        mDivider.setVisibility(View.INVISIBLE);
    }

    /**
     * Открывает Dialog с редактированием значения.
     */
    @Override
    public void showEdit() {
        final Context context = itemView.getContext();
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.TorvilioUzbekistanTheme_Dialog);
        // Inflated with a null parent, since the dialog supplies the container.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_numeric, null);
        mInputEditText = view.findViewById(R.id.layout_edit_numeric_input);
        // The text is set before the watcher is attached, so prefilling does not store a draft
        // state.
        mInputEditText.setText(mPresenter.getValue());
        mInputEditText.addTextChangedListener(mAlertDialogTextChangedListener);
        mInputEditText.requestFocus();

        alertDialog.setView(view);
        alertDialog.setTitle(mPresenter.getEditLabel());
        alertDialog.setPositiveButton(R.string.dialog_button_ok, this);
        alertDialog.setNegativeButton(R.string.dialog_button_cancel, this);
        alertDialog.setOnDismissListener(mAlertDialogDismissListener);
        alertDialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Ignores a positive click that arrives after the field has already been cleared.
                if (mInputEditText == null) {
                    return;
                }
                mPresenter.onValueEntered(mInputEditText.getText().toString());
                mInputEditText = null;
                return;
            case DialogInterface.BUTTON_NEGATIVE:
                // Cancelling also dismisses the dialog, which fires the dismiss listener and
                // clears the open state.
                dialog.cancel();
                return;
            default:
        }
    }

}

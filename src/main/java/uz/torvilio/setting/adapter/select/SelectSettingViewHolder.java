/*
 * Renders a selectable setting row and forwards user actions to its presenter. The constructor
 * registers the holder as the presenter's view, then builds an adapter over the presenter's option
 * list. Each bind calls setSettingPosition, which calls back into setTitle, turnOn or turnOff,
 * setDate, the divider methods and update. The options dialog lists that adapter, reports a pick
 * through onValueSelected and reports any dismissal through onOptionDismissed.
 */
package uz.torvilio.setting.adapter.select;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import uz.torvilio.R;
import uz.torvilio.setting.adapter.SettingViewHolder;

public class SelectSettingViewHolder extends SettingViewHolder implements AdapterView.OnItemClickListener, View.OnClickListener, SelectSettingContract.SettingView {

    private View mDivider;

    private TextView mTitleTextView;
    private TextView mDate;
    private CompoundButton mSwitch;

    private ArrayAdapter<SelectSettingPresenter.SelectableSettingItem> mAdapter;

    private SelectSettingContract.Presenter mPresenter;

    private AlertDialog mChoicesDialog;
    /**
     * Any dismissal, including the one that follows a pick, tells the presenter the dialog is
     * closed.
     */
    private final DialogInterface.OnDismissListener mAlertDialogDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            mPresenter.onOptionDismissed();
        }
    };

    public SelectSettingViewHolder(View view, SelectSettingContract.Presenter presenter) {
        super(view);

        mPresenter = presenter;
        mPresenter.setView(this);

        mTitleTextView = (TextView) view.findViewById(R.id.item_setting_select_title);
        mSwitch = (CompoundButton) view.findViewById(R.id.item_setting_select_switch);
        mDate = (TextView) view.findViewById(R.id.item_setting_select_date);
        mDivider = view.findViewById(R.id.item_setting_select_divider);

        // The adapter uses the presenter's list directly, so refilling it in setSettingPosition
        // followed by notifyDataSetChanged refreshes the rows.
        mAdapter = new ArrayAdapter<>(view.getContext(), R.layout.layout_select_dialog_singlechoice, mPresenter.getValues());

        mSwitch.setOnClickListener(this);
    }

    @Override
    public void onBind(int position) {
        mPresenter.setSettingPosition(position);
    }

    @Override
    public void onClick(View v) {
        // isChecked is read after the click has flipped the switch, so it gives the new state.
        mPresenter.switchToggled(mSwitch.isChecked());
    }

    @Override
    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    @Override
    public void update() {
        // Rows are refreshed before restoreState, so a reopened dialog shows the current options.
        mAdapter.notifyDataSetChanged();

        mPresenter.restoreState();
    }

    @Override
    public void setDate(int format, int remainHour) {
        Resources resources = mDate.getContext().getResources();
        // The count both selects the plural form and fills the format argument.
        String date = resources.getQuantityString(format, remainHour, remainHour);
        mDate.setText(date);
    }

    @Override
    public void turnOff() {
        mSwitch.setChecked(false);
    }

    @Override
    public void turnOn() {
        mSwitch.setChecked(true);
        // Clears any remaining-time text, which is only shown while a non-default value is active.
        mDate.setText("");
    }

    @Override
    public void showOptions() {
        Context context = mSwitch.getContext();

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TorvilioUzbekistanTheme_Dialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.layout_list, null);
        builder.setView(dialogView);

        builder.setTitle(R.string.fragment_settings_select_action_title);

        final ListView listView = (ListView) dialogView.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(mAdapter);
        // Scrolls the list to the current value's row.
        listView.setSelection(mPresenter.getSelectedValuePosition());

        builder.setOnDismissListener(mAlertDialogDismissListener);
        mChoicesDialog = builder.show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The pick is reported before dismissing; the dismissal then fires the dismiss listener,
        // which records the dialog as closed.
        mPresenter.onValueSelected(position);
        mChoicesDialog.dismiss();
        mChoicesDialog = null;
    }

    @Override
    public void showDivider() {
        mDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDivider() {
        // INVISIBLE keeps the divider's space, so row heights stay the same.
        mDivider.setVisibility(View.INVISIBLE);
    }
}

/*
 * Renders a select-style setting row with a switch and a remaining-time label, and shows the
 * options dialog on request. Switch clicks, option picks and dialog dismissal all go to the
 * presenter. The dialog list uses an adapter built once over the presenter's live item list, so
 * each bind refreshes it through update instead of making a new adapter.
 */
package uz.avtoelon.setting.adapter.select;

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

import androidx.annotation.PluralsRes;
import androidx.appcompat.app.AlertDialog;

import uz.avtoelon.R;
import uz.avtoelon.setting.adapter.SettingViewHolder;

public class SelectSettingViewHolder extends SettingViewHolder implements AdapterView.OnItemClickListener, View.OnClickListener, SelectSettingContract.SettingView {
    private TextView mTitleTextView;
    private CompoundButton mSwitch;
    private TextView mDate;
    private View mDivider;
    private ArrayAdapter<SelectSettingPresenter.SelectableSettingItem> mAdapter;
    private AlertDialog mChoicesDialog;
    private SelectSettingContract.Presenter mPresenter;

    public SelectSettingViewHolder(View itemView, SelectSettingContract.Presenter presenter) {
        super(itemView);

        mPresenter = presenter;
        // Registered before any bind, so setSettingPosition can drive this row.
        mPresenter.setView(this);

        mTitleTextView = itemView.findViewById(R.id.item_setting_select_title);
        mSwitch = itemView.findViewById(R.id.item_setting_select_switch);
        mDate = itemView.findViewById(R.id.item_setting_select_date);
        mDivider =itemView.findViewById(R.id.item_setting_select_divider);

        // Wraps the presenter's own list, which the presenter refills on every bind.
        mAdapter = new ArrayAdapter<SelectSettingPresenter.SelectableSettingItem>(
                itemView.getContext(),
                R.layout.layout_select_dialog_singlechoice,
                mPresenter.getValues());
        mSwitch.setOnClickListener(this);
    }

    @Override
    public void onBind(final int position) {
        mPresenter.setSettingPosition(position);
    }

    @Override
    public void onClick(View view) {
        // A switch has already toggled when its click listener runs, so this passes the new
        // checked state.
        mPresenter.switchToggled(mSwitch.isChecked());
    }

    @Override
    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * Refreshes the list before restoring, so a reopened dialog shows this row's options.
     */
    @Override
    public void update() {
        mAdapter.notifyDataSetChanged();
        mPresenter.restoreState();
    }

    @Override
    public void setDate(@PluralsRes int pluralsRes, int date) {
        Resources resources = mDate.getContext().getResources();
        // The count both selects the plural form and fills the format argument.
        mDate.setText(resources.getQuantityString(pluralsRes, date, date));
    }

    @Override
    public void turnOff() {
        mSwitch.setChecked(false);
    }

    @Override
    public void turnOn() {
        mSwitch.setChecked(true);
        // A checked switch shows no remaining time.
        mDate.setText("");
    }

    @Override
    public void showOptions() {
        final Context context = mSwitch.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AvtoelonTheme_Dialog);
        final View layout = LayoutInflater.from(context).inflate(R.layout.layout_list, null);
        builder.setView(layout);
        builder.setTitle(R.string.fragment_settings_select_action_title);
        ListView listView = layout.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(mAdapter);
        // Scrolls the list to the current option.
        listView.setSelection(mPresenter.getSelectedValuePosition());
        builder.setOnDismissListener(mAlertDialogDismissListener);
        // Kept so that a pick can close it.
        mChoicesDialog = builder.show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        mPresenter.onValueSelected(position);
        // Dismissing triggers the dismiss listener, which clears the stored open flag.
        mChoicesDialog.dismiss();
        mChoicesDialog = null;
    }
    /**
     * Also runs when the dialog is closed without a pick.
     */
    private final DialogInterface.OnDismissListener mAlertDialogDismissListener =
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mPresenter.onOptionDismissed();
                }
            };

    @Override
    public void showDivider() {
        mDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDivider() {
        // INVISIBLE keeps the divider's space in the layout.
        mDivider.setVisibility(View.INVISIBLE);
    }
}

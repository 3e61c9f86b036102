/*
 * Presents one setting whose value is picked from a fixed set of options, backed by a group
 * presenter that supplies settings by position and saves changes. setSettingPosition must run
 * first: it loads the setting, rebuilds the option list shared with the view's adapter, and pushes
 * the title, switch, remaining time and divider to the view. Later toggles, picks and dismissals
 * all read that loaded setting. The dialog's open or closed state is kept in the state repository,
 * so restoreState can reopen it for the matching setting.
 */
package uz.torvilio.setting.adapter.select;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kz.albevo.sdk.api.models.Setting;
import kz.albevo.sdk.api.models.UserSetting;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Translatable;
import kz.albevo.sdk.util.Utils;

import uz.torvilio.R;
import uz.torvilio.setting.domain.SettingState;
import uz.torvilio.setting.domain.SettingStateRepository;
import uz.torvilio.setting.group.GroupSettingsContract;
import uz.torvilio.util.AppUtils;

public class SelectSettingPresenter implements SelectSettingContract.Presenter {

    private static final String TAG = "SelectSettingPresenter";

    private Setting mSetting;

    private SelectSettingContract.SettingView mView;

    private GroupSettingsContract.Presenter mPresenter;

    /**
     * Option rows in possible-value order. The view holder's adapter wraps this same list, so it
     * is cleared and refilled in place rather than replaced.
     */
    private List<SelectableSettingItem> mItems;

    /**
     * Index in mItems of the current value, used to scroll the options dialog.
     */
    private int mSelectedValuePosition;

    private SettingStateRepository mSettingStateRepository;

    public SelectSettingPresenter(GroupSettingsContract.Presenter presenter, SettingStateRepository settingStateRepository) {
        mPresenter = presenter;
        mSettingStateRepository = settingStateRepository;
        mItems = new ArrayList<>();
    }

    @Override
    public void setView(SelectSettingContract.SettingView v) {
        mView = v;
    }

    @Override
    public void setSettingPosition(int position) {
        mSetting = mPresenter.getSetting(position);
        mItems.clear();
        // Falls back to the last option when no key matches the current value; with three options
        // and no match, it stays 2.
        mSelectedValuePosition = mSetting.getPossibleValues().size() - 1;

        // The effective value is the user's stored value if one is present, otherwise the
        // setting's default.
        String value;
        if (mSetting.getUserSetting() != null) {
            value = mSetting.getUserSetting().getValue();
        } else {
            value = mSetting.getDefaultValue();
        }

        // Positions follow the key iteration order of the possible-values map, so item i and
        // selection index i stay aligned.
        int i = 0;
        for (String key : mSetting.getPossibleValues().keySet()) {
            mItems.add(new SelectableSettingItem(key, LocaleHelper.getLabel((Translatable) mSetting.getPossibleValues().get(key))));

            if (key.equals(value)) {
                mSelectedValuePosition = i;
            }

            ++i;
        }

        if (mView != null) {
            mView.setTitle(LocaleHelper.getLabel(mSetting));

            // The switch is on when the default value is in effect. Any other value turns it off
            // and shows how long remains until the user value expires.
            if (value.equals(mSetting.getDefaultValue())) {
                mView.turnOn();
            } else {
                mView.turnOff();

                setDate();
            }

            // No divider above the first row, or above a row that continues the previous row's
            // subgroup.
            if (position <= 0 || isSubgroup(position)) {
                mView.hideDivider();
            } else {
                mView.showDivider();
            }

            mView.update();
        }
    }

    /**
     * True only when this row's subgroup is non-null and equals the previous row's; row 0 has no
     * predecessor and returns false.
     */
    private boolean isSubgroup(int position) {
        if (position < 1) {
            return false;
        }

        Setting currentSetting = mPresenter.getSetting(position);
        Setting previousSetting = mPresenter.getSetting(position - 1);

        return currentSetting.getSubgroup() != null && currentSetting.getSubgroup().equals(previousSetting.getSubgroup());
    }

    /**
     * Shows the time left until the user setting expires, in days, hours or minutes. Without a
     * view or a user setting nothing happens, and an unparsable expiration time is logged and
     * leaves the text untouched.
     */
    private void setDate() {
        UserSetting userSetting = mSetting.getUserSetting();
        if (mView == null || userSetting == null) {
            return;
        }

        Locale locale = LocaleHelper.getInstance().getLocale();
        try {
            Date expirationDate = Utils.formatDate(userSetting.getExpirationTime(), "yyyy-MM-dd HH:mm:ss", locale);
            Date currentDate = AppUtils.getCurrentTime();
            long diffMinutes = (int) AppUtils.getDateDifferenceInMinutes(currentDate, expirationDate);
            int stringFormat = getRemainingTimeStringFormat(diffMinutes);
            int remainHour = getRemainingTime(diffMinutes);

            mView.setDate(stringFormat, remainHour);
        } catch (ParseException exception) {
            Logger.e(TAG, exception.getLocalizedMessage(), exception);
        }
    }

    @Override
    public void onValueSelected(int position) {
        // position indexes mItems, so it is only valid after setSettingPosition has filled the
        // list.
        String selectedValue = mItems.get(position).getKey();
        String value = mSetting.getUserSetting() != null ? mSetting.getUserSetting().getValue() : mSetting.getDefaultValue();

        // Saves through the group presenter only when the pick differs from the current effective
        // value.
        if (!selectedValue.equals(value)) {
            String key = mSetting.getKey();
            mPresenter.saveSetting(key, selectedValue);
        }
    }

    @Override
    public List<SelectableSettingItem> getValues() {
        return mItems;
    }

    @Override
    public int getSelectedValuePosition() {
        return mSelectedValuePosition;
    }

    @Override
    public void switchToggled(boolean isChecked) {
        // Turning the switch on restores the default; a save is issued only when a non-default
        // value is active.
        if (isChecked) {
            String value = mSetting.getUserSetting() != null ? mSetting.getUserSetting().getValue() : mSetting.getDefaultValue();
            if (!value.equals(mSetting.getDefaultValue())) {
                mPresenter.saveSetting(mSetting.getKey(), "0 second");
            }

            if (mView != null) {
                mView.turnOn();
            }
        } else {
            // Turning it off opens the options dialog but keeps the switch on until a value is
            // actually picked. It also records that the dialog is open for this setting.
            if (mView != null) {
                mView.showOptions();
                mView.turnOn();

                setState(true);
            }
        }
    }

    @Override
    public void restoreState() {
        // Reopens the options dialog only when the saved state says it was showing and belongs to
        // this row's setting key; any other state is ignored.
        SettingState state = mSettingStateRepository.getSettingState();
        if (state == null) {
            return;
        }

        Map<String, Object> properties = state.getState();
        boolean dialog = (boolean) properties.get(SelectSettingState.SHOW_DIALOG);
        if (!dialog) {
            return;
        }

        if (!properties.containsKey(SelectSettingState.SETTING_KEY)) {
            return;
        }

        Object key = properties.get(SelectSettingState.SETTING_KEY);
        if (!key.equals(mSetting.getKey())) {
            return;
        }

        mView.showOptions();
    }

    /**
     * Records the dialog as closed, so a later restoreState does not reopen it.
     */
    @Override
    public void onOptionDismissed() {
        setState(false);
    }

    /**
     * One option: the key is the possible-value key saved on selection, and the value is its
     * localized label. toString returns the label, which is what ArrayAdapter displays.
     */
    static class SelectableSettingItem {
        private String mKey;
        private String mValue;

        public SelectableSettingItem(String key, String value) {
            mKey = key;
            mValue = value;
        }

        public String getKey() {
            return mKey;
        }

        public String getValue() {
            return mValue;
        }

        public void setKey(String key) {
            mKey = key;
        }

        public void setValue(String value) {
            mValue = value;
        }

        public String toString() {
            return mValue;
        }
    }

    /**
     * Chooses the plural resource by the largest whole unit: 1500 minutes is 1 day (day format),
     * 90 minutes is 1 hour (hour format), and 45 minutes uses the minute format.
     */
    private int getRemainingTimeStringFormat(long minute) {
        int day = (int) TimeUnit.MINUTES.toDays(minute);
        int hour = (int) TimeUnit.MINUTES.toHours(minute);
        if (day > 0) {
            return R.plurals.settings_notification_restart_remaining_day_fmt;
        } else if (hour > 0) {
            return R.plurals.settings_notification_restart_remaining_hour_fmt;
        } else {
            return R.plurals.settings_notification_restart_remaining_minute_fmt;
        }
    }

    /**
     * Returns the truncated count matching getRemainingTimeStringFormat: 1500 minutes gives 1, 90
     * gives 1, and 45 gives 45.
     */
    private int getRemainingTime(long minute) {
        int day = (int) TimeUnit.MINUTES.toDays(minute);
        int hour = (int) TimeUnit.MINUTES.toHours(minute);
        if (day > 0) {
            return day;
        } else if (hour > 0) {
            return hour;
        } else {
            return (int) minute;
        }
    }

    /**
     * Stores in the repository a state for the current setting key, with the dialog flag set to
     * shown or hidden.
     */
    private void setState(boolean isShow) {
        SelectSettingState state = new SelectSettingState(mSetting.getKey(), isShow);
        mSettingStateRepository.setSettingState(state);
    }

}

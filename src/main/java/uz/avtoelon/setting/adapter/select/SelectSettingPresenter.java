/*
 * Binds one select-style setting row to its view. It builds the option list from the setting's
 * possible values and finds the index of the current value. The switch is checked when the value
 * equals the default; otherwise it is unchecked and a remaining-time label is shown. Picks from
 * the options dialog are saved through the group presenter only when they change the value. The
 * switch can reset a non-default value or open the options, and an open dialog is recorded in the
 * setting state repository so restoreState can reopen it for the same setting after a rebind.
 */
package uz.avtoelon.setting.adapter.select;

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

import uz.avtoelon.R;
import uz.avtoelon.setting.domain.SettingState;
import uz.avtoelon.setting.domain.SettingStateRepository;
import uz.avtoelon.setting.group.GroupSettingsContract;
import uz.avtoelon.util.AppUtils;

public class SelectSettingPresenter implements SelectSettingContract.Presenter {
    private final static String TAG = "SelectSettingPresenter";
    private GroupSettingsContract.Presenter mPresenter;
    private Setting mSetting;
    private SelectSettingContract.SettingView mView;

    /**
     * Index of the current value in mItems. It defaults to the last option when none matches, or
     * -1 when there are no options.
     */
    private int mSelectedValuePosition;

    /**
     * The same list instance is handed to the view's adapter through getValues, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<SelectableSettingItem> mItems;

    private SettingStateRepository mSettingStateRepository;

    public SelectSettingPresenter(
            final GroupSettingsContract.Presenter presenter,
            SettingStateRepository settingStateRepository) {
        mPresenter = presenter;
        mSettingStateRepository = settingStateRepository;
        mItems = new ArrayList<>();
    }

    @Override
    public void setSettingPosition(final int position) {
        mSetting = mPresenter.getSetting(position);
        mItems.clear();
        mSelectedValuePosition = mSetting.getPossibleValues().size() - 1;

        String value =
                mSetting.getUserSetting() != null ?
                        mSetting.getUserSetting().getValue() :
                        mSetting.getDefaultValue();

        int i = 0;
        // Order follows the map's key iteration. Example: keys a, b, c with current value b give
        // position 1; a value not among them leaves 2.
        for (String key: mSetting.getPossibleValues().keySet()) {
            mItems.add(new SelectableSettingItem(key, LocaleHelper.getLabel((Translatable) mSetting.getPossibleValues().get(key))));
            if (key.equals(value)) {
                mSelectedValuePosition = i;
            }
             i++;
        }

        if (mView != null) {
            mView.setTitle(LocaleHelper.getLabel(mSetting));
            // The default value shows the switch checked with no date. Any other value unchecks it
            // and shows the time left until the user setting expires.
            if (value.equals(mSetting.getDefaultValue())) {
                mView.turnOn();
            } else {
                mView.turnOff();
                setDate();
            }
            if (position > 0 && !isSubgroup(position)) {
                mView.showDivider();
            } else {
                mView.hideDivider();
            }
            // Comes last, so the adapter refresh and the dialog restore see the rebuilt items.
            mView.update();
        }
    }

    private boolean isSubgroup(int position) {
        if (position < 1) {
            return false;
        }

        Setting setting = mPresenter.getSetting(position);
        Setting prevSetting = mPresenter.getSetting(position - 1);
        return setting.getSubgroup() != null && setting.getSubgroup().equals(prevSetting.getSubgroup());

    }

    /**
     * Parses the expiration time with the fixed pattern in the current locale and shows the minute
     * difference from now, as AppUtils computes it, as a plural count. A parse failure is logged
     * and the label is left as it was.
     */
    private void setDate() {
        UserSetting userSetting = mSetting.getUserSetting();
        if (mView != null && userSetting != null) {
            Locale currentLocale = LocaleHelper.getInstance().getLocale();
            try {
                Date date = Utils.formatDate(userSetting.getExpirationTime(), "yyyy-MM-dd HH:mm:ss", currentLocale);
                final long minutes = (int) AppUtils.getDateDifferenceInMinutes(AppUtils.getCurrentTime(), date);
                int pluralRes = getRemainingTimeStringFormat(minutes);
                int time = getRemainingTime(minutes);
                mView.setDate(pluralRes, time);
            } catch (ParseException e) {
                Logger.e(TAG, e.getLocalizedMessage(), e);
            }
        }

    }

    @Override
    public void onValueSelected(int position) {
        // Maps the clicked list position to its option key.
        String value = mItems.get(position).getKey();
        String userValue = mSetting.getUserSetting() != null ? mSetting.getUserSetting().getValue() : mSetting.getDefaultValue();
        if (!value.equals(userValue)) {
            String settingKey = mSetting.getKey();
            mPresenter.saveSetting(settingKey, value);
        }
    }

    @Override
    public void switchToggled(boolean toggledOff) {
        // When true, a non-default value is replaced by saving "0 second" and the switch is
        // checked. When false, the options dialog opens, the switch is checked and the open
        // dialog is recorded for restoring.
        if (toggledOff) {
            String value = mSetting.getUserSetting() != null ? mSetting.getUserSetting().getValue() : mSetting.getDefaultValue();
            if (!value.equals(mSetting.getDefaultValue())) {
                mPresenter.saveSetting(mSetting.getKey(), "0 second");
            }
            if (mView != null) {
                mView.turnOn();
            }
        } else {
            if (mView != null) {
                mView.showOptions();
                mView.turnOn();
                setState(true);
            }
        }
        // Runs after the local handling, for both toggle directions.
        mPresenter.onSwitchToggled(toggledOff, mSetting);
    }

    @Override
    public void restoreState() {
        SettingState settingState = mSettingStateRepository.getSettingState();
        if (settingState == null) return;
        Map<String, Object> state = settingState.getState();
        boolean showDialog = (Boolean) state.get(SelectSettingState.SHOW_DIALOG);
        if (!showDialog) return;
        if (!state.containsKey(SelectSettingState.SETTING_KEY)) return;
        Object settingKey = state.get(SelectSettingState.SETTING_KEY);
        // Reopens only for the matching key, so another row bound from the same state stays
        // closed.
        if (settingKey.equals(mSetting.getKey()))
            mView.showOptions();

    }

    @Override
    public void onOptionDismissed() {
        setState(false);
    }

    /**
     * Picks the largest whole unit. Examples: 1500 minutes is days, 90 minutes is hours, 45
     * minutes stays minutes; zero or negative spans fall through to minutes.
     */
    private int getRemainingTimeStringFormat(long minutes) {
        int day = (int) TimeUnit.MINUTES.toDays(minutes);
        int hour = (int) TimeUnit.MINUTES.toHours(minutes);

        if (day > 0) {
            return R.plurals.settings_notification_restart_remaining_day_fmt;
        } else if (hour > 0) {
            return R.plurals.settings_notification_restart_remaining_hour_fmt;
        } else {
            return R.plurals.settings_notification_restart_remaining_minute_fmt;
        }
    }

    /**
     * Returns the truncated count for that same unit: 1500 minutes gives 1, 90 gives 1, and 45
     * gives 45.
     */
    private int getRemainingTime(long minutes) {
        int day = (int) TimeUnit.MINUTES.toDays(minutes);
        int hour = (int) TimeUnit.MINUTES.toHours(minutes);

        if (day > 0) {
            return day;
        } else if (hour > 0) {
            return hour;
        } else {
            return (int) minutes;
        }
    }


    /**
     * Overwrites the stored state with this key and the open flag.
     */
    private void setState(boolean showDialog) {
        mSettingStateRepository.setSettingState(new SelectSettingState(mSetting.getKey(), showDialog));
    }

    @Override
    public int getSelectedValuePosition() {
        return mSelectedValuePosition;
    }

    @Override
    public List<SelectableSettingItem> getValues() {
        return mItems;
    }

    @Override
    public void setView(SelectSettingContract.SettingView view) {
        mView = view;
    }

    /**
     * An option pair of stored key and localized label; toString returns the label, which an
     * ArrayAdapter shows in each list row.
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

        @Override
        public String toString() {
            return mValue;
        }
    }
}

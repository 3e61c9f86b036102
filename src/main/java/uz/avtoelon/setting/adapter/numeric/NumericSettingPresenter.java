/*
 * Binds one numeric setting row, fetched by position from the group presenter, and handles its
 * edit dialog. The row shows the saved value or the default, passed through a display format when
 * one exists. While the dialog is open, each text change is stored in the setting state repository
 * with the key, an open flag and the text, so a rebound row can reopen and refill it. An entered
 * value is saved only when it differs from the current one.
 */
package uz.avtoelon.setting.adapter.numeric;

import java.util.Map;

import kz.albevo.sdk.api.models.Setting;
import kz.albevo.sdk.api.models.SettingValueDisplayFormat;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.setting.domain.SettingState;
import uz.avtoelon.setting.domain.SettingStateRepository;
import uz.avtoelon.setting.group.GroupSettingsContract;

public class NumericSettingPresenter implements NumericSettingContract.Presenter {
    private final static String TAG = Logger.makeLogTag("NumericSettingPresenter");

    private final GroupSettingsContract.Presenter mPresenter;
    private NumericSettingContract.SettingView mView;
    /**
     * Set by setSettingPosition; the handlers below read it, so a row must be bound before its
     * view raises events.
     */
    private Setting mSetting;

    private SettingStateRepository mSettingStateRepository;

    public NumericSettingPresenter(
            final GroupSettingsContract.Presenter presenter,
            SettingStateRepository settingStateRepository) {
        mPresenter = presenter;
        mSettingStateRepository = settingStateRepository;
    }

    /**
     * Shows the dialog first, so it is filled from any stored text, then records an open dialog
     * for this key without text.
     */
    @Override
    public void onClicked() {
        if (mView != null) {
            mView.showEdit();
            setState(true);
        }
    }

    @Override
    public String getValue() {
        // Text typed into the dialog wins over the saved value, so a recreated dialog keeps the
        // user's input.
        SettingState state = mSettingStateRepository.getSettingState();
        if (state != null) {
            Map<String, Object> stateValue = state.getState();
            if (stateValue.containsKey(NumericSettingState.INPUT_EDIT_DIALOG_TEXT)) {
                return stateValue.get(NumericSettingState.INPUT_EDIT_DIALOG_TEXT).toString();
            }
        }
        return mSetting.getUserSetting() != null ? mSetting.getUserSetting().getValue() : mSetting.getDefaultValue();
    }

    @Override
    public void setSettingPosition(final int position, int editTextMaxLength) {
        mSetting = mPresenter.getSetting(position);

        if (mView != null) {
            mView.setTitle(LocaleHelper.getLabel(mSetting));
            mView.setValue(getDisplayValue(editTextMaxLength));

            // There is no divider on the first row or on a row that continues the previous row's
            // subgroup; a row without a subgroup gets one.
            if (position > 0 && !isSubgroup(position)) {
                mView.showDivider();
            } else {
                mView.hideDivider();
            }
        }
    }

    @Override
    public void restoreState() {
        SettingState settingState = mSettingStateRepository.getSettingState();
        if (settingState == null) return;
        Map<String, Object> state = settingState.getState();
        boolean showDialog = (Boolean) state.get(NumericSettingState.SHOW_DIALOG);
        if (!showDialog) return;
        if (!state.containsKey(NumericSettingState.SETTING_KEY)) return;
        Object settingKey = state.get(NumericSettingState.SETTING_KEY);
        // Only the row whose key matches the stored key reopens the dialog.
        if (settingKey.equals(mSetting.getKey()))
            mView.showEdit();

    }

    @Override
    public void onEditDismissed() {
        // The view calls this on every dismissal, after OK and Cancel too, so a later rebind won't
        // reopen the dialog.
        setState(false);
    }

    @Override
    public void onEditCancelled() {
        mPresenter.onEditCancelled(mSetting);
    }

    @Override
    public void onValueChanged(String newValue) {
        // Each change replaces the stored state, keeping the open flag with the latest text.
        mSettingStateRepository.setSettingState(new NumericSettingState(mSetting.getKey(), true, newValue));
    }

    @Override
    public void onEditShowed() {
        mPresenter.onEditShowed(mSetting);
    }

    @Override
    public void onValueEntered(String newValue) {
        // Nothing is saved when the entry equals the saved or default value.
        if (!newValue.equals(getUserValue()))
            mPresenter.saveSetting(mSetting.getKey(), newValue);
    }

    @Override
    public String getEditLabel() {
        return LocaleHelper.getLabel(mSetting);
    }

    /**
     * Example: "15" with max length 3 becomes 15 in the localized format; "1234" is too long and
     * "abc" fails to parse, and both show 0. Without a format the raw string is shown.
     */
    private String getDisplayValue(int editTextMaxLength) {
        long number = 0;
        String userValueString = getUserValue();
        number = getValidatedValue(userValueString, editTextMaxLength);
        SettingValueDisplayFormat displayFormat = mSetting.getDisplayFormat();

        if (displayFormat != null) {
            return String.format(LocaleHelper.getLabel(displayFormat), number);
        }

        return userValueString;
    }

    private String getUserValue() {
        return mSetting.getUserSetting() != null ? mSetting.getUserSetting().getValue() : mSetting.getDefaultValue();
    }

    private long getValidatedValue(String userValueString, int editTextMaxLength) {
        long number = 0;

        if (userValueString.length() > editTextMaxLength) {
            Logger.e(TAG, "getDisplayValue: value's max length exceeded: " + userValueString);
        } else {
            try {
                number = Long.parseLong(userValueString);
            } catch (NumberFormatException e) {
                Logger.e(TAG, "getDisplayValue: value is not a natural number: " + userValueString);
            }
        }
        return number;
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
     * Stores only the key and the flag, dropping any earlier typed text.
     */
    private void setState(boolean showDialog) {
        mSettingStateRepository.setSettingState(new NumericSettingState(mSetting.getKey(), showDialog));
    }

    @Override
    public void setView(NumericSettingContract.SettingView view) {
        mView = view;
    }
}

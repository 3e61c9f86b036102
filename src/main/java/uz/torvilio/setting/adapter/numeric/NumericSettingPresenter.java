/*
 * Presents one numeric setting row. It fetches the Setting by position from the group presenter,
 * shows its label and formatted value, and decides whether to draw a divider. Edit-dialog state
 * lives in the shared SettingStateRepository: clicks mark the dialog open, keystrokes store the
 * draft text, and dismissal clears both. A later rebind can then reopen the dialog with the draft.
 * An entered value is saved through the group presenter only when it differs from the stored user
 * or default value.
 */
package uz.torvilio.setting.adapter.numeric;

import java.util.Map;

import kz.albevo.sdk.api.models.Setting;
import kz.albevo.sdk.api.models.SettingValueDisplayFormat;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;

import uz.torvilio.setting.domain.SettingState;
import uz.torvilio.setting.domain.SettingStateRepository;
import uz.torvilio.setting.group.GroupSettingsContract;

public class NumericSettingPresenter implements NumericSettingContract.Presenter {

    private static final String TAG = Logger.makeLogTag(NumericSettingPresenter.class.getSimpleName());

    private final GroupSettingsContract.Presenter mPresenter;
    private NumericSettingContract.SettingView mView;
    /**
     * Assigned in setSettingPosition. getValue, restoreState, onValueChanged and the save paths
     * dereference it, so a bind must come first.
     */
    private Setting mSetting;
    private SettingStateRepository mSettingStateRepository;

    public NumericSettingPresenter(
            GroupSettingsContract.Presenter presenter,
            SettingStateRepository settingStateRepository) {
        this.mPresenter = presenter;
        mSettingStateRepository = settingStateRepository;
    }

    @Override
    public void setView(NumericSettingContract.SettingView view) {
        mView = view;
    }

    @Override
    public void onClicked() {
        // Without a view nothing opens, so no open-dialog state is recorded either.
        if (mView != null) {
            mView.showEdit();
            setState(true);
        }
    }

    @Override
    public String getValue() {
        // Text typed in an open dialog takes precedence over the stored value, so a dialog
        // reopened after a rebind shows the draft.
        SettingState state = mSettingStateRepository.getSettingState();
        if (state != null) {
            Map<String, Object> stateMap = state.getState();
            if (stateMap.containsKey(NumericSettingState.INPUT_EDIT_DIALOG_TEXT)) {
                return stateMap.get(NumericSettingState.INPUT_EDIT_DIALOG_TEXT).toString();
            }
        }
        return mSetting.getUserSetting() != null
                ? mSetting.getUserSetting().getValue()
                : mSetting.getDefaultValue();
    }

    @Override
    public void setSettingPosition(int position, int maxLength) {
        Setting setting = mPresenter.getSetting(position);
        mSetting = setting;
        if (mView != null) {
            mView.setTitle(LocaleHelper.getLabel(setting));
            mView.setValue(getDisplayValue(maxLength));

            // A divider is shown except on the first row and on rows that continue the previous
            // row's subgroup. For example, if positions 2 and 3 are both in subgroup A, row 2
            // shows a divider and row 3 hides it.
            if (position > 0 && !isSubgroup(position)) {
                mView.showDivider();
            } else {
                mView.hideDivider();
            }
        }
    }

    @Override
    public void restoreState() {
        SettingState state = mSettingStateRepository.getSettingState();
        if (state == null) {
            return;
        }
        Map<String, Object> stateMap = state.getState();
        // The editor reopens only when the stored state is flagged as showing a dialog and is
        // keyed to this row's setting, so other rows bound afterwards leave it closed.
        if (!(boolean) stateMap.get(NumericSettingState.SHOW_DIALOG)) {
            return;
        }
        if (!stateMap.containsKey(NumericSettingState.SETTING_KEY)) {
            return;
        }
        if (stateMap.get(NumericSettingState.SETTING_KEY).equals(mSetting.getKey())) {
            mView.showEdit();
        }
    }

    @Override
    public void onEditDismissed() {
        setState(false);
    }

    @Override
    public void onValueChanged(String inputEditDialogText) {
        // Each keystroke replaces the shared state with this key, an open flag and the full text.
        // Empty text is not stored, so a cleared field makes getValue fall back to the saved
        // value.
        mSettingStateRepository.setSettingState(
                new NumericSettingState(
                        mSetting.getKey(),
                        true,
                        inputEditDialogText
                )
        );
    }

    @Override
    public void onValueEntered(String newValue) {
        // Compares against the stored value, not the draft. For example, stored "10" and entered
        // "10" saves nothing, while " 10" differs and is saved.
        final String oldValue = getUserValue();
        if (!newValue.equals(oldValue)) {
            mPresenter.saveSetting(mSetting.getKey(), newValue);
        }
    }

    @Override
    public String getEditLabel() {
        return LocaleHelper.getLabel(mSetting);
    }

    /**
     * With a display format, the validated long is substituted into the format label. For example,
     * "15" with a label "%d min" yields "15 min". Without a format, the raw string is returned
     * unvalidated.
     */
    private String getDisplayValue(int maxLength) {
        String value = getUserValue();
        long validatedValue = getValidatedValue(value, maxLength);
        SettingValueDisplayFormat format = mSetting.getDisplayFormat();
        return format != null
                ? String.format(LocaleHelper.getLabel(format), validatedValue)
                : value;
    }

    private String getUserValue() {
        return mSetting.getUserSetting() != null
                ? mSetting.getUserSetting().getValue()
                : mSetting.getDefaultValue();
    }

    private long getValidatedValue(String value, int maxLength) {
        // Length is checked before parsing, so a sign counts as a character. Too many characters
        // or a non-number both display as 0; for example, maxLength 3 and "1234" gives 0.
        if (value.length() > maxLength) {
            Logger.e(TAG, "getDisplayValue: value's max length exceeded: " + value);
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            Logger.e(TAG, "getDisplayValue: value is not a natural number: " + value);
            return 0;
        }
    }

    private boolean isSubgroup(int position) {
        // Position 0 has no predecessor to compare with.
        if (position < 1) {
            return false;
        }
        Setting current = mPresenter.getSetting(position);
        Setting previous = mPresenter.getSetting(position - 1);
        // A null subgroup never counts as continuing, even when the previous row's subgroup is
        // also null.
        return current.getSubgroup() != null && current.getSubgroup().equals(previous.getSubgroup());
    }

    private void setState(boolean showDialog) {
        // The two-argument state has no draft text, so this call also discards any typed draft.
        mSettingStateRepository.setSettingState(
                new NumericSettingState(mSetting.getKey(), showDialog)
        );
    }
}

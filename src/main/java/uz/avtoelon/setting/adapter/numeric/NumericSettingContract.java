/*
 * Declares the two roles of a numeric setting row. The presenter binds a setting by list position
 * and follows the edit dialog's lifecycle and typed text. The view shows the title, value, divider
 * and edit dialog.
 */
package uz.avtoelon.setting.adapter.numeric;

public class NumericSettingContract {
    public interface Presenter {
        void setSettingPosition(int position, int editTextMaxLength);

        void onClicked();
        String getValue();
        void onValueChanged(String newValue);
        void restoreState();
        void onEditDismissed();
        void onEditCancelled();
        void onEditShowed();
        void onValueEntered(String newValue);
        String getEditLabel();

        void setView(SettingView view);
    }

    interface SettingView {
        void setTitle(String title);
        void setValue(String value);
        void showDivider();
        void hideDivider();
        void showEdit();
    }
}

/*
 * Declares the two roles of a select-style setting row. The presenter binds by position, supplies
 * the option list and selected index, and reacts to picks, switch toggles and dialog dismissal.
 * The view shows the title, switch, remaining time, divider and options dialog.
 */
package uz.avtoelon.setting.adapter.select;

import androidx.annotation.PluralsRes;

import java.util.List;

public class SelectSettingContract {
    public interface Presenter {
        void setSettingPosition(int position);

        void onValueSelected(int value);

        void restoreState();

        void onOptionDismissed();

        void switchToggled(boolean turnOff);

        int getSelectedValuePosition();

        List<SelectSettingPresenter.SelectableSettingItem> getValues();

        void setView(SettingView view);
    }

    interface SettingView {
        void update();

        void setTitle(String title);

        void setDate(@PluralsRes int pluralsRes, int date);

        void turnOff();

        void turnOn();

        void showOptions();

        void showDivider();

        void hideDivider();
    }
}

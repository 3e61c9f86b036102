/*
 * Defines the two-way contract for a selectable setting row. The presenter receives the row
 * position, switch toggles, value picks and dialog dismissals, and it drives the view's title,
 * switch, remaining-time text, options dialog and divider.
 */
package uz.torvilio.setting.adapter.select;

import java.util.List;

public class SelectSettingContract {

    public interface Presenter {

        void setView(SettingView v);

        void setSettingPosition(int position);

        void onValueSelected(int position);

        List<SelectSettingPresenter.SelectableSettingItem> getValues();

        int getSelectedValuePosition();

        void switchToggled(boolean isChecked);

        void restoreState();

        void onOptionDismissed();
    }

    interface SettingView {

        void setDate(int stringFormatRes, int remainHour);

        void setTitle(String s);

        void update();

        void turnOff();

        void turnOn();

        void showOptions();

        void showDivider();

        void hideDivider();
    }
}

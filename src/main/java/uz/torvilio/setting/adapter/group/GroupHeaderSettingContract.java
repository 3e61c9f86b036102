/*
 * Pairs an empty header view interface with a presenter that supplies each header's title and
 * handles header taps by position.
 */
package uz.torvilio.setting.adapter.group;

public class GroupHeaderSettingContract {

    public interface SettingView {
    }

    public interface Presenter {
        String getTitle(int position);

        void onHeaderSelected(int position);
    }
}

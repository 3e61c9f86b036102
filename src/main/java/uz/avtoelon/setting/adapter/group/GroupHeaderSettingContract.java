/*
 * Pairs a header presenter, which gives titles and handles taps by position, with an empty marker
 * view interface.
 */
package uz.avtoelon.setting.adapter.group;

public class GroupHeaderSettingContract {

    public interface Presenter {

        String getTitle(int position);

        void onHeaderSelected(int position);
    }

    public interface SettingView {

    }
}

/*
 * Setting row whose bind does nothing; the builder uses it for any unrecognised type.
 */
package uz.torvilio.setting.adapter;

import android.view.View;

public class DefaultSettingViewHolder extends SettingViewHolder {
    public DefaultSettingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(int position) {

    }
}

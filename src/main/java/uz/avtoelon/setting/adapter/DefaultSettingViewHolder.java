/*
 * Fallback row holder that SettingViewHolder.Builder returns for unmatched layouts; binding leaves
 * the inflated view as it is.
 */
package uz.avtoelon.setting.adapter;

import android.view.View;

public class DefaultSettingViewHolder extends SettingViewHolder {

    public DefaultSettingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(int position) {
    }
}

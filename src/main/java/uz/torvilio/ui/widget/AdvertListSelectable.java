/*
 * Lets a widget be handed the advert-selection listener that AdvertListAdapter defines.
 */
package uz.torvilio.ui.widget;

import uz.torvilio.ui.adapter.advertlist.AdvertListAdapter;

public interface AdvertListSelectable {

    void setAdvertSelectedListener(AdvertListAdapter.OnAdvertSelectedAdapterListener listener);

}

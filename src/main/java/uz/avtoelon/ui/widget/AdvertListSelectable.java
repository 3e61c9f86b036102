/*
 * Lets a view accept the adapter's advert-selected listener.
 */
package uz.avtoelon.ui.widget;

import uz.avtoelon.ui.adapter.advertlist.AdvertListAdapter;

public interface AdvertListSelectable
{
    void setAdvertSelectedListener(AdvertListAdapter.OnAdvertSelectedAdapterListener listener);
}

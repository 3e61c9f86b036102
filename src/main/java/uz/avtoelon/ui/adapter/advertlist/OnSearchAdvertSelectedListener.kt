/*
 * Advert-selection callbacks, plus a prolong action keyed by advert id.
 */
package uz.avtoelon.ui.adapter.advertlist

import uz.avtoelon.advertlist.widget.AdvertisementListView

interface OnSearchAdvertSelectedListener : AdvertisementListView.OnAdvertSelectedListener {
    fun onAdvertProlongClicked(advertId: Long)
}

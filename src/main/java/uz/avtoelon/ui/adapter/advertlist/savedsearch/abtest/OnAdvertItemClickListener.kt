/*
 * Callback contract for taps on an advert list row and on its favorite icon.
 */
package uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest

import android.view.View

interface OnAdvertItemClickListener {
    fun onAdvertItemClicked(position: Int, clickedView: View)
    fun onFavoriteIconClicked(position: Int)
}

/*
 * A callback that AdvertListFilterButton calls when its container is tapped.
 */
package uz.avtoelon.advertlist.filter

interface AdvertListFilterButtonListener {

    fun onAdvertListFilterButtonClicked()

}

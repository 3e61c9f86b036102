/*
 * Contract for turning an optional argument bundle into the advert list data that describes what
 * the list should show.
 */
package uz.avtoelon.advertlist.presentation

import android.os.Bundle
import uz.avtoelon.advertlist.router.AdvertListData

interface AdvertListDataDelegate {
    fun getAdvertListData(args: Bundle?): AdvertListData
}

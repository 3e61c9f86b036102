/*
 * Turns optional fragment arguments into the AdvertListData for an advert list.
 */
package uz.torvilio.advertlist.presentation

import android.os.Bundle
import uz.torvilio.advertlist.router.AdvertListData

interface AdvertListDataDelegate {

    fun getAdvertListData(bundle: Bundle?): AdvertListData
}

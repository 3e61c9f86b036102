/*
 * Events that the dealer page screen reports: start, back, reload, paging, advert clicks, favorite
 * changes, sharing and phone actions. These come on top of the inherited message and call
 * handlers.
 */
package uz.avtoelon.dealer.presentation

import uz.avtoelon.advert.details.presentation.CallViewController
import uz.avtoelon.advert.details.presentation.MessageViewController
import uz.avtoelon.composemvp.advertcard.presentation.autocar.model.AdvertCardData

interface DealerPageController : MessageViewController, CallViewController {
    fun onStart(isFirstStart: Boolean)

    fun onBackPressed()

    fun onReloadPage()

    fun onAdvertCardClicked(advertId: Long)

    fun onPhoneShowed()

    fun onLoadMore()

    fun onFavoriteStateChanged(isAddedToFavorites: Boolean, item: AdvertCardData)

    fun onShareClicked()

    fun onShareItemSelected(shareAppType: String)

    fun onPhoneClicked()
}

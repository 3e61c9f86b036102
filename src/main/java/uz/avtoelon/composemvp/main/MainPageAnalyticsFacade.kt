/*
 * Sends main-page analytics events through an injected AnalyticsFacade, with each method building
 * a fixed event name and parameters. A flag deduplicates the tiles-banner show event and stays set
 * until clearTilesBannerAnalyticsSent is called, so callers reset it when the banner should count
 * as shown again.
 */
package uz.avtoelon.composemvp.main

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.menu.tiles.domain.model.TilesBannerAnalyticData

private const val MAIN_PARAMETER = "main"

private const val ADVERT_ID = "advert_id"

class MainPageAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
) {
    /**
     * Set after the first tiles-banner show event and cleared only by
     * clearTilesBannerAnalyticsSent.
     */
    private var tilesBannerShowAnalyticsSent: Boolean = false

    fun sendAddAdvertShowEvent() = analyticsFacade.sendEvent(
        "funnels_show_add_adverts",
        EventParameter(
            key = "search_adverts_button_source",
            value = "buttom_button",
        )
    )

    fun sendScreenViewEvent() = analyticsFacade.sendEvent(
        eventName = "view_hot_listing",
        listOf(
            EventParameter(
                key = MAIN_PARAMETER,
                value = MAIN_PARAMETER,
            ),
        )
    )

    fun sendTilesBannerShowAnalytics(onShow: TilesBannerAnalyticData) {
        // Repeated calls send nothing until the flag is cleared; the flag is set only after
        // sendEvent returns, so a throwing send leaves it unset.
        if (tilesBannerShowAnalyticsSent) return
        analyticsFacade.sendEvent(
            eventName = onShow.eventName,
            parametersMap = onShow.eventParams,
        )
        tilesBannerShowAnalyticsSent = true
    }

    fun sendProlongAdvertShowEvent(advertId: Long) = analyticsFacade.sendEvent(
        eventName = "view_button_re_on_listing",
        EventParameter(
            key = ADVERT_ID,
            value = advertId.toString(),
        )
    )

    fun sendProlongAdvertClickedEvent(advertId: Long) = analyticsFacade.sendEvent(
        eventName = "click_button_re_on_listing",
        EventParameter(
            key = ADVERT_ID,
            value = advertId.toString(),
        )
    )

    fun clearTilesBannerAnalyticsSent() {
        tilesBannerShowAnalyticsSent = false
    }
}

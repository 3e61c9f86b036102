/*
 * Builds activity-type screen data keyed by a fixed route string.
 */
package uz.avtoelon.deeplink.factories

import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType

internal class AdvertCreateScreenFactory {
    fun createScreenData(): ScreenData = ScreenData(ScreenType.Activity(), "advert_create")
}

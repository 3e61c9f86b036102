/*
 * Receives screen data; the repository delivers only data matching screenDataType.
 */
package uz.torvilio.deeplink.domain

import kz.albevo.deeplink.model.ScreenData
import uz.torvilio.main.presentation.ScreenDataType

interface ScreenDataObserver {

    val screenDataType: ScreenDataType

    fun notify(screenData: ScreenData)
}

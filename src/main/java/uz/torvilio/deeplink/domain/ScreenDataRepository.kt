/*
 * Contract for passing screen data by type from producers that add it to observers that subscribe
 * and unsubscribe.
 */
package uz.torvilio.deeplink.domain

import kz.albevo.deeplink.model.ScreenData
import uz.torvilio.main.presentation.ScreenDataType

interface ScreenDataRepository {

    fun addScreenData(screenData: ScreenData, screenType: ScreenDataType)

    fun subscribe(observer: ScreenDataObserver)

    fun unsubscribe(observer: ScreenDataObserver)
}

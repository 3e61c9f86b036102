/*
 * Contract for routing ScreenData to observers by ScreenDataType, with subscription and
 * unsubscription of those observers.
 */
package uz.avtoelon.deeplink.domain

import kz.albevo.deeplink.model.ScreenData
import uz.avtoelon.main.presentation.ScreenDataType

interface ScreenDataRepository {

    fun addScreenData(screenData: ScreenData, screenType: ScreenDataType)

    fun subscribe(observer: ScreenDataObserver)

    fun unsubscribe(observer: ScreenDataObserver)
}

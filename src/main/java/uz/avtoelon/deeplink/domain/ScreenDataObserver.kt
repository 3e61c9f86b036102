/*
 * Receiver of ScreenData, matched to pending data through its screenDataType.
 */
package uz.avtoelon.deeplink.domain

import kz.albevo.deeplink.model.ScreenData
import uz.avtoelon.main.presentation.ScreenDataType

interface ScreenDataObserver {
    val screenDataType: ScreenDataType

    fun notify(screenData: ScreenData)
}

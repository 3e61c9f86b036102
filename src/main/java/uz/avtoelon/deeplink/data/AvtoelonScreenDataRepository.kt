/*
 * Hands ScreenData to observers keyed by ScreenDataType, and holds it back when no observer of
 * that type is registered yet. addScreenData delivers directly to the first matching subscriber or
 * stores the data. subscribe registers an observer and immediately flushes any stored data of its
 * type.
 */
package uz.avtoelon.deeplink.data

import kz.albevo.deeplink.model.ScreenData
import uz.avtoelon.deeplink.domain.ScreenDataObserver
import uz.avtoelon.deeplink.domain.ScreenDataRepository
import uz.avtoelon.main.presentation.ScreenDataType

class AvtoelonScreenDataRepository : ScreenDataRepository {
    private val screenDataMap = hashMapOf<ScreenDataType, ScreenData>()
    private val subscribersList = arrayListOf<ScreenDataObserver>()

    override fun addScreenData(screenData: ScreenData, screenType: ScreenDataType) {
        for (subscriber in subscribersList) {
            if (subscriber.screenDataType == screenType) {
                subscriber.notify(screenData)
                return
            }
        }

        // Overwrites any earlier pending data of the same type, so only the latest is kept.
        screenDataMap[screenType] = screenData
    }

    override fun subscribe(observer: ScreenDataObserver) {
        if (subscribersList.contains(observer)) {
            return
        }

        subscribersList.add(observer)

        // filter builds a separate map, so removing entries from screenDataMap inside the loop
        // does not disturb the iteration.
        val screenDataForSubscriberMap = screenDataMap.filter {
            it.key == observer.screenDataType
        }

        for (screenDataForSubscriber in screenDataForSubscriberMap) {
            observer.notify(screenDataForSubscriber.value)
            screenDataMap.remove(screenDataForSubscriber.key)
        }
    }

    override fun unsubscribe(observer: ScreenDataObserver) {
        if (subscribersList.contains(observer)) {
            subscribersList.remove(observer)
        }
    }
}

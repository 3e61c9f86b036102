/*
 * Routes screen data to the subscribed observer whose screenDataType matches, or parks it until
 * such an observer subscribes. A parked value is delivered once and then removed. Only the latest
 * parked value per type survives, because a newer one overwrites it.
 */
package uz.torvilio.deeplink.data

import kz.albevo.deeplink.model.ScreenData
import uz.torvilio.deeplink.domain.ScreenDataObserver
import uz.torvilio.deeplink.domain.ScreenDataRepository
import uz.torvilio.main.presentation.ScreenDataType

class TorvilioScreenDataRepository : ScreenDataRepository {

    private val subscribersList: ArrayList<ScreenDataObserver> = arrayListOf()

    private val screenDataMap: HashMap<ScreenDataType, ScreenData> = hashMapOf()

    override fun addScreenData(screenData: ScreenData, screenType: ScreenDataType) {
        // find takes only the first matching observer, so later observers of the same type get
        // nothing.
        val subscriber = subscribersList.find { it.screenDataType == screenType }
        if (subscriber != null) {
            subscriber.notify(screenData)
        } else {
            screenDataMap[screenType] = screenData
        }
    }

    override fun subscribe(observer: ScreenDataObserver) {
        if (subscribersList.contains(observer)) {
            return
        }
        subscribersList.add(observer)
        // Matches are copied out first, because removing from screenDataMap while iterating it
        // would throw ConcurrentModificationException.
        var map: LinkedHashMap<ScreenDataType, ScreenData> = linkedMapOf()
        screenDataMap.forEach {
            if (it.key == observer.screenDataType) {
                map[it.key] = it.value
            }
        }
        map.forEach { (key, value) ->
            observer.notify(value)
            screenDataMap.remove(key)
        }
    }

    override fun unsubscribe(observer: ScreenDataObserver) {
        if (subscribersList.contains(observer)) {
            subscribersList.remove(observer)
        }
    }
}

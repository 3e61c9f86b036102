/*
 * Implements AdvertViewsCountSender by delegating each call to
 * AdvertViewsCountManager.sendViewsIfNeeded.
 */
package uz.torvilio.main.data

import uz.torvilio.data.AdvertViewsCountManager
import uz.torvilio.main.domain.AdvertViewsCountSender

class DefaultAdvertViewsCountSender : AdvertViewsCountSender {

    override fun sendViewsCount() {
        AdvertViewsCountManager.sendViewsIfNeeded()
    }
}

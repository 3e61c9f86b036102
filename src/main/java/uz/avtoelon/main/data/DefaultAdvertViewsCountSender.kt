/*
 * Sends advert view counts by delegating to AdvertViewsCountManager, which decides whether sending
 * is needed.
 */
package uz.avtoelon.main.data

import uz.avtoelon.data.AdvertViewsCountManager
import uz.avtoelon.main.domain.AdvertViewsCountSender

internal class DefaultAdvertViewsCountSender : AdvertViewsCountSender {

    override fun sendViewsCount() {
        AdvertViewsCountManager.sendViewsIfNeeded()
    }
}

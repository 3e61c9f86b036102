/*
 * Finds an advert id in a URI as its largest numeric path segment.
 */
package uz.avtoelon.deeplink.utility

import java.net.URI
import kz.albevo.sdk.util.extension.pathSegments

class AdvertParser(private val uri: URI) {

    /**
     * Segments that are not numbers count as -1, so for /cars/12/345 the result is 345. With no
     * segment above -1, the result is null.
     */
    val advertId: Long?
        get() {
            var maxId = DEFAULT_ADVERT_ID
            val pathSegments = uri.pathSegments()
            pathSegments.forEach { segment ->
                val advertSegmentId: Long = segment.toLongOrNull() ?: DEFAULT_ADVERT_ID
                if (advertSegmentId > maxId) {
                    maxId = advertSegmentId
                }
            }
            return if (maxId != DEFAULT_ADVERT_ID) {
                maxId
            } else {
                null
            }
        }
}

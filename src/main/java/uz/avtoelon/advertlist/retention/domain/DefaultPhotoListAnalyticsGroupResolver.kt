/*
 * Reads the A/B test query parameter from a link and maps its value to one of the photo list
 * analytics groups.
 */
package uz.avtoelon.advertlist.retention.domain

import java.net.URI
import kz.albevo.sdk.util.extension.queryParameters

internal class DefaultPhotoListAnalyticsGroupResolver : PhotoListAnalyticsGroupResolver {

    override fun resolveGroup(uri: URI): PhotoListAnalyticsGroupResolver.AnalyticsGroup {
        // A link without the parameter, or with a value that matches no known group code, resolves
        // to UNKNOWN. For example, listing_sw=phl_rad gives NEW_LIST_OLD_DETAILS.
        val abcTestQueryValue = uri.queryParameters()[PhotoListAnalyticsGroupResolver.ABC_TEST_QUERY_NAME]
            ?: return PhotoListAnalyticsGroupResolver.AnalyticsGroup.UNKNOWN

        return when (abcTestQueryValue) {
            PhotoListAnalyticsGroupResolver.NEW_LIST_NEW_DETAILS_GROUP -> PhotoListAnalyticsGroupResolver.AnalyticsGroup.NEW_LIST_NEW_DETAILS
            PhotoListAnalyticsGroupResolver.NEW_LIST_OLD_DETAILS_GROUP -> PhotoListAnalyticsGroupResolver.AnalyticsGroup.NEW_LIST_OLD_DETAILS
            PhotoListAnalyticsGroupResolver.OLD_LIST_GROUP -> PhotoListAnalyticsGroupResolver.AnalyticsGroup.OLD_LIST
            else -> PhotoListAnalyticsGroupResolver.AnalyticsGroup.UNKNOWN
        }
    }
}

/*
 * Rebuilds a link with the same scheme, host, path and fragment, and removes only the A/B test
 * query parameter from its query.
 */
package uz.avtoelon.advertlist.retention.domain

import java.net.URI
import uz.avtoelon.analytics.domain.getQueryParameters

private const val QUERY_DELIMITER = "&"

class DefaultPhotoListUrlPurifier : PhotoListUrlPurifier {

    override fun getPureUrl(uri: URI): URI {
        val queryParameters = uri.getQueryParameters()

        // The remaining pairs are rejoined as key=value with '&'. For example,
        // a=1&listing_sw=rl&b=2 leaves a=1 and b=2.
        val purifiedParameters = queryParameters
            .filterNot { entry -> entry.key == PhotoListAnalyticsGroupResolver.ABC_TEST_QUERY_NAME }
            .map { entry -> "${entry.key}=${entry.value}" }
            .joinToString(QUERY_DELIMITER)

        return URI(
            uri.scheme,
            uri.userInfo,
            uri.host,
            uri.port,
            uri.path,
            purifiedParameters,
            uri.fragment,
        )
    }
}

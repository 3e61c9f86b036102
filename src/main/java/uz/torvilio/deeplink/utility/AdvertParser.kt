package uz.torvilio.deeplink.utility

import java.net.URI

import kz.albevo.sdk.util.extension.pathSegments

private const val DEFAULT_ADVERT_ID = -1L

/**
 * Takes the largest numeric path segment of the URI as the advert ID.
 */
class AdvertParser(private val uri: URI) {

	/**
	 * Non-numeric segments become -1, so a path without numbers gives null; "/cars/12/7" gives 12.
	 */
	fun getAdvertId(): Long? =
		uri.pathSegments()
			.map { it.toLongOrNull() ?: DEFAULT_ADVERT_ID }
			.maxOrNull()
			?.takeIf { it != DEFAULT_ADVERT_ID }

}

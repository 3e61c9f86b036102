/*
 * Defines a similar-adverts limit of six and a logging tag.
 */
package uz.torvilio.advert.details.data

import kz.albevo.sdk.util.Logger

private const val DEFAULT_SIMILAR_ADVERTS_LIMIT = 6
private val TAG = Logger.makeLogTag(DefaultAdvertDetailsRepository::class.java.simpleName)

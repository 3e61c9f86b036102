/*
 * Holds the log tag and the similar-adverts limit shared by the advert details repository code.
 */
package uz.avtoelon.advert.details.data

import kz.albevo.sdk.util.Logger

private const val DEFAULT_SIMILAR_ADVERTS_LIMIT = 6

internal val ADVERT_DETAILS_REPOSITORY_TAG =
    Logger.makeLogTag("DefaultAdvertDetailsRepository")

/*
 * Templates and the link pattern for advert URLs used by AvtoelonMessageConfigProvider.
 */
package uz.torvilio.message.data

internal const val AVTOELON_WEBSITE_ADVERT_URL_FORMAT = "https://listings.example/a/show/%d"

internal const val AVTOELON_DEBUG_ADVERT_URL_FORMAT = "http://www.listings.example/a/show/%d"

internal const val AVTOELON_ADVERT_LINK = "(listings\\.example|mirror\\.example)/a/show/(\\d+)"

/**
 * Group 1 is the host alternation and group 2 is the digit run that holds the id.
 */
internal const val AVTOELON_ADVERT_LINK_ID_POSITION = 2

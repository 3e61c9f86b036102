/*
 * Defines the photo list A/B test groups, each with the string value reported to analytics. It
 * also holds the query parameter name and the codes that identify a group in a link.
 */
package uz.avtoelon.advertlist.retention.domain

import java.net.URI

private const val OLD_LISTING_OLD_VIEW_AD = "old_listing_old_view_ad"

private const val PHOTO_LISTING_OLD_VIEW_AD = "photo_listing_old_view_ad"

private const val PHOTO_LISTING_NEW_VIEW_AD = "photo_listing_new_view_ad"

private const val UNKNOWN_VIEW_AD = "unknown"

interface PhotoListAnalyticsGroupResolver {

    enum class AnalyticsGroup(val value: String) {

        OLD_LIST(OLD_LISTING_OLD_VIEW_AD),
        NEW_LIST_OLD_DETAILS(PHOTO_LISTING_OLD_VIEW_AD),
        NEW_LIST_NEW_DETAILS(PHOTO_LISTING_NEW_VIEW_AD),
        UNKNOWN(UNKNOWN_VIEW_AD),
    }

    fun resolveGroup(uri: URI): AnalyticsGroup

    companion object {

        /**
         * This same parameter is removed from links before they go to the backend search parser.
         */
        const val ABC_TEST_QUERY_NAME = "listing_sw"

        const val OLD_LIST_GROUP = "rl"

        const val NEW_LIST_OLD_DETAILS_GROUP = "phl_rad"

        const val NEW_LIST_NEW_DETAILS_GROUP = "phl_nad"
    }
}

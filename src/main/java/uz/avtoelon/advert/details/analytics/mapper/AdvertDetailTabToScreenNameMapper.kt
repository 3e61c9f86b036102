/*
 * Maps a details-screen tab index and an advert status to an analytics screen name, and returns an
 * empty string for any pair not listed.
 */
package uz.avtoelon.advert.details.analytics.mapper

import kz.albevo.sdk.api.models.Counter

private const val ADVERT_TAB = 0
private const val STATISTIC_TAB = 1

private const val EMPTY_VALUE = ""

class AdvertDetailTabToScreenNameMapper {

    /**
     * Rejected and limit-pay statuses have names only on the advert tab, so tab 1 with REJECTED
     * falls through to the empty value.
     */
    fun map(tabPosition: Int, status: Counter.Status) = when {
        tabPosition == ADVERT_TAB && status == Counter.Status.LIVE -> "cabinet_ad_control"
        tabPosition == ADVERT_TAB && status == Counter.Status.ARCHIVE -> "archive_ad_control"
        tabPosition == ADVERT_TAB && status == Counter.Status.LIMIT_PAY -> "limit_ad_control"
        tabPosition == ADVERT_TAB && status == Counter.Status.REJECTED -> "rejected_ad_control"

        tabPosition == STATISTIC_TAB && status == Counter.Status.LIVE -> "cabinet_ad_description"
        tabPosition == STATISTIC_TAB && status == Counter.Status.ARCHIVE -> "archive_ad_description"
        else -> EMPTY_VALUE
    }
}

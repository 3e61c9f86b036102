/*
 * Builds the expiry notice shown on the current user's own advert. The result is null when the
 * advert belongs to someone else, has no time left, or is in neither live nor archive storage. A
 * live advert gets a countdown in days, hours or minutes, and only when it has at most 14 whole
 * days left. An archived advert gets its deletion date. Every time check measures minutes from
 * AppUtils' current time to the advert's expireDate.
 */
package uz.avtoelon.composemvp.main.mapper

import java.util.Date
import java.util.concurrent.TimeUnit

import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.avtoelon.R
import uz.avtoelon.util.AppUtils

/**
 * Limit in whole days on a live advert's remaining time; isValidForLiveStorage compares against
 * it.
 */
private const val MAX_DAY_IN_ARCHIVE = 14

class ExpirationNoticeTextFactory(private val resourceManager: ResourceManager) {

    /**
     * The gate runs first, so the storage branches below only format the text; any other storage
     * value falls through to null.
     */
    fun getExpirationNoticeText(advert: AdvertisementV2): String? {
        return when {
            !shouldShowExpiryNotice(advert) -> null
            advert.storage == Storage.LIVE -> getLiveExpirationNoticeText(advert.expireDate)
            advert.storage == Storage.ARCHIVE -> getArchiveExpirationNoticeText(advert.expireDate)
            else -> null
        }
    }

    /**
     * Uses the largest whole unit that is non-zero, because TimeUnit conversions truncate. For
     * example, 3000 minutes gives 2 days, 150 minutes gives 0 days then 2 hours, and 45 minutes
     * gives 45 minutes.
     */
    private fun getLiveExpirationNoticeText(expireDate: Date?): String? {
        val delta = AppUtils.getDateDifferenceInMinutes(AppUtils.getCurrentTime(), expireDate)
        var intervalValue = TimeUnit.MINUTES.toDays(delta).toInt()
        if (intervalValue > 0) {
            return resourceManager.getQuantityString(
                R.plurals.fragment_advert_statistics_archive_day_fmt,
                intervalValue,
                intervalValue
            )
        }
        // Reached only when fewer than 1440 minutes remain.
        intervalValue = TimeUnit.MINUTES.toHours(delta).toInt()
        if (intervalValue > 0)
            return resourceManager.getQuantityString(
                R.plurals.fragment_advert_statistics_archive_hour_fmt,
                intervalValue,
                intervalValue
            )

        // Fewer than 60 minutes remain here, and the gate already required a positive difference.
        return resourceManager.getQuantityString(
            R.plurals.fragment_advert_statistics_archive_minute_fmt,
            delta.toInt(),
            delta.toInt()
        )
    }

    /**
     * Formats the date as day, full month name and year in the LocaleHelper locale; a null date
     * gives no text.
     */
    private fun getArchiveExpirationNoticeText(expireDate: Date?): String? {
        return if (expireDate == null) null else {
            resourceManager.getString(
                R.string.fragment_advert_statistics_delete_date,
                Utils.formatDate(
                    expireDate,
                    "d MMMM yyyy",
                    LocaleHelper.getInstance().locale
                )
            )
        }
    }

    /**
     * Ownership and a positive remaining time are required first; after that an archived advert
     * always passes, while a live advert must also be within the day limit.
     */
    private fun shouldShowExpiryNotice(advert: AdvertisementV2): Boolean =
        if (!isOwnAdvert(advert.ownerId) || AppUtils.getDateDifferenceInMinutes(
                AppUtils.getCurrentTime(),
                advert.expireDate
            ) <= 0
        ) {
            false
        } else advert.storage == Storage.ARCHIVE ||
                (advert.storage == Storage.LIVE && isValidForLiveStorage(advert.expireDate))

    /**
     * The owner id is compared with three user identifiers, and any single match counts as
     * ownership; with no current user the advert is never treated as own.
     */
    private fun isOwnAdvert(ownerId: Long): Boolean =
        User.getCurrentUser().let { user ->
            when {
                user == null -> false
                user.globalId == ownerId -> true
                user.id.toLong() == ownerId -> true
                user.localProjectId.toLong() == ownerId -> true
                else -> false
            }
        }

    private fun isValidForLiveStorage(expireDate: Date?): Boolean {
        val delta = AppUtils.getDateDifferenceInMinutes(
            AppUtils.getCurrentTime(),
            expireDate
        )
        // Days are truncated, so 14 days 23 hours still passes; 15 full days (21600 minutes)
        // fails.
        return delta > 0 && TimeUnit.MINUTES.toDays(delta) <= MAX_DAY_IN_ARCHIVE
    }
}

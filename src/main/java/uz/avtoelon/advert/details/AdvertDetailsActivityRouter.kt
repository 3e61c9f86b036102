/*
 * Builds the Intents that open AdvertDetailsActivity, and the deeplink ScreenData that leads to
 * it. Each createIntent overload takes a different mix of inputs: a full Advertisement, an
 * AdvertisementV2, or only an advert id. It writes them as extras under the key constants declared
 * here, and adds optional values only when they are non-null. The ScreenData path takes two steps.
 * createScreenData packs an advert id with the deeplink source, and createIntent(context,
 * screenData) copies that data into an Intent through putAllFrom.
 */
package uz.avtoelon.advert.details

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.deeplink.utility.putAllFrom
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.avtoelon.advert.details.presentation.model.AdvertType
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource

/**
 * Source value that createScreenData puts under SOURCE_KEY; it is private, so only that path sets
 * it.
 */
private const val DEEPLINK_SOURCE = "direct_advert"
/**
 * Extra keys written by the overloads below; several overloads fill the same key from different
 * inputs, such as SOURCE_KEY and KEY_ADVERT.
 */
const val ADVERT_ID_KEY = "advert_id"
const val STORAGE_ID_KEY = "storage_id"
const val KEY_ADVERT = "key_advert"
const val ADVERT_TYPE_KEY = "advert_type"
const val MESSAGE_KIND_KEY = "message_kind"

const val CATEGORY_NAME = "category_name"

const val SOURCE_KEY = "source"
const val INITIAL_ANALYTICS_SOURCE_KEY = "initial_analytics_source_key"
const val ADVERT_DETAILS_SOURCE_KEY = "advert_details_source"
const val IS_SIMILAR_ADVERT_KEY = "is_similar_advert"
const val LIST_TYPE_KEY = "list_type"
const val HAPPINESS_METRICS_KEY = "happiness_metrics_key"

class AdvertDetailsActivityRouter {

    /**
     * Overload for a loaded advert plus its AdvertType; the Parcelable cast selects Intent's
     * Parcelable putExtra overload, and SOURCE_KEY is left out when source is null.
     */
    fun createIntent(
        context: Context,
        advertisement: Advertisement,
        advertType: AdvertType,
        source: String? = null,
    ): Intent {
        return Intent(context, AdvertDetailsActivity::class.java).apply {
            putExtra(KEY_ADVERT, advertisement as Parcelable)
            putExtra(ADVERT_TYPE_KEY, advertType)
            source?.let { putExtra(SOURCE_KEY, it) }
        }
    }

    /**
     * Id-only overload with a storage id, for callers without an Advertisement object; no
     * KEY_ADVERT extra is written.
     */
    fun createIntent(
        context: Context,
        advertId: Long,
        storageId: String,
        advertType: AdvertType,
        source: String? = null,
    ): Intent {
        return Intent(context, AdvertDetailsActivity::class.java).apply {
            putExtra(ADVERT_ID_KEY, advertId)
            putExtra(STORAGE_ID_KEY, storageId)
            putExtra(ADVERT_TYPE_KEY, advertType)
            source?.let { putExtra(SOURCE_KEY, it) }
        }
    }

    /**
     * Writes neither storage id nor advert type, only the id and the optional source and message
     * kind.
     */
    fun createIntent(
        context: Context,
        advertId: Long,
        source: String? = null,
        messageKind: String? = null
    ): Intent {
        return Intent(context, AdvertDetailsActivity::class.java).apply {
            putExtra(ADVERT_ID_KEY, advertId)
            source?.let { putExtra(SOURCE_KEY, it) }
            messageKind?.let { putExtra(MESSAGE_KIND_KEY, it) }
        }
    }

    /**
     * When only context, advertisement, advertDetailsSource and source are given, Kotlin resolves
     * to this overload rather than the next, because this one needs no default arguments.
     */
    fun createIntent(
        context: Context,
        advertisement: Advertisement,
        advertDetailsSource: AdvertDetailsSource,
        source: String? = null,
    ): Intent {
        return Intent(context, AdvertDetailsActivity::class.java).apply {
            putExtra(KEY_ADVERT, advertisement as Parcelable)
            putExtra(ADVERT_DETAILS_SOURCE_KEY, advertDetailsSource)
            source?.let { putExtra(SOURCE_KEY, it) }
        }
    }

    fun createIntent(
        context: Context,
        advertisement: Advertisement,
        advertDetailsSource: AdvertDetailsSource,
        source: String? = null,
        analyticsData: AdvertDetailsAnalyticsData? = null,
        happinessMetricsKey: String? = null
    ): Intent {
        return Intent(context, AdvertDetailsActivity::class.java).apply {
            putExtra(KEY_ADVERT, advertisement as Parcelable)
            putExtra(ADVERT_DETAILS_SOURCE_KEY, advertDetailsSource)
            source?.let { putExtra(SOURCE_KEY, it) }
            // Unlike the other optional values, this is put even when null, so the key exists in
            // every Intent from this overload.
            putExtra(HAPPINESS_METRICS_KEY, happinessMetricsKey)

            // Each non-null analytics field becomes its own extra; several use string literals
            // rather than the constants above, so readers must match these exact strings.
            analyticsData?.let { data ->
                data.listType?.let { putExtra(LIST_TYPE_KEY, it) }
                data.initialAnalyticsSource?.let { putExtra(INITIAL_ANALYTICS_SOURCE_KEY, it) }
                data.messageKind?.let { putExtra(MESSAGE_KIND_KEY, it) }
                data.searchId?.let { putExtra("search_id", it) }
                data.latestSearchId?.let { putExtra("latest_search_id", it) }
                data.latestSearchSource?.let { putExtra("latest_search_source", it) }
                // Written unconditionally, so is_newest is present whenever analyticsData is
                // non-null.
                putExtra("is_newest", data.isNewestAdvert)
                data.isGreatPrice?.let { putExtra("good_price", it) }
                data.isOnBazaar?.let { putExtra("in_bazaar", it) }
                data.hasDiscount?.let { putExtra("is_sale", it) }
                data.categoryName?.let { putExtra(CATEGORY_NAME, it) }
            }
        }
    }

    fun createIntent(
        context: Context,
        advertisement: Advertisement,
        isSimilarAdvert: Boolean,
        advertType: AdvertType = AdvertType.Default,
        source: String?,
    ): Intent {
        return Intent(context, AdvertDetailsActivity::class.java).apply {
            putExtra(KEY_ADVERT, advertisement as Parcelable)
            putExtra(IS_SIMILAR_ADVERT_KEY, isSimilarAdvert)
            putExtra(ADVERT_TYPE_KEY, advertType)
            source?.let { putExtra(SOURCE_KEY, it) }
        }
    }

    /**
     * The AdvertisementV2 goes through the Advertisement constructor first, so the value under
     * KEY_ADVERT has the same type as in the other overloads.
     */
    fun createIntent(
        context: Context,
        advertisement: AdvertisementV2,
        isSimilarAdvert: Boolean,
        advertType: AdvertType = AdvertType.Default,
        source: String?
    ): Intent {
        return Intent(context, AdvertDetailsActivity::class.java).apply {
            putExtra(KEY_ADVERT, Advertisement(advertisement) as Parcelable)
            putExtra(IS_SIMILAR_ADVERT_KEY, isSimilarAdvert)
            putExtra(ADVERT_TYPE_KEY, advertType)
            source?.let { putExtra(SOURCE_KEY, it) }
        }
    }

    fun createIntent(context: Context, screenData: ScreenData): Intent {
        return Intent(context, AdvertDetailsActivity::class.java).putAllFrom(screenData)
    }

    /**
     * Example: createScreenData(42) yields key "advert", an Activity screen type, and data
     * advert_id = 42 with source "direct_advert".
     */
    fun createScreenData(advertId: Long): ScreenData {
        return ScreenData(
            type = ScreenType.Activity(),
            key = "advert",
            data = mapOf(
                ADVERT_ID_KEY to advertId,
                SOURCE_KEY to DEEPLINK_SOURCE
            )
        )
    }
}

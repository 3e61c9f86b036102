/*
 * Adapts the advertisement held by an AdvertisementBuilder into the getters that
 * TorvilioAdvertEventParameterFactory reads to build event parameters. getParameters hands this
 * instance to the factory, which calls back into the getters. Some values come straight from the
 * advert and its data map. Section, category, hierarchy, the run key, region alias and view count
 * come from the repositories and the API client. The view count is fetched once and kept in a
 * field, and the brand/model list is split lazily on first use.
 */
package uz.torvilio.analytics.domain

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Utils
import uz.torvilio.AppSettings
import uz.torvilio.advert.details.domain.NbViewsRepository
import uz.torvilio.category.domain.CategoryRepository
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.data.TorvilioApiClient
import uz.torvilio.region.domain.RegionRepository

/**
 * [TorvilioAdvertAnalyticsModel] for [TorvilioAdvertEventParameterFactory]
 */
internal class AdvertEventParameterAnalyticsModel(
    private val builder: AdvertisementBuilder,
    private val factory: TorvilioAdvertEventParameterFactory,
    private val apiClient: TorvilioApiClient,
    private val nbViewsRepository: NbViewsRepository,
    private val categoryRepository: CategoryRepository,
    private val regionRepository: RegionRepository
) : TorvilioAdvertAnalyticsModel {

    /**
     * Taken from the builder at construction, so a later reassignment of builder.advertisement is
     * not picked up here. The data map below feeds the year and owner lookups.
     */
    private val advert: Advertisement = builder.advertisement
    private val data: Map<String, Any?> = advert.data
    /**
     * Splits the comma-joined "auto.car.mm" values on first access, with index 0 as brand and
     * index 1 as model. For example, "x,y" gives [x, y], while an empty string gives [""], so both
     * brand and model resolve to null.
     */
    private val carMarkModel: List<String> by lazy {
        AdvertisementBuilder.getValuesForDataParamString("auto.car.mm", advert, SEPARATOR).split(SEPARATOR)
    }
    /**
     * Cache for getViewCount. It stays null while the repository returns no count for the key, so
     * those calls query again.
     */
    private var advertViews: Long? = null

    /**
     * The factory calls back into this instance's getters to fill the list.
     */
    override suspend fun getParameters(): List<EventParameter> =
            factory.createParametersFrom(this)

    /**
     * Falls back to an empty string when the repository finds no section.
     */
    override suspend fun getSection(): String {
        val category = categoryRepository.getSection(advert.category, false).result
        return category?.name ?: EMPTY
    }

    /**
     * @return category[1] if categories depth is at least 3
     */
    override suspend fun getSubsection(): String? =
            getCategoryList().takeIf { it.size >= CATEGORY_DEPTH_MAX_LEVEL }
                    ?.let { it[SUBSECTION_INDEX] }

    override suspend fun getCategory(): String? =
            categoryRepository.getCategory(advert.category).result?.name

    override suspend fun getViewCount(): Long? {
        // Only a null cache triggers a fetch. The 0 returned after a failed lookup is stored, so
        // an error is not retried for this instance.
        if (advertViews == null) {
            advertViews = getAdvertViewCount(advert.id)
        }
        return advertViews
    }

    /**
     * Each entry is kept only when its condition holds, in the listed order. For example, color 3
     * adds "color-3", while color 0 adds nothing.
     */
    override fun getPaidServices(): List<String> =
            listOf(
                    "hot".takeIf { advert.hot != null },
                    "s".takeIf { advert.isTorg },
                    "up".takeIf { advert.up != null },
                    "color-%s".format(advert.color).takeIf { advert.color > 0 },
                    SERVICE_FAST.takeIf { builder.isFast },
                    SERVICE_TURBO.takeIf { builder.isTurbo }
            )
                    .filterNotNull()

    override fun getAdvertUpdatedDate(): String? = advert.updatedAt

    /**
     * Null when the data map has no year key. Otherwise the value goes through Utils.convertToInt
     * with null as the fallback.
     */
    override fun getAdvertYear(): Int? =
            if (data.containsKey(CAR_YEAR_KEY)) Utils.convertToInt(data[CAR_YEAR_KEY], null) else null

    override fun getId(): Long = advert.id

    override fun getOwnerId(): Long {
        // A missing or null user id yields -1 directly. Any other value is converted with -1
        // passed as the fallback.
        val userId = data[USER_ID_KEY] ?: return DEFAULT_USER_ID
        return Utils.convertToLong(userId, DEFAULT_USER_ID)
    }

    override fun getPhotoCount(): Int = advert.photos?.size ?: 0

    override fun getPrice(): Long = advert.getPrice(AppSettings.getDefaultCurrency())

    /**
     * The key for the run value is resolved through the API client first, then read from the
     * advert with no separator.
     */
    override suspend fun getAdvertRun(): String? =
            AdvertisementBuilder.getValuesForDataParamString(apiClient.getParameter("auto.run"), advert, null)

    override suspend fun getAdvertBrand(): String? =
            carMarkModel.getNotBlankOrNull(CAR_MM_BRAND_INDEX)

    override suspend fun getAdvertModel(): String? =
            carMarkModel.getNotBlankOrNull(CAR_MM_MODEL_INDEX)

    /**
     * Only category ids 2 and 82 map to used and new. Every other category gives null.
     */
    override fun getCarState(): String? =
            when (advert.category) {
                CATEGORY_CAR_OLD -> CAR_STATE_USED
                CATEGORY_CAR_NEW -> CAR_STATE_NEW
                else -> null
            }

    /**
     * Empty string when the repository has no alias for the builder.
     */
    override fun getRegionAlias(): String = regionRepository.getRegionAlias(builder) ?: ""

    /**
     * Null labels are dropped, so the list can be shorter than the hierarchy, which changes
     * getSubsection's depth check. For example, labels [A, B, C] make getSubsection return B,
     * while two labels make it return null.
     */
    private suspend fun getCategoryList(): List<String> {
        return apiClient.getCategoryHierarchy(advert.category).mapNotNull { it.localizedLabel }
    }

    /**
     * Looks up views with the id as a string key and reads the entry for that same key. A
     * successful response without that entry returns null.
     */
    private suspend fun getAdvertViewCount(advertId: Long): Long? {
        val key = advertId.toString()
        val nbViews = nbViewsRepository.getNbViews(key)
        val exception = nbViews.exception
        when {
            exception == null -> return nbViews.result?.getNbViewsFor(key)?.nbViews
            // Not-found, server and authentication errors are logged as errors, and a lost
            // connection as a warning. Any other exception is not logged, and every exception case
            // falls through to return 0.
            exception is NotFoundException || exception is ServerResponseException || exception is AuthenticationException -> Logger.e(TAG, exception.localizedMessage, exception)
            exception is NoConnectionException -> Logger.w(TAG, exception.localizedMessage, exception)
        }

        return DEFAULT_VIEW_COUNT
    }

    /**
     * Null for an index out of range or a blank entry.
     */
    private fun List<String>.getNotBlankOrNull(index: Int): String? =
            getOrNull(index)?.takeIf { it.isNotBlank() }
}

private const val EMPTY = ""

private const val SEPARATOR = ","

private const val SERVICE_FAST = "fast"

private const val SERVICE_TURBO = "turbo"

private const val DEFAULT_VIEW_COUNT = 0L

private const val REGION_KEY = "region"

/**
 * Category ids that getCarState treats as used and new cars.
 */
private const val CATEGORY_CAR_OLD = 2L

private const val CATEGORY_CAR_NEW = 82L

private const val CATEGORY_DEPTH_MIN_LEVEL = 2

/**
 * Minimum number of hierarchy labels getSubsection needs before it reads index 1.
 */
private const val CATEGORY_DEPTH_MAX_LEVEL = 3

private const val SUBSECTION_INDEX = 1

private const val CAR_STATE_USED = "used"

private const val CAR_STATE_NEW = "new"

private const val CAR_YEAR_KEY = "year"

/**
 * Owner id returned when the data map has no user id.
 */
private const val DEFAULT_USER_ID = -1L

private const val USER_ID_KEY = "user_id"

private const val CAR_MM_BRAND_INDEX = 0

private const val CAR_MM_MODEL_INDEX = 1

/**
 * Log tag for the error and warning messages in getAdvertViewCount.
 */
private val TAG = Logger.makeLogTag(AdvertEventParameterAnalyticsModel::class.java.simpleName)

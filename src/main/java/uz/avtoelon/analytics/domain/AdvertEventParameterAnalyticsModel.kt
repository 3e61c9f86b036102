/*
 * Adapts one advertisement, taken from an AdvertisementBuilder, into the
 * AvtoelonAdvertAnalyticsModel view that analytics needs. Plain properties read straight from the
 * advert or the builder. The suspend getters consult the category, region and view-count
 * repositories and the API client. getParameters hands the model itself to the factory, which
 * builds the event parameters from it. The view count is the only fetched value kept between
 * calls, and brand and model come from one lazily split data string with a fallback to the
 * builder.
 */
package uz.avtoelon.analytics.domain

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Utils
import uz.avtoelon.AppSettings
import uz.avtoelon.advert.details.domain.NbViewsRepository
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.region.domain.RegionRepository

class AdvertEventParameterAnalyticsModel(
    private val builder: AdvertisementBuilder,
    private val factory: AvtoelonAdvertEventParameterFactory,
    private val apiClient: AvtoelonApiClient,
    private val nbViewsRepository: NbViewsRepository,
    private val categoryRepository: CategoryRepository,
    private val regionRepository: RegionRepository
) : AvtoelonAdvertAnalyticsModel {

    /**
     * Caches the fetched view count. Null means it has not been fetched yet, and a null fetch
     * result is not cached, so the next call asks again.
     */
    private var advertViews: Long? = null

    /**
     * Read once at construction, so a later reassignment of builder.advertisement is not seen by
     * this model.
     */
    private val advert = builder.advertisement
    private val data = advert.data

    // "auto.car.mm" holds brand and model as a comma-separated pair
    private val carMarkModel by lazy {
        // Example: "A,B" splits into ["A", "B"], giving brand "A" at index 0 and model "B" at
        // index 1.
        AdvertisementBuilder.getValuesForDataParamString("auto.car.mm", advert, SEPARATOR).split(SEPARATOR)
    }

    /**
     * listOfNotNull drops the services the advert lacks and keeps the order hot, s, up. An advert
     * with only up set yields ["up"].
     */
    override val paidServices: List<String?>
        get() = listOfNotNull(
            "hot".takeIf { advert.hot != null },
            "s".takeIf { advert.isTorg },
            "up".takeIf { advert.up != null }
        )

    /**
     * When "user_id" is absent the result is -1, and the same -1 is passed to Utils.convertToLong
     * as its fallback value.
     */
    override val ownerId: Long
        get() = data["user_id"]?.let {
            Utils.convertToLong(it, DEFAULT_USER_ID)
        } ?: DEFAULT_USER_ID

    override val id: Long
        get() = advert.id

    override val photoCount: Int
        get() = advert.photos?.size ?: 0

    override val price: Long
        get() = advert.getPrice(AppSettings.defaultCurrency)

    override val advertUpdatedDate: String?
        get() = advert.updatedAt

    /**
     * An empty year string gives null instead of reaching toInt.
     */
    override val advertYear: Int?
        get() = builder.year.takeIf { it.isNotEmpty() }?.toInt()

    /**
     * orEmpty turns a missing alias into "", so this never returns null despite its nullable type.
     */
    override val regionAlias: String?
        get() = regionRepository.getRegionAlias(builder).orEmpty()

    /**
     * Only categories 82 and 2 map to a state. Every other category gives null.
     */
    override val carState: String?
        get() = when (advert.category) {
            CATEGORY_CAR_NEW -> CAR_STATE_NEW
            CATEGORY_CAR_OLD -> CAR_STATE_USED
            else -> null
        }

    override suspend fun getParameters(): List<EventParameter> {
        return factory.createParametersFrom(this)
    }

    override suspend fun getSection(): String {
        // Returns an empty string when the repository has no section for the category.
        return categoryRepository.getSection(advert.category, false).result?.name.orEmpty()
    }

    override suspend fun getSubsection(): String? {
        val categoryList = getCategoryList()
        // Needs at least three hierarchy labels and returns the second one. Labels [A, B, C] give
        // B, while [A, B] give null.
        return if (categoryList.size >= CATEGORY_DEPTH_MAX_LEVEL) {
            categoryList[SUBSECTION_INDEX]
        } else {
            null
        }
    }

    override suspend fun getCategory(): String? {
        return categoryRepository.getCategory(advert.category).result?.name
    }

    override suspend fun getViewCount(): Long? {
        // Fetches at most once per model, provided a non-null count comes back.
        if (advertViews == null) {
            advertViews = getAdvertViewCount(advert.id)
        }
        return advertViews
    }

    override suspend fun getAdvertRun(): String? {
        // The parameter key is resolved through the API client before the value is read from the
        // advert.
        return AdvertisementBuilder.getValuesForDataParamString(apiClient.getParameter("auto.run"), advert, null)
    }

    override suspend fun getAdvertBrand(): String? {
        // A blank or missing brand from the data string falls back to the builder's V2 mark, and
        // an empty mark becomes null. getAdvertModel below follows the same pattern.
        return getNotBlankOrNull(carMarkModel, CAR_MM_BRAND_INDEX)
            ?: builder.getMarkFromAdvertisementV2().takeIf { it.isNotEmpty() }
    }

    override suspend fun getAdvertModel(): String? {
        return getNotBlankOrNull(carMarkModel, CAR_MM_MODEL_INDEX)
            ?: builder.getModelFromAdvertisementV2().takeIf { it.isNotEmpty() }
    }

    private suspend fun getCategoryList(): List<String> {
        val categoryHierarchy = apiClient.getCategoryHierarchy(advert.category)
        // Null levels and levels without a localized label are skipped, so the list can be shorter
        // than the hierarchy.
        return categoryHierarchy.filterNotNull().mapNotNull { it.localizedLabel }
    }

    private suspend fun getAdvertViewCount(advertId: Long): Long? {
        val advertIdStr = advertId.toString()
        val result = nbViewsRepository.getNbViews(advertIdStr)

        // On success the count can still be null if the response has no entry for this id.
        if (result.exception == null) {
            return result.result?.getNbViewsFor(advertIdStr)?.nbViews
        } else {
            // Not-found, server and authentication errors are logged as errors, and a lost
            // connection as a warning. Other exception types are not logged. Every failure returns
            // 0.
            when (val exception = result.exception) {
                is NotFoundException, is ServerResponseException, is AuthenticationException -> {
                    Logger.e(TAG, exception.localizedMessage, exception)
                }
                is NoConnectionException -> {
                    Logger.w(TAG, exception.localizedMessage, exception)
                }
            }
        }
        return DEFAULT_VIEW_COUNT
    }

    private fun getNotBlankOrNull(list: List<String?>, index: Int): String? {
        val result = list.getOrNull(index)
        // Blank strings such as " " count as missing, just like null or an out-of-range index.
        return result?.takeIf { it.isNotBlank() }
    }

    private fun getMarkFromAdvertisementV2(): String? {
        return builder.markFromAdvertisementV2.takeIf { it.isNotEmpty() }
    }
}

private val TAG = Logger.makeLogTag("AdvertEventParameterAnalyticsModel")

private const val CATEGORY_CAR_OLD = 2L
private const val CATEGORY_CAR_NEW = 82L
private const val CAR_STATE_USED = "used"
private const val CAR_STATE_NEW = "new"
private const val CAR_MM_BRAND_INDEX = 0
private const val CAR_MM_MODEL_INDEX = 1
private const val USER_ID_KEY = "user_id"
private const val DEFAULT_USER_ID = -1L
private const val DEFAULT_VIEW_COUNT = 0L
private const val SEPARATOR = ","
private const val CATEGORY_DEPTH_MAX_LEVEL = 3
private const val SUBSECTION_INDEX = 1
private const val EMPTY = ""

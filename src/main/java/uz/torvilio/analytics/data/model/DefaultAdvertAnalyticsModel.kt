/*
 * Supplies advert data for analytics events by adapting an AdvertAnalyticsData record to
 * TorvilioAdvertAnalyticsModel. getParameters passes the model itself to the parameter factory,
 * which may call back into the getters here, and then appends the listing type and source.
 * Section, subsection and category come from the hierarchy looked up by the advert's category id.
 * Brand and model come from the comma-separated autoCarMM string. The view count comes from a
 * repository call, and a non-null count is cached on the instance.
 */
package uz.torvilio.analytics.data.model

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.util.Utils
import uz.torvilio.advert.details.domain.NbViewsRepository
import uz.torvilio.analytics.data.CategoryHierarchyRepository
import uz.torvilio.analytics.domain.TorvilioAdvertAnalyticsModel
import uz.torvilio.analytics.domain.TorvilioAdvertEventParameterFactory
import uz.torvilio.analytics.domain.model.AdvertAnalyticsData

private const val SEPARATOR = ","
private const val CAR_MM_BRAND_INDEX = 0
private const val CAR_MM_MODEL_INDEX = 1
private const val CAR_STATE_NEW = "new"
private const val CAR_STATE_USED = "used"
private const val CATEGORY_CAR_NEW = 82L
private const val CATEGORY_CAR_OLD = 2L
private const val CATEGORY_DEPTH_MAX_LEVEL = 3
private const val CATEGORY_DEPTH_MIN_LEVEL = 2
private const val SERVICE_TURBO = "turbo"
private const val SERVICE_FAST = "fast"
private const val SUBSECTION_INDEX = 1

private const val DEFAULT_USER_ID = -1L

internal class DefaultAdvertAnalyticsModel(
    private val advertViewsRepository: NbViewsRepository,
    private val analyticsData: AdvertAnalyticsData,
    private val factory: TorvilioAdvertEventParameterFactory,
    private val categoryHierarchyRepository: CategoryHierarchyRepository,
) : TorvilioAdvertAnalyticsModel {
    /**
     * Stays null until a lookup returns a count, so a null result is requested again on the next
     * call.
     */
    private var advertViews: Long? = null
    /**
     * Split once on first use: "A,B" gives brand A and model B, while "A" alone leaves no model
     * entry.
     */
    private val carMarkModel by lazy {
        analyticsData.autoCarMM.split(SEPARATOR)
    }

    override suspend fun getParameters(): List<EventParameter> {
        val list = mutableListOf<EventParameter>()

        // Factory parameters come first; listing type and source follow only when present.
        list.addAll(factory.createParametersFrom(this))

        analyticsData.listType?.let {
            list.add(EventParameter("listing_type", it))
        }

        analyticsData.initialAnalyticsSource?.let {
            list.add(EventParameter("listing_source", it))
        }

        return list
    }

    override suspend fun getSection(): String? {
        // An empty hierarchy yields an empty string, not null.
        return getCategoryList().firstOrNull() ?: ""
    }

    override suspend fun getSubsection(): String? {
        with(getCategoryList()) {
            // With [A, B, C] the subsection is B; a two-level list [A, B] has no subsection and
            // returns null.
            if (size >= CATEGORY_DEPTH_MAX_LEVEL) {
                return get(SUBSECTION_INDEX)
            }
        }

        return null
    }

    override suspend fun getCategory(): String? = with(getCategoryList()) {
        // The deepest level is the category once there are at least two: [A, B] gives B, while [A]
        // alone gives null.
        if (size >= CATEGORY_DEPTH_MIN_LEVEL) {
            last()
        } else {
            null
        }
    }

    override suspend fun getViewCount(): Long? {
        if (advertViews == null) {
            advertViews = getAdvertViewCount(analyticsData.advertId)
        }
        return advertViews
    }

    override fun getPaidServices(): List<String> {
        val isHot: Boolean = analyticsData.isHot
        val color: Int = analyticsData.advertColor
        val isUp: Boolean = analyticsData.isUp
        val isFast: Boolean = analyticsData.isFast
        val isTurbo: Boolean = analyticsData.isTurbo

        // The order is fixed: hot, up, color, fast, turbo. For example, isUp with color 3 gives
        // [up, color-3], and a color of 0 or below adds nothing.
        return listOfNotNull(
            "hot".takeIf { isHot },
            "up".takeIf { isUp },
            "color-%s".format(color).takeIf { color > 0 },
            SERVICE_FAST.takeIf { isFast },
            SERVICE_TURBO.takeIf { isTurbo },
        )
    }

    override fun getAdvertUpdatedDate(): String? {
        return analyticsData.updatedAt
    }

    override fun getAdvertYear(): Int? {
        return analyticsData.carYear?.let { Utils.convertToInt(it, null) }
    }

    override fun getId(): Long {
        return analyticsData.advertId
    }

    override fun getOwnerId(): Long {
        // A missing user id returns -1, and -1 is also passed as the fallback to the
        // string-to-long conversion.
        val userId = analyticsData.userId ?: return DEFAULT_USER_ID
        return Utils.convertToLong(userId, DEFAULT_USER_ID)
    }

    override fun getPhotoCount(): Int {
        return analyticsData.photoCount
    }

    override fun getPrice(): Long {
        return analyticsData.advertPrice
    }

    override fun getRegionAlias(): String? {
        return analyticsData.regionAlias
    }

    override suspend fun getAdvertRun(): String? {
        return analyticsData.advertRun
    }

    override suspend fun getAdvertBrand(): String? {
        return carMarkModel.getNotBlankOrNull(CAR_MM_BRAND_INDEX)
    }

    override suspend fun getAdvertModel(): String? {
        return carMarkModel.getNotBlankOrNull(CAR_MM_MODEL_INDEX)
    }

    override fun getCarState(): String? {
        // Only category ids 2 and 82 map to used and new; any other id has no car state.
        return when (analyticsData.categoryId) {
            CATEGORY_CAR_OLD -> CAR_STATE_USED
            CATEGORY_CAR_NEW -> CAR_STATE_NEW
            else -> null
        }
    }

    /**
     * Генерирует список категорий от самой верхней до самой нижней: [раздел, подраздел, категория].
     *
     * @return Список категорий.
     */
    private fun getCategoryList(): List<String> {
        // Null entries and entries without a name are dropped, so indexes count named levels only;
        // the hierarchy is fetched again on every call.
        return categoryHierarchyRepository.getCategoryHierarchy(analyticsData.categoryId)
            .mapNotNull { category -> category?.name }
    }

    private fun getAdvertViewCount(advertId: Long): Long? {
        val advertIdString = advertId.toString()
        // The same string id is used for the request and for the lookup in its result; a missing
        // result or entry gives null.
        return advertViewsRepository.getNbViews(advertIdString).result
            ?.getNbViewsFor(advertIdString)?.nbViews
    }

    private fun List<String>.getNotBlankOrNull(index: Int): String? {
        // An index past the end and a blank entry both become null.
        return getOrNull(index)?.ifBlank { null }
    }
}

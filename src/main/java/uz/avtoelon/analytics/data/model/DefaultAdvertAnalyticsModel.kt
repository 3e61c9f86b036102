/*
 * Supplies analytics parameters for a single advert by combining the factory's base parameter list
 * with extra fields from AdvertAnalyticsData, most of them optional. Section, subsection and
 * category are recomputed from the category hierarchy repository on every call. The view count is
 * fetched from the views repository and kept in a field. Brand and model are split lazily from one
 * combined car field. The factory receives this model itself, so these getters feed the base
 * parameters.
 */
package uz.avtoelon.analytics.data.model

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.util.Utils
import uz.avtoelon.advert.details.domain.NbViewsRepository
import uz.avtoelon.analytics.data.CategoryHierarchyRepository
import uz.avtoelon.analytics.domain.AvtoelonAdvertAnalyticsModel
import uz.avtoelon.analytics.domain.AvtoelonAdvertEventParameterFactory
import uz.avtoelon.analytics.domain.model.AdvertAnalyticsData

private const val DEFAULT_USER_ID = -1L

private const val SEPARATOR = ","

private const val CATEGORY_DEPTH_MIN_LEVEL = 2

private const val CATEGORY_DEPTH_MAX_LEVEL = 3

private const val SUBSECTION_INDEX = 1

private const val CAR_MM_BRAND_INDEX = 0

private const val CAR_MM_MODEL_INDEX = 1

private const val CATEGORY_CAR_OLD = 2L

private const val CATEGORY_CAR_NEW = 82L

private const val CAR_STATE_USED = "used"

private const val CAR_STATE_NEW = "new"

class DefaultAdvertAnalyticsModel(
    private val advertViewsRepository: NbViewsRepository,
    private val analyticsData: AdvertAnalyticsData,
    private val factory: AvtoelonAdvertEventParameterFactory,
    private val categoryHierarchyRepository: CategoryHierarchyRepository
) : AvtoelonAdvertAnalyticsModel {

    /**
     * Holds the fetched view count; a null result is not remembered, so getViewCount asks the
     * repository again on the next call.
     */
    private var advertViews: Long? = null

    // Brand and model come as one comma-separated value
    private val carMarkModel by lazy {
        // Split once on first use: "A,B" gives brand A and model B, while a value with no comma
        // gives a one-element list, so the model is null.
        analyticsData.autoCarMM.split(SEPARATOR)
    }

    /**
     * Factory parameters come first, then is_newest, which is always added, then each optional
     * field only when it is non-null.
     */
    override suspend fun getParameters(): List<EventParameter> = buildList {
        addAll(factory.createParametersFrom(this@DefaultAdvertAnalyticsModel))
        add(EventParameter("is_newest", analyticsData.isNewestAdvert.toString()))
        analyticsData.listType?.let { add(EventParameter("listing_type", it)) }
        analyticsData.initialAnalyticsSource?.let { add(EventParameter("listing_source", it)) }
        analyticsData.searchId?.let { add(EventParameter("search_id", it)) }
        analyticsData.latestSearchId?.let { add(EventParameter("latest_search_id", it)) }
        analyticsData.latestSearchSource?.let { add(EventParameter("latest_search_source", it)) }
        analyticsData.messageKind?.let { add(EventParameter("message_kind", it)) }
        analyticsData.hasDiscount?.let { add(EventParameter("is_sale", it.toString())) }
        analyticsData.isGreatPrice?.let { add(EventParameter("good_price", it.toString())) }
        analyticsData.isOnBazaar?.let { add(EventParameter("in_bazaar", it.toString())) }
        analyticsData.categoryName?.let { add(EventParameter("category_name", it)) }
    }

    override suspend fun getSection(): String = getCategoryList().firstOrNull().orEmpty()

    /**
     * Needs at least three named levels (2 + 1) before reading index 1: [A, B, C] gives B, and [A,
     * B] gives null.
     */
    override suspend fun getSubsection(): String? =
        getCategoryList().takeIf { it.size >= CATEGORY_DEPTH_MIN_LEVEL + SUBSECTION_INDEX }
            ?.get(index = SUBSECTION_INDEX)

    /**
     * Any list of two or more names gives its last entry, so [A, B] yields B and [A, B, C] yields
     * C; a single level yields null.
     */
    override suspend fun getCategory(): String? =
        getCategoryList().takeIf { it.size >= CATEGORY_DEPTH_MIN_LEVEL }
            ?.last()

    override suspend fun getViewCount(): Long? {
        if (advertViews == null) {
            advertViews = getAdvertViewCount(analyticsData.advertId)
        }
        return advertViews
    }

    /**
     * Lists only the flags that are set, e.g. isUp alone gives ["up"], and neither flag gives an
     * empty list.
     */
    override val paidServices: List<String?> get() {
        val hot = if (analyticsData.isHot) "hot" else null
        val up = if (analyticsData.isUp) "up" else null
        return listOfNotNull(hot, up)
    }

    override val advertUpdatedDate: String? get() = analyticsData.updatedAt

    override val advertYear: Int? get() = analyticsData.carYear?.let { Utils.convertToInt(it, null) }

    override val id: Long get() = analyticsData.advertId

    /**
     * A missing user id gives -1, and -1 is also the fallback handed to Utils.convertToLong for a
     * present id.
     */
    override val ownerId: Long get() =
        analyticsData.userId?.let { Utils.convertToLong(it, DEFAULT_USER_ID) } ?: DEFAULT_USER_ID

    override val photoCount: Int get() = analyticsData.photoCount

    override val price: Long get() = analyticsData.advertPrice

    override val regionAlias: String? get() = analyticsData.regionAlias

    override suspend fun getAdvertRun(): String? = analyticsData.advertRun

    override suspend fun getAdvertBrand(): String? = getNotBlankOrNull(carMarkModel, CAR_MM_BRAND_INDEX)

    override suspend fun getAdvertModel(): String? = getNotBlankOrNull(carMarkModel, CAR_MM_MODEL_INDEX)

    /**
     * Only these two category ids map to a state; every other category gives null.
     */
    override val carState: String? get() = when (analyticsData.categoryId) {
        CATEGORY_CAR_OLD -> CAR_STATE_USED
        CATEGORY_CAR_NEW -> CAR_STATE_NEW
        else -> null
    }

    /**
     * Null entries and null names are skipped, so the positions used by section, subsection and
     * category count named levels only.
     */
    private fun getCategoryList(): List<String> {
        val hierarchy = categoryHierarchyRepository.getCategoryHierarchy(analyticsData.categoryId)
        return buildList {
            hierarchy.forEach { category ->
                category?.name?.let { add(it) }
            }
        }
    }

    private fun getAdvertViewCount(advertId: Long): Long? {
        val stringId = advertId.toString()
        // The id is both sent and looked up in the response as a string; a null result or no entry
        // for this id yields null.
        val response = advertViewsRepository.getNbViews(stringId).result
        return response?.getNbViewsFor(stringId)?.nbViews
    }

    /**
     * Out-of-range indexes and blank parts, such as the empty text after a trailing comma, both
     * become null.
     */
    private fun getNotBlankOrNull(list: List<String>, index: Int): String? =
        list.getOrNull(index)?.takeIf { it.isNotBlank() }
}

/*
 * Describes surveys shown from listing, filter and web view screens, with one sealed subclass per
 * survey. Each subclass fixes its page string and NpsSource, and callers pass the labels and, for
 * most subclasses, a category id. The CSAT and CES variants carry independentEvents with one
 * default event, the two web view variants default to an empty list, and the three Nps variants
 * have no events at all.
 */
package uz.avtoelon.nps.presentation.model

import kz.albevo.npsavtoelon.domain.model.InAppReviewData
import uz.avtoelon.nps.analytics.domain.model.NpsSource

/**
 * inAppReviewData keeps its default in every subclass except the *Nps ones, which pass
 * isInAppReviewEnabled = true. Subclasses override the open labels, and several narrow categoryId to a
 * non-null String, while the hot section and main search variants pass null.
 */
sealed class AdvertListNpsData(
    override val npsPage: String,
    override val inAppReviewData: InAppReviewData = InAppReviewData(),
    open val sectionLabel: String?,
    open val categoryLabel: String?,
    open val categoryId: String?,
    val npsSource: NpsSource
) : NpsStartData(npsPage) {

    /**
     * categoryLabel and categoryId are fixed to null, so only sectionLabel comes from the caller;
     * equals compares sectionLabel and independentEvents only.
     */
    data class HotSectionListingCsat(
        override val sectionLabel: String?,
        val independentEvents: List<String> = listOf("hot_section_listing")
    ) : AdvertListNpsData(
        npsPage = "hot_section_listing",
        sectionLabel = sectionLabel,
        categoryLabel = null,
        categoryId = null,
        npsSource = NpsSource.AdvertListSectionHotListing
    )

    /**
     * Because independentEvents defaults to empty, this variant carries no events unless the
     * caller passes some; it shares the main_listing page with CreditCalculatorCes and
     * MainSearchListingCsat.
     */
    data class DynamicWebView(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        override val categoryId: String,
        val independentEvents: List<String> = emptyList()
    ) : AdvertListNpsData(
        npsPage = "main_listing",
        sectionLabel = sectionLabel,
        categoryLabel = categoryLabel,
        categoryId = categoryId,
        npsSource = NpsSource.DynamicWebView
    )

    /**
     * The only subclass with NpsSource.CreditCalculator; no top-level constant in this file holds
     * its default event.
     */
    data class CreditCalculatorCes(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        override val categoryId: String,
        val independentEvents: List<String> = listOf("credit_calculator")
    ) : AdvertListNpsData(
        npsPage = "main_listing",
        sectionLabel = sectionLabel,
        categoryLabel = categoryLabel,
        categoryId = categoryId,
        npsSource = NpsSource.CreditCalculator
    )

    /**
     * The only subclass on the article_listing page; like DynamicWebView, its events list defaults
     * to empty.
     */
    data class NewsWebView(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        override val categoryId: String,
        val independentEvents: List<String> = emptyList()
    ) : AdvertListNpsData(
        npsPage = "article_listing",
        sectionLabel = sectionLabel,
        categoryLabel = categoryLabel,
        categoryId = categoryId,
        npsSource = NpsSource.NewsWebView
    )

    /**
     * Shares its page and NpsSource with HotCategoryListingNps, which differs by enabling in-app
     * review and having no events; the default event equals HOT_CATEGORY_LISTING_CSAT.
     */
    data class HotCategoryListingCsat(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        override val categoryId: String,
        val independentEvents: List<String> = listOf("hot_category_listing")
    ) : AdvertListNpsData(
        npsPage = "hot_category_listing",
        sectionLabel = sectionLabel,
        categoryLabel = categoryLabel,
        categoryId = categoryId,
        npsSource = NpsSource.AdvertListCategoryHotListing
    )

    /**
     * The unnamed InAppReviewData argument compiles only because it sits in inAppReviewData's own
     * position, right after the named npsPage; the page, NpsSource and null category fields match
     * HotSectionListingCsat.
     */
    data class HotSectionListingNps(
        override val sectionLabel: String?
    ) : AdvertListNpsData(
        npsPage = "hot_section_listing",
        InAppReviewData(
            isInAppReviewEnabled = true
        ),
        sectionLabel = sectionLabel,
        categoryLabel = null,
        categoryId = null,
        npsSource = NpsSource.AdvertListSectionHotListing
    )

    /**
     * The in-app review counterpart of HotCategoryListingCsat; here categoryId must be non-null.
     */
    data class HotCategoryListingNps(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        override val categoryId: String
    ) : AdvertListNpsData(
        npsPage = "hot_category_listing",
        InAppReviewData(
            isInAppReviewEnabled = true
        ),
        sectionLabel = sectionLabel,
        categoryLabel = categoryLabel,
        categoryId = categoryId,
        npsSource = NpsSource.AdvertListCategoryHotListing
    )

    /**
     * The only subclass on the search_filter page; its default event equals FILTER_INTERACTED_CES.
     */
    data class FilterInteractedCes(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        override val categoryId: String,
        val independentEvents: List<String> = listOf("filter_interacted")
    ) : AdvertListNpsData(
        npsPage = "search_filter",
        sectionLabel = sectionLabel,
        categoryLabel = categoryLabel,
        categoryId = categoryId,
        npsSource = NpsSource.SearchFilterSubmit
    )

    /**
     * Shares the search_listing page and NpsSource.AdvertListSearchListing with
     * FilterSearchListingNps; the default event equals FILTER_SEARCH_LISTING_CSAT.
     */
    data class FilterSearchListingCsat(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        override val categoryId: String,
        val independentEvents: List<String> = listOf("filter_search_listing")
    ) : AdvertListNpsData(
        npsPage = "search_listing",
        sectionLabel = sectionLabel,
        categoryLabel = categoryLabel,
        categoryId = categoryId,
        npsSource = NpsSource.AdvertListSearchListing
    )

    /**
     * categoryId is fixed to null even though a category label is still accepted; the default
     * event equals MAIN_SEARCH_LISTING_CSAT.
     */
    data class MainSearchListingCsat(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        val independentEvents: List<String> = listOf("main_search_listing")
    ) : AdvertListNpsData(
        npsPage = "main_listing",
        sectionLabel = sectionLabel,
        categoryLabel = categoryLabel,
        categoryId = null,
        npsSource = NpsSource.AdvertListMainListing
    )

    /**
     * The in-app review counterpart of FilterSearchListingCsat, with a non-null categoryId and no
     * events.
     */
    data class FilterSearchListingNps(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        override val categoryId: String
    ) : AdvertListNpsData(
        npsPage = "search_listing",
        InAppReviewData(
            isInAppReviewEnabled = true
        ),
        sectionLabel = sectionLabel,
        categoryLabel = categoryLabel,
        categoryId = categoryId,
        npsSource = NpsSource.AdvertListSearchListing
    )
}

// events
const val MAIN_SEARCH_LISTING_CSAT = "main_search_listing"
/**
 * These constants repeat the literal independentEvents defaults above instead of being referenced
 * by them, so editing a constant leaves those defaults unchanged.
 */
const val FILTER_SEARCH_LISTING_CSAT = "filter_search_listing"
const val HOT_SECTION_LISTING_CSAT = "hot_section_listing"
const val HOT_CATEGORY_LISTING_CSAT = "hot_category_listing"
const val FILTER_INTERACTED_CES = "filter_interacted"

// labels
private const val ADVERT_LIST_MAIN_LISTING_NPS_PAGE = "main_listing"
/**
 * Each of these repeats an npsPage string that is written directly in the subclasses above, so a
 * page change has to be made in both places.
 */
private const val ADVERT_LIST_SEARCH_LISTING_NPS_PAGE = "search_listing"
private const val ADVERT_LIST_HOT_SECTION_LISTING_NPS_PAGE = "hot_section_listing"
private const val ADVERT_LIST_HOT_CATEGORY_LISTING_NPS_PAGE = "hot_category_listing"
private const val ADVERT_LIST_ARTICLE_LISTING_NPS_PAGE = "article_listing"
private const val SEARCH_FILTER_NPS_PAGE = "search_filter"

/*
 * Describes advert details surveys as subclasses of a sealed class. Each subclass fixes the page
 * to "advert_details" and picks an NpsSource, while the caller supplies the section and category
 * labels. The CSAT, CES and context variants also carry a one-element events list whose default
 * equals one of the top-level event constants. PhoneShow alone adds AnswerParams. A when over this
 * type must cover every subclass.
 */
package uz.avtoelon.nps.presentation.model

import kz.albevo.npsavtoelon.domain.model.InAppReviewData
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.domain.model.AnswerParams

/**
 * npsPage is passed on to NpsStartData. The labels are open so that data subclasses can redeclare
 * them as their own constructor properties, which puts them into equals, hashCode and copy.
 */
sealed class AdvertDetailsNpsData(
    override val npsPage: String,
    override val inAppReviewData: InAppReviewData = InAppReviewData(),
    open val sectionLabel: String?,
    open val categoryLabel: String?,
    val npsSource: NpsSource
) : NpsStartData(npsPage) {

    /**
     * Only this subclass passes InAppReviewData with isInAppReviewEnabled set; all others take the default
     * InAppReviewData(). It also has no events list.
     */
    data class Nps(
        override val sectionLabel: String?,
        override val categoryLabel: String?
    ) : AdvertDetailsNpsData(
        "advert_details",
        InAppReviewData(isInAppReviewEnabled = true),
        sectionLabel,
        categoryLabel,
        NpsSource.AdvertDetails
    )

    /**
     * Named arguments skip inAppReviewData, so it takes the default InAppReviewData(); the default
     * event equals SIMILAR_ADVERTS_CSAT.
     */
    data class SimilarAdvertsCsat(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        val events: List<String> = listOf("similar_adverts")
    ) : AdvertDetailsNpsData("advert_details", sectionLabel = sectionLabel, categoryLabel = categoryLabel, npsSource = NpsSource.ViewSimilarAds)

    /**
     * answerParams has no default, so every PhoneShow must be built with one, and it takes part in
     * equals.
     */
    data class PhoneShow(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        val answerParams: AnswerParams,
        val events: List<String> = listOf("n_unique_phone_shows")
    ) : AdvertDetailsNpsData("advert_details", sectionLabel = sectionLabel, categoryLabel = categoryLabel, npsSource = NpsSource.AdvertDetailsUniquePhoneClick)

    /**
     * The only subclass with NpsSource.AutoCredit; its default event equals AUTO_CREDIT_CES.
     */
    data class AutoCreditCes(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        val events: List<String> = listOf("auto_credit")
    ) : AdvertDetailsNpsData("advert_details", sectionLabel = sectionLabel, categoryLabel = categoryLabel, npsSource = NpsSource.AutoCredit)

    /**
     * The default event equals AVERAGE_PRICE_UNIQUE_SHOWS_CSAT.
     */
    data class AveragePriceUniqueShowsCsat(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        val events: List<String> = listOf("n_unique_average_price_shows")
    ) : AdvertDetailsNpsData("advert_details", sectionLabel = sectionLabel, categoryLabel = categoryLabel, npsSource = NpsSource.AveragePrice)

    /**
     * The only subclass with NpsSource.SearchAdvertDetails; its default event equals
     * AFTER_SEARCH_ADVERT_DETAILS_SHOWS_CES.
     */
    data class SearchAdvertDetailsUniqueShowsCes(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        val events: List<String> = listOf("search_n_unique_advert_details_shows")
    ) : AdvertDetailsNpsData("advert_details", sectionLabel = sectionLabel, categoryLabel = categoryLabel, npsSource = NpsSource.SearchAdvertDetails)

    /**
     * Shares NpsSource.AdvertDetails with Nps, ThreeUniqueAdvertDetailsShownCsat and
     * AfterThreeUniqueBazaarSearchAdvertsCntx, so npsSource alone does not tell these apart; the
     * default event equals AFTER_TWO_UNIQUE_ADVERT_DETAILS_SHOWN_CSAT.
     */
    data class AdvertDetailsUniqueShowsCsat(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        val events: List<String> = listOf("n_unique_advert_details_shows")
    ) : AdvertDetailsNpsData("advert_details", sectionLabel = sectionLabel, categoryLabel = categoryLabel, npsSource = NpsSource.AdvertDetails)

    /**
     * The default event equals AFTER_THREE_UNIQUE_ADVERT_DETAILS_SHOWN_CSAT.
     */
    data class ThreeUniqueAdvertDetailsShownCsat(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        val events: List<String> = listOf("three_unique_advert_details_shown")
    ) : AdvertDetailsNpsData("advert_details", sectionLabel = sectionLabel, categoryLabel = categoryLabel, npsSource = NpsSource.AdvertDetails)

    /**
     * The default event equals AFTER_THREE_UNIQUE_BAZAAR_SEARCH_ADVERTS_CNTX.
     */
    data class AfterThreeUniqueBazaarSearchAdvertsCntx(
        override val sectionLabel: String?,
        override val categoryLabel: String?,
        val events: List<String> = listOf("after_three_unique_bazaar_search_adverts")
    ) : AdvertDetailsNpsData("advert_details", sectionLabel = sectionLabel, categoryLabel = categoryLabel, npsSource = NpsSource.AdvertDetails)

}

// events
const val SIMILAR_ADVERTS_CSAT = "similar_adverts"
/**
 * These constants repeat the literal defaults of the events lists above rather than being
 * referenced by them, so a change on one side does not carry over to the other.
 */
const val AFTER_THREE_UNIQUE_ADVERT_DETAILS_SHOWN_CSAT = "three_unique_advert_details_shown"
const val AFTER_TWO_UNIQUE_ADVERT_DETAILS_SHOWN_CSAT = "n_unique_advert_details_shows"
/**
 * Matches the default event of PhoneShow.
 */
const val ADVERT_DETAILS_PHONE_SHOW_CSAT_EVENT = "n_unique_phone_shows"
const val AFTER_SEARCH_ADVERT_DETAILS_SHOWS_CES = "search_n_unique_advert_details_shows"
const val AFTER_THREE_UNIQUE_BAZAAR_SEARCH_ADVERTS_CNTX =
    "after_three_unique_bazaar_search_adverts"
const val AVERAGE_PRICE_UNIQUE_SHOWS_CSAT = "n_unique_average_price_shows"
/**
 * Matches the default event of AutoCreditCes.
 */
const val AUTO_CREDIT_CES = "auto_credit"

// labels
private const val ADVERT_DETAILS_NPS_PAGE = "advert_details"

/*
 * Builds the start data for the surveys launched from the cabinet page. Every subtype fixes the
 * page to "cabinet" and picks its own NpsSource, so one page can report several sources. Each data
 * class carries a default one-element event list. The Nps object is the only one here that passes
 * its own InAppReviewData; the rest take the default instance.
 */
package uz.avtoelon.nps.presentation.model

import kz.albevo.npsavtoelon.domain.model.InAppReviewData
import uz.avtoelon.nps.analytics.domain.model.NpsSource

/**
 * Only npsPage is passed to the parent constructor. Because inAppReviewData is overridden here,
 * reads through NpsStartData return this class's value rather than the parent's default.
 */
abstract class CabinetNpsData(
    override val npsPage: String,
    override val inAppReviewData: InAppReviewData = InAppReviewData(),
    val npsSource: NpsSource,
) : NpsStartData(npsPage) {
    data class CabinetUniqueShowsCsat(
        val independentEvents: List<String> = listOf(CABINET_UNIQUE_SHOWS_NPS_EVENT),
    ) : CabinetNpsData(
        CABINET_NPS_PAGE,
        npsSource = NpsSource.Cabinet,
    )

    /**
     * Nps is a singleton, so unlike the data classes it carries no event list.
     */
    object Nps : CabinetNpsData(
        CABINET_NPS_PAGE,
        inAppReviewData = InAppReviewData(false, true, 0L),
        npsSource = NpsSource.Cabinet,
    )

    data class PostAdvertCes(
        val independentEvents: List<String> = listOf(POST_ADVERT_SHOWN_NPS_EVENT)
    ) : CabinetNpsData(
        CABINET_NPS_PAGE,
        npsSource = NpsSource.CabinetPostAdvert
    )

    data class ExpiredServiceCsat(
        val independentEvents: List<String> = listOf(SERVICE_EXPIRED_NPS_EVENT)
    ) : CabinetNpsData(
        CABINET_NPS_PAGE,
        npsSource = NpsSource.PaidServiceEnd
    )

    data class PackageAppliedSuccessCes(
        val independentEvents: List<String> = listOf(PACKAGE_APPLIED_SUCCESS_CES_NPS_EVENT)
    ) : CabinetNpsData(
        CABINET_NPS_PAGE,
        npsSource = NpsSource.ViewAdvertPromotion
    )

    data class MoveToArchiveCsat(
        val independentEvents: List<String> = listOf(CABINET_ARCHIVE_SOLD_AVTOELON_NPS_EVENT)
    ) : CabinetNpsData(
        CABINET_NPS_PAGE,
        npsSource = NpsSource.CabinetArchive
    )
}

const val CABINET_UNIQUE_SHOWS_NPS_EVENT = "n_unique_cabinet_shows"
const val POST_ADVERT_SHOWN_NPS_EVENT = "post_advert_shown"
const val SERVICE_EXPIRED_NPS_EVENT = "service_expired"
const val PACKAGE_APPLIED_SUCCESS_CES_NPS_EVENT = "motivation_package_applied_success_from_post_cabinet"
const val CABINET_ARCHIVE_SOLD_AVTOELON_NPS_EVENT = "archive_sold_avtoelon"

private const val CABINET_NPS_PAGE = "cabinet"

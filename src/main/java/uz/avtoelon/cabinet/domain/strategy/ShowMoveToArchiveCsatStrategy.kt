/*
 * Shows the move-to-archive CSAT only when an advert is archived for a sold reason. Execute stops
 * if there is no reason data. It then asks shouldShow whether the reason is one of three sold
 * reasons before notifying the listener.
 */
package uz.avtoelon.cabinet.domain.strategy

import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonName

class ShowMoveToArchiveCsatStrategy : ShowCsatCesStrategy {

    override suspend fun execute(
        showCsatCesData: ShowCsatCesData?,
        showCsatCesListener: ShowCsatCesListener
    ) {
        // A null data object or missing reason ends the call with no survey.
        val reasonData = showCsatCesData?.reasonData ?: return
        if (shouldShow(reasonData)) {
            showCsatCesListener.onShowCsatCes(ShowCsatCesName.ShowMoveToArchiveCsat)
        }
    }

    private fun shouldShow(reason: ArchiveReasonData): Boolean {
        // Any other reason name returns false.
        return when (reason.archiveReasonName) {
            ArchiveReasonName.SoldOnAvtoelon,
            ArchiveReasonName.SoldOnAnotherSite,
            ArchiveReasonName.SoldOnMarket -> true
            else -> false
        }
    }
}

/*
 * Dealer page screen state, which is always exactly one of error, loading or loaded.
 */
package uz.avtoelon.dealer.presentation.model

import uz.avtoelon.composemvp.advertcard.presentation.autocar.model.AdvertCardData
import uz.avtoelon.dealer.domain.model.DealerInfoData
import uz.avtoelon.ui.model.ErrorStubViewData

sealed interface DealerPageState {
    data class Error(
        val errorType: DealerPageErrorType,
        val errorData: ErrorStubViewData
    ) : DealerPageState

    data object Loading : DealerPageState

    /**
     * Keeps the deeplink, the dealer info and the adverts together, and isLoadingMore defaults to
     * false when it is left out.
     */
    data class Loaded(
        val deeplink: String,
        val infoData: DealerInfoData,
        val adverts: List<AdvertCardData>,
        val isLoadingMore: Boolean = false,
    ) : DealerPageState
}

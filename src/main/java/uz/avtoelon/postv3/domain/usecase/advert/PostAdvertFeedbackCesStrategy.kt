/*
 * Passes postAdvertCesData to the listener wrapped as ShowPostAdvertFeedbackCes. If
 * showCsatCesData or that field is null, the listener is not called.
 */
package uz.avtoelon.postv3.domain.usecase.advert

import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy

class PostAdvertFeedbackCesStrategy : ShowCsatCesStrategy {

    override suspend fun execute(showCsatCesData: ShowCsatCesData?, showCsatCesListener: ShowCsatCesListener) {
        (showCsatCesData?.postAdvertCesData)?.let { postAdvertCesData ->
            showCsatCesListener.onShowCsatCes(ShowCsatCesName.ShowPostAdvertFeedbackCes(postAdvertCesData))
        }
    }
}

/*
 * Decides when flexible update offers may be shown, using stored offer state: checkAppUpdated
 * clears that state once a higher version code is running, shouldOfferUpdate hands the decision to
 * the use case, and updateOffered records each offer shown.
 */
package kz.albevo.inappupdate.flexible.domain

import kz.albevo.inappupdate.domain.AppUpdateDataRepository

class FlexibleUpdateOfferInteractor(
    private val flexibleUpdateOfferUseCase: FlexibleUpdateOfferUseCase,
    private val appUpdateDataRepository: AppUpdateDataRepository,
    private val currentVersionCode: Int
) {

    /**
     * Runs only when the running version code is above the stored one, e.g. 42 over 41; an equal
     * or lower code leaves storage untouched.
     */
    fun checkAppUpdated() {
        if (isAppUpdated(currentVersionCode)) {
            appUpdateDataRepository.versionCode = currentVersionCode
            appUpdateDataRepository.reset()
        }
    }

    fun shouldOfferUpdate(clientVersionStalenessDays: Int?): Boolean {
        return flexibleUpdateOfferUseCase.shouldOfferUpdate(clientVersionStalenessDays)
    }

    fun updateOffered() {
        updateHasShown()
    }

    private fun isAppUpdated(currentVersionCode: Int): Boolean {
        return currentVersionCode > appUpdateDataRepository.versionCode
    }

    private fun updateHasShown() {
        appUpdateDataRepository.shownCount += 1
        appUpdateDataRepository.lastShownTimeMillis = System.currentTimeMillis()
    }

}

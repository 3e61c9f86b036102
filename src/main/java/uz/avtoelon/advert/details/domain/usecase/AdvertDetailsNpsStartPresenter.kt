/*
 * Callback the NPS start use case calls to open the survey screen.
 */
package uz.avtoelon.advert.details.domain.usecase

import uz.avtoelon.nps.presentation.model.InitNpsData

interface AdvertDetailsNpsStartPresenter {

    fun openNps(initNpsData: InitNpsData)
}

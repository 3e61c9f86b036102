/*
 * Reacts to a CSAT or CES show request for the listing. Only ShowFilterInteractedCes is handled:
 * it publishes a FilterInteractedCes prompt with the current labels and sets the flag that stops
 * startFilterInteractedCes from asking again.
 */
package uz.avtoelon.searchresults.presentation

import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.nps.presentation.model.AdvertListNpsData

internal class AdvertListViewModelOnShowCsatCesLambda(private val showCsatCesName: ShowCsatCesName,
    private val viewModel: AdvertListViewModel,
    private val categoryId: Long?) {
	suspend operator fun invoke(): Unit = when (showCsatCesName) {
		ShowCsatCesName.ShowFilterInteractedCes -> {
			viewModel.npsStartLiveData.value = AdvertListNpsData.FilterInteractedCes(
				viewModel.getSectionLabel(categoryId),
				viewModel.getCategoryLabel(categoryId),
				categoryId.toString()
			)
			viewModel.isFilterInteractedCesShown = true
		}
		else -> {}
	}
}

/*
 * Publishes the listing NPS prompt for the captured category id through setNpsStartLiveData.
 */
package uz.avtoelon.searchresults.presentation

internal class AdvertListViewModelStartNpsLambda(private val viewModel: AdvertListViewModel, private val categoryId:
    Long?) {
	suspend operator fun invoke(): Unit = viewModel.setNpsStartLiveData(categoryId)
}

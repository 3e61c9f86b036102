/*
 * Sends the news A/B group event for a feature state; setNewsFeatureAvailability runs it on
 * ioContext.
 */
package uz.avtoelon.searchresults.presentation

import uz.avtoelon.news.domain.model.NewsFeatureStateData

internal class AdvertListViewModelSetNewsFeatureAvailabilityLambda(private val viewModel: AdvertListViewModel,
    private val newsFeatureStateData: NewsFeatureStateData) {
	suspend operator fun invoke(): Unit = viewModel.newsAnalyticsFacade.sendNewsABTestGroupEvent(newsFeatureStateData)
}

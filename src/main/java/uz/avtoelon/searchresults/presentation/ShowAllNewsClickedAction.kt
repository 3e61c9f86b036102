/*
 * Sends one news analytics event for a show-all click: the top-button event when the flag is set,
 * otherwise the card-button event, each with the analytics source and block position.
 */
package uz.avtoelon.searchresults.presentation

internal class ShowAllNewsClickedAction(
    private val isTopShowAllClicked: Boolean,
    private val viewModel: AdvertListViewModel,
    private val blockPosition: Int
) {

    suspend operator fun invoke() {
        if (isTopShowAllClicked) {
            viewModel.newsAnalyticsFacade.sendShowAllTopButtonClickedEvent(
                viewModel.analyticsSource,
                blockPosition
            )
        } else {
            viewModel.newsAnalyticsFacade.sendShowAllCardButtonClickedEvent(
                viewModel.analyticsSource,
                blockPosition
            )
        }
    }
}

/*
 * Sends one of two analytics events for a news block's show-all click, both tagged with the main
 * source.
 */
package uz.avtoelon.composemvp.main

internal suspend fun MainPageViewModel.showAllNewsClickAction(
    isTopShowAllClicked: Boolean,
    blockPosition: Int
) {
    // True means the top show-all button was clicked; otherwise the card button was clicked.
    if (isTopShowAllClicked) {
        newsAnalyticsFacade.sendShowAllTopButtonClickedEvent("main", blockPosition)
    } else {
        newsAnalyticsFacade.sendShowAllCardButtonClickedEvent(
            "main",
            blockPosition
        )
    }
}

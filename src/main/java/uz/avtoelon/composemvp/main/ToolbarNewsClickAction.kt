/*
 * Reports a click on the toolbar's news button to news analytics.
 */
package uz.avtoelon.composemvp.main

internal suspend fun MainPageViewModel.toolbarNewsClickAction() {
    newsAnalyticsFacade.sendToolbarNewsButtonClickedEvent()
}

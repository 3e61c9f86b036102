/*
 * Contract for reporting saved-search actions to analytics. The save event takes optional kind,
 * source and search id, which default to empty strings, and the default implementation leaves out
 * any empty value.
 */
package uz.avtoelon.favorite.savedsearch.abtest.analytics

private const val EMPTY_STRING = ""

interface SavedSearchAnalyticsFacade {

    fun sendSearchSavedEvent(
        screen: String,
        kind: String = EMPTY_STRING,
        source: String = EMPTY_STRING,
        searchId: String = EMPTY_STRING,
    )

    fun sendSavedSearchDeletedEvent(screen: String)
    fun sendSavedSearchNotificationOffEvent(screen: String)
    fun sendSavedSearchNotificationOnEvent(screen: String)

    fun sendSavedSearchListingViewedEvent(screen: String)
    fun sendSavedSearchProlongedEvent(screen: String)

    fun sendSaveSearchListViewedEvent(count: Int)
    fun sendSavedSearchSubscriptionListViewedEvent(source: String)

}

/*
 * Declares how a search view reports analytics: user interactions are tagged by a
 * SearchViewAnalyticsType, while load failures carry a caller-chosen event name and the Throwable
 * behind them.
 */
package uz.avtoelon.analytics

import uz.avtoelon.analytics.data.model.SearchViewAnalyticsType

interface SearchViewAnalyticsDelegate {

    fun sendSearchViewClickedEvent(analyticsType: SearchViewAnalyticsType)

    fun sendSearchViewTextInputEvent(analyticsType: SearchViewAnalyticsType, text: String)

    fun sendSearchViewItemSelectedEvent(analyticsType: SearchViewAnalyticsType, selectedItem: String)

    fun sendLoadErrorEvent(eventName: String, exception: Throwable)

}

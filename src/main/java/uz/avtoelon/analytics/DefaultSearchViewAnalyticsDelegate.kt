/*
 * Sends search-view analytics through a cross-platform handler. It sends a click event when the
 * view is used and a response event carrying the typed text and the chosen value. Response events
 * from typing are throttled to one per 3 seconds. Three volatile fields, the latest text, the
 * latest selection and the time of the last response event, are shared across calls and feed every
 * response event. Each event model gets a header looked up by category id, a source string chosen
 * by search type, and the type's own type value.
 */
package uz.avtoelon.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

import uz.avtoelon.analytics.data.model.SearchViewAnalyticsModel
import uz.avtoelon.analytics.data.model.SearchViewAnalyticsType
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.EventHeader

/**
 * Minimum gap in ms between response events triggered by typing. Selection events do not check it.
 */
private const val INPUT_TEXT_EVENT_DELAY_MS = 3000L

private const val CLICK_TEXT_SEARCH_EVENT_NAME = "click_text_search"
private const val RESPONSE_TEXT_SEARCH_EVENT_NAME = "response_text_search"

private const val ERROR_MESSAGE_KEY = "error_message"

private const val EMPTY_STRING = ""

private const val PARAMETER_CAR_BRAND = "auto.car.mm"
private const val PARAMETER_CAR_MODEL = "auto.cat.mm"
private const val PARAMETER_REGION_CITY = "region.list"

class DefaultSearchViewAnalyticsDelegate(
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val mCrossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler
) : SearchViewAnalyticsDelegate {

    /**
     * Starts at 0, so the first non-blank input sees a very large elapsed time and is sent at
     * once.
     */
    @Volatile
    private var sendResponseEventTime = 0L

    @Volatile
    private var searchText = EMPTY_STRING

    /**
     * Never cleared, so later response events keep carrying the last selection.
     */
    @Volatile
    private var selectedValue = EMPTY_STRING

    override fun sendSearchViewClickedEvent(analyticsType: SearchViewAnalyticsType) {
        val searchViewModel = getSearchViewAnalyticsModelBuilder(analyticsType).build()
        mCrossPlatformAnalyticsHandler.sendEvent(CLICK_TEXT_SEARCH_EVENT_NAME, searchViewModel)
    }

    /**
     * The text is stored even when nothing is sent, so a later selection reports it. Example: a
     * send at time T, then "ab" at T+1000 is only stored, and "abc" at T+3500 is sent, since 3500
     * is not below 3000.
     */
    override fun sendSearchViewTextInputEvent(analyticsType: SearchViewAnalyticsType, text: String) {
        searchText = text
        if (searchText.isBlank()) return
        if (inputTextEventElapsedTime() < INPUT_TEXT_EVENT_DELAY_MS) return
        sendResponseTextSearchEvent(analyticsType)
    }

    /**
     * Sends whenever some text has been typed, ignoring the 3 s gap. It still resets the send
     * time, which delays the next typing event.
     */
    override fun sendSearchViewItemSelectedEvent(analyticsType: SearchViewAnalyticsType, selectedItem: String) {
        selectedValue = selectedItem
        if (searchText.isBlank()) return
        sendResponseTextSearchEvent(analyticsType)
    }

    /**
     * A null exception message is sent as an empty string.
     */
    override fun sendLoadErrorEvent(eventName: String, exception: Throwable) {
        val errorEvent = EventParameter(ERROR_MESSAGE_KEY, exception.localizedMessage ?: EMPTY_STRING)
        mCrossPlatformAnalyticsHandler.sendEvent(eventName, errorEvent)
    }

    private fun sendResponseTextSearchEvent(searchViewAnalyticsType: SearchViewAnalyticsType) {
        val searchViewModel = getSearchViewAnalyticsModel(searchViewAnalyticsType)
        mCrossPlatformAnalyticsHandler.sendEvent(RESPONSE_TEXT_SEARCH_EVENT_NAME, searchViewModel)
        // Stamped after sending, so the throttle counts from the last sent response event, whether
        // it came from typing or a selection.
        sendResponseEventTime = System.currentTimeMillis()
    }

    private fun getSearchViewAnalyticsModel(analyticsType: SearchViewAnalyticsType): AnalyticsModel {
        // A blank selection is passed to the setters as null.
        val selected = selectedValue.takeIf { !it.isBlank() }
        return when (analyticsType) {
            is SearchViewAnalyticsType.Brand -> getSearchViewAnalyticsModelBuilder(analyticsType)
                .setSearchText(searchText)
                .setSelectedBrand(selected)
                .build()

            is SearchViewAnalyticsType.Model -> getSearchViewAnalyticsModelBuilder(analyticsType)
                .setSearchText(searchText)
                .setSelectedModel(selected)
                .build()

            is SearchViewAnalyticsType.Region -> getSearchViewAnalyticsModelBuilder(analyticsType)
                .setSearchText(searchText)
                .setSelectedRegion(selected)
                .build()
        }
    }

    /**
     * Shared by click and response events. The header is null whenever the type has no category
     * id.
     */
    private fun getSearchViewAnalyticsModelBuilder(analyticsType: SearchViewAnalyticsType) =
        SearchViewAnalyticsModel.newBuilder()
            .setEventHeader(getAnalyticsHeader(analyticsType.categoryId))
            .setSource(getAnalyticsSource(analyticsType))
            .setType(analyticsType.type)

    private fun getAnalyticsSource(searchViewAnalyticsType: SearchViewAnalyticsType) = when (searchViewAnalyticsType) {
        is SearchViewAnalyticsType.Brand -> PARAMETER_CAR_BRAND
        is SearchViewAnalyticsType.Model -> PARAMETER_CAR_MODEL
        is SearchViewAnalyticsType.Region -> PARAMETER_REGION_CITY
    }

    private fun getAnalyticsHeader(categoryId: Long?): EventHeader? {
        return categoryId?.let { analyticsHeaderProvider.getHeader(it) }
    }

    /**
     * Time since the last response event. If the clock moves backward the value can be negative,
     * which keeps typing events suppressed.
     */
    private fun inputTextEventElapsedTime() = System.currentTimeMillis() - sendResponseEventTime
}

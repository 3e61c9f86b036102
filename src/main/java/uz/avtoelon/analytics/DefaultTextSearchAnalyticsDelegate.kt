/*
 * Reports text-search clicks, typing, selections and load errors through the cross-platform
 * handler. Typing and selection both lead to one response_text_search event, built from the latest
 * stored search text and selected value. Typing is throttled against the time of the last response
 * event, but selection is not. An event's header comes from the provider when the search type
 * carries a category id, and its source is a fixed key chosen by the type.
 */
package uz.avtoelon.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

import uz.avtoelon.analytics.data.model.TextSearchAnalyticsModel
import uz.avtoelon.analytics.data.model.TextSearchAnalyticsType
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.EventHeader

private const val CLICK_TEXT_SEARCH_EVENT_NAME = "click_text_search"

private const val RESPONSE_TEXT_SEARCH_EVENT_NAME = "response_text_search"

private const val ERROR_MESSAGE_KEY = "error_message"

private const val EMPTY_STRING = ""

/**
 * Minimum gap between the last response event and one started by typing. For example, if the last
 * event was sent at 10000 ms, typing at 12500 ms is skipped because 2500 < 3000, and typing at
 * 13000 ms is sent.
 */
private const val INPUT_TEXT_EVENT_DELAY_MS = 3000L

private const val PARAMETER_CAR_BRAND = "auto.car.mm"

private const val PARAMETER_CAR_MODEL = "auto.cat.mm"

private const val PARAMETER_REGION_CITY = "region"

class DefaultTextSearchAnalyticsDelegate(
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler
) : TextSearchAnalyticsDelegate {

    /**
     * Zero until the first response event, so the first non-blank typed text passes the throttle
     * check.
     */
    @Volatile
    private var sendResponseEventTime: Long = 0

    @Volatile
    private var searchText: String = EMPTY_STRING

    /**
     * Latest selected item. It is blank until a selection is made and is sent as null while blank.
     */
    @Volatile
    private var selectedValue: String = EMPTY_STRING

    override fun sendTextSearchClickedEvent(textSearchType: TextSearchAnalyticsType) {
        if (textSearchType is TextSearchAnalyticsType.None) return

        val analyticsModel = getTextSearchAnalyticsModelBuilder(textSearchType)
            .build()
        crossPlatformAnalyticsHandler.sendEvent(CLICK_TEXT_SEARCH_EVENT_NAME, analyticsModel)
    }

    override fun sendTextSearchInputEvent(textSearchType: TextSearchAnalyticsType, text: String) {
        // Stored before the checks, so a later selection event reports the newest text even when
        // this input is skipped.
        searchText = text

        if (textSearchType is TextSearchAnalyticsType.None) return
        if (searchText.isBlank()) return
        if (inputTextEventElapsedTime() < INPUT_TEXT_EVENT_DELAY_MS) return

        sendResponseTextSearchEvent(textSearchType)
    }

    override fun sendTextSearchItemSelectedEvent(textSearchType: TextSearchAnalyticsType, selectedItem: String) {
        selectedValue = selectedItem

        if (textSearchType is TextSearchAnalyticsType.None) return
        // A selection is reported only after some text has been typed. It skips the delay check
        // but still restarts the delay window.
        if (searchText.isBlank()) return

        sendResponseTextSearchEvent(textSearchType)
    }

    override fun sendLoadErrorEvent(eventName: String, exception: Throwable) {
        // A null localized message is sent as an empty value under error_message, using the event
        // name the caller passes in.
        val parameter = EventParameter(
            key = ERROR_MESSAGE_KEY,
            value = exception.localizedMessage ?: EMPTY_STRING
        )
        crossPlatformAnalyticsHandler.sendEvent(eventName, parameter)
    }

    private fun sendResponseTextSearchEvent(textSearchType: TextSearchAnalyticsType) {
        val analyticsModel = getTextSearchAnalyticsModel(textSearchType) ?: return

        crossPlatformAnalyticsHandler.sendEvent(RESPONSE_TEXT_SEARCH_EVENT_NAME, analyticsModel)
        // Set only after a model was built and sent, so a None type never restarts the window.
        sendResponseEventTime = System.currentTimeMillis()
    }

    private fun getTextSearchAnalyticsModel(textSearchType: TextSearchAnalyticsType): AnalyticsModel? {
        return when (textSearchType) {
            is TextSearchAnalyticsType.None -> null
            is TextSearchAnalyticsType.Brand -> getTextSearchAnalyticsModelBuilder(textSearchType)
                .setSearchText(searchText)
                .setSelectedBrand(selectedValue.ifBlank { null })
                .build()

            is TextSearchAnalyticsType.Model -> getTextSearchAnalyticsModelBuilder(textSearchType)
                .setSearchText(searchText)
                .setSelectedModel(selectedValue.ifBlank { null })
                .build()

            is TextSearchAnalyticsType.Region -> getTextSearchAnalyticsModelBuilder(textSearchType)
                .setSearchText(searchText)
                .setSelectedRegion(selectedValue.ifBlank { null })
                .build()
        }
    }

    /**
     * Shared base for click and response models: the header, the source key and the type's own
     * type value.
     */
    private fun getTextSearchAnalyticsModelBuilder(analyticsType: TextSearchAnalyticsType): TextSearchAnalyticsModel.Builder {
        return TextSearchAnalyticsModel.newBuilder()
            .setEventHeader(getAnalyticsHeader(analyticsType.categoryId))
            .setSource(getAnalyticsSource(analyticsType))
            .setType(analyticsType.type)
    }

    private fun getAnalyticsSource(textSearchAnalyticsType: TextSearchAnalyticsType): String {
        return when (textSearchAnalyticsType) {
            is TextSearchAnalyticsType.None -> EMPTY_STRING
            is TextSearchAnalyticsType.Brand -> PARAMETER_CAR_BRAND
            is TextSearchAnalyticsType.Model -> PARAMETER_CAR_MODEL
            is TextSearchAnalyticsType.Region -> PARAMETER_REGION_CITY
        }
    }

    private fun getAnalyticsHeader(categoryId: Long?): EventHeader? {
        // No lookup is made when categoryId is null, and the header is then null.
        return categoryId?.let { analyticsHeaderProvider.getHeader(it) }
    }

    private fun inputTextEventElapsedTime(): Long {
        return System.currentTimeMillis() - sendResponseEventTime
    }
}

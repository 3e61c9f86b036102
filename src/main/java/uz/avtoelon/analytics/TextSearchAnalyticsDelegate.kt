package uz.avtoelon.analytics

import uz.avtoelon.analytics.data.model.TextSearchAnalyticsType

/**
 * Covers field tap, typing, item selection and load failures; sendLoadErrorEvent takes its event
 * name from the caller instead of a TextSearchAnalyticsType.
 */
interface TextSearchAnalyticsDelegate {

    /**
     * Event generated when the user taps on the search text field
     * @param textSearchType - enum type of text search
     */
    fun sendTextSearchClickedEvent(textSearchType: TextSearchAnalyticsType)

    /**
     * Event generated when user start input text to text search
     * @param textSearchType - enum type of text search
     * @param text - inputted text to this text search
     */
    fun sendTextSearchInputEvent(
        textSearchType: TextSearchAnalyticsType,
        text: String
    )

    /**
     * Event generated when user select item in text search
     * @param textSearchType - enum type of text search
     * @param selectedItem - selected text
     */
    fun sendTextSearchItemSelectedEvent(
        textSearchType: TextSearchAnalyticsType,
        selectedItem: String
    )

    /**
     * Event generated when occur error load items to text search
     * @param eventName - name generated event with error
     * @param exception - exception from error
     */
    fun sendLoadErrorEvent(eventName: String, exception: Throwable)
}

/*
 * Turns NPS survey moments (shown, closed, rated, sent, answer saved or failed) and the app-rating
 * prompt into named analytics events sent through AnalyticsFacade. Each survey method turns its
 * own string arguments into key/value EventParameters. It then appends the shared parameters built
 * from NpsLocalEventParams and, for five of the six survey events, the session duration with a
 * remotely fetched threshold and an icon kind derived from the rate count. One private sendEvent
 * hands the finished list to the facade. Fixed parameters with empty values are dropped, so
 * callers may pass "" for anything unknown.
 */
package uz.avtoelon.nps.analytics.domain

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.extension.removeSpaces
import uz.avtoelon.nps.analytics.domain.model.NpsSource

/**
 * The facade receives every event; the fetcher is read only for the session-duration threshold,
 * once per event that carries it.
 */
class NpsEventHandler(
    private val analyticsFacade: AnalyticsFacade,
    private val fetcher: Fetcher
) {

    fun sendNpsShownEvent(
        npsEventParams: NpsLocalEventParams,
        questionId: String,
        npsType: String,
        rateCount: String,
        userSessionDuration: String,
        postAdvertExitScreen: String
    ) {
        // Fixed parameters come first, in this order; getEventParams drops any with an empty
        // value, so an empty postAdvertExitScreen sends no screen key.
        val paramList = getEventParams(
            QUESTION_ID_PARAMETER to questionId,
            TYPE_PARAMETER to npsType,
            RATE_COUNT_PARAMETER to rateCount,
            SCREEN_PARAMETER to postAdvertExitScreen
        ).toMutableList()

        // filterNotNull removes the null slots for an absent category, advert or listing source;
        // source is always present.
        paramList.addAll(getEventParams(npsEventParams).filterNotNull())
        // Adds time only when userSessionDuration is non-empty, and always adds the threshold,
        // since a Long's text is never empty.
        paramList.addAll(getSessionDurationEventParameters(userSessionDuration))

        // Added even when rateCount is empty, in which case the kind is digit.
        paramList.add(getNpsIconTypeEventParam(rateCount))

        sendEvent(NPS_VIEW_EVENT, paramList)
    }

    /**
     * Same parameters in the same order as the shown event; only the event name differs.
     */
    fun sendNpsCloseClickEvent(
        npsEventParams: NpsLocalEventParams,
        questionId: String,
        npsType: String,
        rateCount: String,
        userSessionDuration: String,
        postAdvertExitScreen: String
    ) {
        val paramList = getEventParams(
            QUESTION_ID_PARAMETER to questionId,
            TYPE_PARAMETER to npsType,
            RATE_COUNT_PARAMETER to rateCount,
            SCREEN_PARAMETER to postAdvertExitScreen
        ).toMutableList()

        paramList.addAll(getEventParams(npsEventParams).filterNotNull())
        paramList.addAll(getSessionDurationEventParameters(userSessionDuration))

        paramList.add(getNpsIconTypeEventParam(rateCount))

        sendEvent(NPS_CLOSE_CLICK_EVENT, paramList)
    }

    /**
     * Unlike the shown and close events, this one carries no question id, type or screen.
     */
    fun sendNpsRateClickEvent(
        npsEventParams: NpsLocalEventParams,
        rate: String,
        rateCount: String,
        userSessionDuration: String
    ) {
        val paramList = getEventParams(
            RATE_PARAMETER to rate,
            RATE_COUNT_PARAMETER to rateCount,
        ).toMutableList()

        paramList.addAll(getEventParams(npsEventParams).filterNotNull())
        paramList.addAll(getSessionDurationEventParameters(userSessionDuration))

        paramList.add(getNpsIconTypeEventParam(rateCount))

        sendEvent(NPS_RATE_CLICK_EVENT, paramList)
    }

    /**
     * chosenAnswerIds defaults to an empty set, which still yields one list parameter with an
     * empty value, because that path skips the empty-value filter.
     */
    fun sendNpsSendClickEvent(
        npsEventParams: NpsLocalEventParams,
        questionId: String,
        rate: String,
        rateCount: String,
        npsType: String,
        chosenAnswerIds: Set<String> = setOf(),
        userSessionDuration: String,
        postAdvertExitScreen: String
    ) {
        val paramList = getEventParams(
            QUESTION_ID_PARAMETER to questionId,
            RATE_PARAMETER to rate,
            TYPE_PARAMETER to npsType,
            RATE_COUNT_PARAMETER to rateCount,
            SCREEN_PARAMETER to postAdvertExitScreen
        ).toMutableList()

        paramList.addAll(getEventParams(npsEventParams).filterNotNull())
        // Answer ids sit between the shared parameters and the session duration; ids {"4", "9"}
        // become list = "4,9".
        paramList.addAll(getChosenAnswerIdsEventParams(chosenAnswerIds))
        paramList.addAll(getSessionDurationEventParameters(userSessionDuration))

        paramList.add(getNpsIconTypeEventParam(rateCount))

        sendEvent(NPS_SEND_CLICK_EVENT, paramList)
    }

    /**
     * Same parameters as the send event plus response_id, which is dropped like the others when
     * empty.
     */
    fun sendNpsResponseSuccessEvent(
        npsEventParams: NpsLocalEventParams,
        questionId: String,
        rate: String,
        rateCount: String,
        responseId: String,
        npsType: String,
        chosenAnswerIds: Set<String>,
        userSessionDuration: String,
        postAdvertExitScreen: String,
    ) {
        val paramList = getEventParams(
            QUESTION_ID_PARAMETER to questionId,
            RATE_PARAMETER to rate,
            RESPONSE_ID_PARAMETER to responseId,
            TYPE_PARAMETER to npsType,
            RATE_COUNT_PARAMETER to rateCount,
            SCREEN_PARAMETER to postAdvertExitScreen
        ).toMutableList()

        paramList.addAll(getEventParams(npsEventParams).filterNotNull())
        paramList.addAll(getChosenAnswerIdsEventParams(chosenAnswerIds))
        paramList.addAll(getSessionDurationEventParameters(userSessionDuration))

        paramList.add(getNpsIconTypeEventParam(rateCount))

        sendEvent(NPS_RESPONSE_SUCCESS_EVENT, paramList)
    }

    /**
     * Carries no session duration or icon kind, only the fixed, shared and answer-id parameters.
     */
    fun sendNpsResponseErrorEvent(
        npsEventParams: NpsLocalEventParams,
        questionId: String,
        rate: String,
        rateCount: String,
        responseId: String,
        npsType: String,
        chosenAnswerIds: Set<String>,
        postAdvertExitScreen: String,
    ) {
        val paramList = getEventParams(
            QUESTION_ID_PARAMETER to questionId,
            RATE_PARAMETER to rate,
            RESPONSE_ID_PARAMETER to responseId,
            TYPE_PARAMETER to npsType,
            RATE_COUNT_PARAMETER to rateCount,
            SCREEN_PARAMETER to postAdvertExitScreen
        ).toMutableList()

        paramList.addAll(getEventParams(npsEventParams).filterNotNull())
        paramList.addAll(getChosenAnswerIdsEventParams(chosenAnswerIds))

        sendEvent(NPS_RESPONSE_ERROR_EVENT, paramList)
    }

    fun sendNpsThanksReviewShown() {
        // Sent with no parameters at all.
        sendEvent(RATE_APP_VIEW_EVENT)
    }

    fun sendNpsThanksReviewClicked(clickType: String) {
        // Sends only type = clickType, kept even when empty, since it bypasses the empty-value
        // filter.
        sendEvent(
            RATE_APP_BUTTON_CLICK_EVENT,
            npsEventParams = listOf(EventParameter(TYPE_PARAMETER, clickType))
        )
    }

    // region Base Analytics Logic

    private fun sendEvent(eventName: String, npsEventParams: List<AnalyticsModel> = emptyList()) {
        // The list is passed as built, in insertion order; keys are not deduplicated here.
        analyticsFacade.sendEvent(
            eventName = eventName,
            parameters = npsEventParams
        )
    }

    // endregion Base Analytics Logic

    // region Builds event

    private fun getEventParams(params: NpsLocalEventParams): List<AnalyticsModel?> {
        // Returns four slots, null for each absent optional field, and callers apply
        // filterNotNull. Non-null empty strings are kept here, unlike in the vararg overload.
        return listOf(
            EventParameter(SOURCE_PARAMETER, params.source.value),
            params.categoryId?.let {
                EventParameter(CATEGORY_ID_PARAMETER, it)
            },
            params.advertId?.let {
                EventParameter(ADVERT_ID_PARAMETER, it)
            },
            params.listingSource?.let {
                EventParameter("listing_source", it)
            }
        )
    }

    /**
     * Builds parameters in argument order, skipping pairs with an empty value; ("rating" to "",
     * "count" to "5") yields only count = 5.
     */
    private fun getEventParams(vararg params: Pair<String, String>): List<AnalyticsModel> {
        return mutableListOf<AnalyticsModel>().apply {
            params.forEach { parameter ->
                if (parameter.second.isNotEmpty()) add(
                    EventParameter(
                        key = parameter.first,
                        value = parameter.second
                    )
                )
            }
        }
    }

    private fun getChosenAnswerIdsEventParams(chosenAnswerIds: Set<String>): List<AnalyticsModel> {
        // Set.toString gives "[12, 7]", removing the brackets leaves "12, 7", then removeSpaces
        // runs and the value is split into 100-character parts. An empty set gives "[]" and then
        // "", sent as one empty list parameter. The set's iteration order decides the id order.
        return EventParameter(
            key = NPS_CHOSEN_ANSWERS_IDS_PARAMETER,
            value = chosenAnswerIds.toString()
                .removeSurrounding(
                    prefix = PREFIX_BRACKET,
                    suffix = SUFFIX_BRACKET
                )
                .removeSpaces()
        ).splitValueByLimit()
    }

    private fun getNpsIconTypeEventParam(rateCount: String): EventParameter {
        // Only the exact string "3" selects emoji; "5", "10" or "" give digit.
        return if (rateCount == CSAT_CES_THREE_RATE_COUNT_EMOJI_VALUE) {
            EventParameter(NPS_ICONS_KIND_PARAMETER, NPS_ICONS_EMOJIS_KIND_PARAMETER)
        } else {
            EventParameter(NPS_ICONS_KIND_PARAMETER, NPS_ICONS_NUMBERS_KIND_PARAMETER)
        }
    }

    private fun getSessionDurationEventParameters(userSessionDuration: String): List<AnalyticsModel> {
        // Read from the fetcher on every call that builds session parameters.
        val sessionDurationThreshold = fetcher.getLong("min_nps_eligibility_session_duration_in_seconds")

        // Both values go through the empty-value filter, which can only remove the duration.
        return getEventParams(
            NPS_SESSION_DURATION_PARAMETER to userSessionDuration,
            NPS_SESSION_DURATION_THRESHOLD_PARAMETER to sessionDurationThreshold.toString()
        )
    }

    // endregion Builds event

    data class NpsLocalEventParams(
        val source: NpsSource,
        val advertId: String? = null,
        val categoryId: String? = null,
        val listingSource: String? = null,
    )
}

/**
 * Event names sent to the facade: the six hm_ events come from the survey methods, the two
 * rate_app_ ones from the thanks-review methods.
 */
private const val NPS_VIEW_EVENT = "hm_view"

private const val NPS_CLOSE_CLICK_EVENT = "hm_close_click"

private const val NPS_RATE_CLICK_EVENT = "hm_rate_click"

private const val NPS_SEND_CLICK_EVENT = "hm_send_click"

private const val NPS_RESPONSE_SUCCESS_EVENT = "hm_response_success"

private const val NPS_RESPONSE_ERROR_EVENT = "hm_response_error"

private const val RATE_APP_VIEW_EVENT = "rate_app_view"

private const val RATE_APP_BUTTON_CLICK_EVENT = "rate_app_button_click"

// nps events parameters names
private const val SOURCE_PARAMETER = "source"
private const val CATEGORY_ID_PARAMETER = "category_id"
private const val ADVERT_ID_PARAMETER = "advert_id"
/**
 * Chosen answer ids go under list, and overflow parts go under list_2, list_3 and so on; a
 * 250-character value becomes parts of 100, 100 and 50.
 */
private const val NPS_CHOSEN_ANSWERS_IDS_PARAMETER = "list"

private const val QUESTION_ID_PARAMETER = "question_id"
private const val TYPE_PARAMETER = "type"
private const val RATE_COUNT_PARAMETER = "count"
private const val SCREEN_PARAMETER = "screen"
private const val RATE_PARAMETER = "rating"
private const val RESPONSE_ID_PARAMETER = "response_id"

// 3 rate nps event parameters
private const val CSAT_CES_THREE_RATE_COUNT_EMOJI_VALUE = "3"

/**
 * kind is emoji for a rate count of "3" and digit for any other.
 */
private const val NPS_ICONS_KIND_PARAMETER = "kind"
private const val NPS_ICONS_EMOJIS_KIND_PARAMETER = "emoji"
private const val NPS_ICONS_NUMBERS_KIND_PARAMETER = "digit"

/**
 * time carries the caller's session duration string unchanged; the threshold is the fetched Long
 * in decimal text.
 */
private const val NPS_SESSION_DURATION_PARAMETER = "time"
private const val NPS_SESSION_DURATION_THRESHOLD_PARAMETER = "session_duration_threshold"

/**
 * These match the brackets that Kotlin's collection toString puts around the elements.
 */
private const val PREFIX_BRACKET = "["
private const val SUFFIX_BRACKET = "]"

/**
 * Analytics keeps at most this many characters of a parameter value.
 */
private const val VALUE_LENGTH_LIMIT = 100

/**
 * A longer value is sent in parts of VALUE_LENGTH_LIMIT characters under key, key_2, key_3...; an
 * empty value stays one empty parameter.
 */
private fun EventParameter.splitValueByLimit(): List<AnalyticsModel> =
    value.chunked(VALUE_LENGTH_LIMIT).ifEmpty { listOf(value) }.mapIndexed { index, part ->
        EventParameter(if (index == 0) key else "${key}_${index + 1}", part)
    }

/*
 * Turns user actions and failures in the new-advert posting flow into named analytics events and
 * passes them to AnalyticsFacade. Most click and view events carry the shared parameters from
 * PostCommonEventParameters, which are fetched again on every send. The next-button, close,
 * load-failure, restore and cold-start events build their own parameter lists instead. The
 * next-button event walks the screen's PostParameter list and turns each selected value into a
 * parameter, with "rent-terms" serialised separately through getRentTermsValues. Event names and
 * keys are private file-level constants, so a caller chooses an event only by choosing a method.
 */
package uz.torvilio.postv3.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.torvilio.analytics.addFirebaseParam
import uz.torvilio.post.domain.analytics.ResponseErrorFactory
import uz.torvilio.postv3.domain.model.RentTermsBlock
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.asRentTerms
import uz.torvilio.postv3.domain.model.parameter.getSimpleValueOrNull
import uz.torvilio.postv3.hardcoded.PostScreen

/**
 * Holds no state besides its three collaborators; each method builds its parameters at call time
 * and sends exactly one event.
 */
class PostAdvertAnalyticsFacade(
    private val commonEventParameters: PostCommonEventParameters,
    private val responseErrorFactory: ResponseErrorFactory,
    private val analyticsFacade: AnalyticsFacade
) {

    /**
     * The event name comes from getShowScreenEvent, so every screen without a mapping is reported
     * as "unknown_screen", still with the common parameters.
     */
    fun sendShowScreenEvent(screenName: PostScreen) {
        val event = getShowScreenEvent(screenName)
        analyticsFacade.sendEvent(
            eventName = event,
            parameters = commonEventParameters.getParameters()
        )
    }

    fun sendClickSearchRegionEvent() {
        analyticsFacade.sendEvent(
            NEW_ADVERT_CLICK_SEARCH_REGION_EVENT,
            commonEventParameters.getParameters()
        )
    }

    fun sendChooseCategoryEvent() {
        analyticsFacade.sendEvent(
            NEW_ADVERT_CHOOSE_CATEGORY_EVENT,
            commonEventParameters.getParameters()
        )
    }

    fun sendChooseRentTermsEvent() {
        analyticsFacade.sendEvent(NEW_ADVERT_CLICK_RENT_EVENT, commonEventParameters.getParameters())
    }

    fun sendAddRentBlockEvent() {
        analyticsFacade.sendEvent(
            NEW_ADVERT_INSERT_RENT_CONDITIONS_EVENT,
            commonEventParameters.getParameters()
        )
    }

    fun sendRentBlockAddedEvent() {
        analyticsFacade.sendEvent(
            NEW_ADVERT_FINISH_RENT_CONDITIONS_EVENT,
            commonEventParameters.getParameters()
        )
    }

    fun sendClickAveragePriceEvent() {
        analyticsFacade.sendEvent(
            NEW_ADVERT_CLICK_AVERAGE_PRICE_EVENT,
            commonEventParameters.getParameters()
        )
    }

    fun sendChoseAveragePriceEvent() {
        analyticsFacade.sendEvent(
            NEW_ADVERT_CHOOSE_AVERAGE_PRICE_EVENT,
            commonEventParameters.getParameters()
        )
    }

    fun sendClickInsertPhotoEvent() {
        analyticsFacade.sendEvent(
            NEW_ADVERT_CLICK_INSERT_PHOTO_EVENT,
            commonEventParameters.getParameters()
        )
    }

    fun sendGiveAccessToPhotoEvent() {
        analyticsFacade.sendEvent(
            NEW_ADVERT_GIVE_ACCESS_TO_PHOTO_EVENT,
            commonEventParameters.getParameters()
        )
    }

    /**
     * Unlike most events here, this one gets no common parameters. The list starts with the screen
     * value under "screen", followed by one entry per parameter with a usable selected value, in
     * the order of the given list.
     */
    fun sendNextButtonClickEvent(screenName: PostScreen, parameters: List<PostParameter>) {
        val eventParameters = ArrayList<EventParameter>()
        eventParameters.add(EventParameter(SCREEN_KEY, screenName.value))
        val selectedEventParameters = getSelectedEventParameters(parameters)
        eventParameters.addAll(selectedEventParameters)
        analyticsFacade.sendEvent(NEW_ADVERT_NEXT_BUTTON_CLICK_EVENT, eventParameters)
    }

    /**
     * Uses the same event name as sendNextButtonClickEvent, but sends a "has_photo" flag as "true"
     * or "false" instead of the selected values.
     */
    fun sendNextButtonClickPhotoEvent(screenName: PostScreen, isWithPhoto: Boolean) {
        val eventParameters = listOf(
            EventParameter(SCREEN_KEY, screenName.value),
            EventParameter(HAS_PHOTO_KEY, isWithPhoto.toString())
        )
        analyticsFacade.sendEvent(NEW_ADVERT_NEXT_BUTTON_CLICK_EVENT, eventParameters)
    }

    /**
     * Takes the screen as a raw String rather than a PostScreen and sends it as the only
     * parameter.
     */
    fun sendClickCloseEvent(screenName: String) {
        val eventParameters = listOf(EventParameter(SCREEN_KEY, screenName))
        analyticsFacade.sendEvent(NEW_ADVERT_CLICK_CLOSE_EVENT, eventParameters)
    }

    fun sendRequestAnswerEvent() {
        analyticsFacade.sendEvent(
            NEW_ADVERT_REQUEST_ANSWER_EVENT,
            commonEventParameters.getParameters()
        )
    }

    fun sendRequestAnswerSuccessEvent() {
        analyticsFacade.sendEvent(
            NEW_ADVERT_REQUEST_ANSWER_SUCCESS_EVENT,
            commonEventParameters.getParameters()
        )
    }

    /**
     * The common parameters come first and the "error" entry is appended last; its text is
     * whatever responseErrorFactory builds from the throwable.
     */
    fun sendSendAdvertErrorEvent(throwable: Throwable) {
        val eventParameters = ArrayList<EventParameter>()
        eventParameters.addAll(commonEventParameters.getParameters())
        eventParameters.add(
            EventParameter(
                ERROR_KEY,
                responseErrorFactory.createErrorMessage(throwable)
            )
        )
        analyticsFacade.sendEvent(NEW_ADVERT_REQUEST_ANSWER_ERROR_EVENT, eventParameters)
    }

    fun sendGetCategoryErrorEvent() {
        // Sent with the event name alone and no parameters at all.
        analyticsFacade.sendEvent(NEW_ADVERT_GET_CATEGORY_ERROR_EVENT)
    }

    /**
     * Reports the screen under "screen_name", not under the "screen" key that the click events
     * use.
     */
    fun sendGetScreensFailedEvent(screenName: String, errorMessage: String) {
        val eventParameters = ArrayList<EventParameter>()
        eventParameters.add(EventParameter(SCREEN_NAME_KEY, screenName))
        eventParameters.add(EventParameter(ERROR_MESSAGE_KEY, errorMessage))
        analyticsFacade.sendEvent(NEW_ADVERT_GET_SCREENS_ERROR_EVENT, eventParameters)
    }

    /**
     * Uses the same two keys as sendGetScreensFailedEvent, plus the cold-start flag as "true" or
     * "false".
     */
    fun sendGetParametersFailedEvent(
        screenName: String,
        errorMessage: String,
        isColdStart: Boolean
    ) {
        val eventParameters = ArrayList<EventParameter>()
        eventParameters.add(EventParameter(SCREEN_NAME_KEY, screenName))
        eventParameters.add(EventParameter(ERROR_MESSAGE_KEY, errorMessage))
        eventParameters.add(EventParameter(IS_COLD_START_KEY, isColdStart.toString()))
        analyticsFacade.sendEvent(NEW_ADVERT_GET_PARAMETERS_ERROR_EVENT, eventParameters)
    }

    /**
     * The event name is "continue_filling_click" whichever option is passed; the option goes under
     * "type". For example, PostRestoreAnalyticsType.Close sends type = "close".
     */
    fun sendRestoreEvent(restoreAnalyticsType: PostRestoreAnalyticsType) {
        val eventParameter = EventParameter(PARAMETER_TYPE_KEY, restoreAnalyticsType.value)
        analyticsFacade.sendEvent(RESTORE_EVENT, eventParameter)
    }

    /**
     * Sends "is_cold_start" as the event name; sendGetParametersFailedEvent uses the same string
     * as a parameter key.
     */
    fun sendColdStartEvent(screenName: String) {
        val eventParameter = EventParameter(SCREEN_NAME_KEY, screenName)
        analyticsFacade.sendEvent(IS_COLD_START_EVENT, eventParameter)
    }

    /**
     * Maps each listed screen to its view event. For example, PostScreen.Body gives
     * "new_advert_view_kuzov" and PostScreen.Options gives "new_advert_view_params_optional". Any
     * other screen falls to the else branch, so tracking a new screen needs both a branch here and
     * a new constant.
     */
    private fun getShowScreenEvent(screenName: PostScreen): String {
        return when (screenName) {
            PostScreen.CityOrRegion -> NEW_ADVERT_VIEW_REGION_EVENT
            PostScreen.Brand -> NEW_ADVERT_VIEW_AUTO_MARK_EVENT
            PostScreen.Model -> NEW_ADVERT_VIEW_AUTO_MODEL_EVENT
            PostScreen.Position -> NEW_ADVERT_VIEW_POSITION_EVENT
            PostScreen.Year -> NEW_ADVERT_VIEW_YEAR_EVENT
            PostScreen.Body -> NEW_ADVERT_VIEW_KUZOV_EVENT
            PostScreen.Parameters -> NEW_ADVERT_VIEW_PARAMS_EVENT
            PostScreen.Options -> NEW_ADVERT_VIEW_OPTIONAL_EVENT
            PostScreen.Price -> NEW_ADVERT_VIEW_CHOOSE_PRICE_EVENT
            PostScreen.AutoRun -> NEW_ADVERT_VIEW_RUN_EVENT
            PostScreen.Description -> NEW_ADVERT_VIEW_DESCRIPTION_EVENT
            PostScreen.Photo -> NEW_ADVERT_VIEW_PHOTO_EVENT
            PostScreen.Contacts -> NEW_ADVERT_VIEW_PHONE_EVENT
            else -> UNKNOWN_SCREEN_EVENT
        }
    }

    /**
     * Produces entries keyed by each parameter's name, passed through addFirebaseParam; parameters
     * that yield no value are skipped.
     */
    private fun getSelectedEventParameters(parameters: List<PostParameter>): List<EventParameter> {
        val firebaseParams = ArrayList<EventParameter>()
        for (parameter in parameters) {
            // Matches "rent-terms" by its literal name and decodes its selected value as rent
            // terms rather than as a simple value.
            if (parameter.name == "rent-terms") {
                val rentTerms = asRentTerms(parameter.selectedValue)?.rentTermsBlocks
                // When decoding gives no block list, the parameter is left out. An empty list
                // still passes this check and is passed on as an empty string.
                if (rentTerms != null) {
                    firebaseParams.addFirebaseParam(
                        parameter.name,
                        getRentTermsValues(rentTerms)
                    )
                }
                // The continue keeps a rent-terms parameter out of the simple-value path, even
                // when it could not be decoded.
                continue
            }

            // Skips values for which getSimpleValueOrNull returns null; any other value is sent in
            // its toString form.
            val simpleValue = parameter.selectedValue.getSimpleValueOrNull() ?: continue
            firebaseParams.addFirebaseParam(
                parameter.name,
                simpleValue.toString()
            )
        }
        return firebaseParams
    }

    /**
     * Joins one "(prepay, period, payment)" group per block with no separator between groups. For
     * example, two blocks give "(a, b, c)(d, e, f)", and an empty list gives "".
     */
    private fun getRentTermsValues(rentTermsBlocks: List<RentTermsBlock>): String {
        val stringBuilder = StringBuilder()
        for (rentTermsBlock in rentTermsBlocks) {
            stringBuilder
                .append("(")
                .append(rentTermsBlock.prepay)
                .append(", ")
                .append(rentTermsBlock.period)
                .append(", ")
                .append(rentTermsBlock.payment)
                .append(")")
        }
        return stringBuilder.toString()
    }
}

/**
 * Event names and parameter keys are plain literals; changing one changes the string handed to
 * AnalyticsFacade.
 */
private const val NEW_ADVERT_CLICK_SEARCH_REGION_EVENT = "new_advert_click_search_region"

private const val NEW_ADVERT_VIEW_REGION_EVENT = "new_advert_view_region"
private const val NEW_ADVERT_VIEW_AUTO_MARK_EVENT = "new_advert_view_auto_mark"
private const val NEW_ADVERT_VIEW_AUTO_MODEL_EVENT = "new_advert_view_auto_model"
private const val NEW_ADVERT_VIEW_POSITION_EVENT = "new_advert_view_position"
private const val NEW_ADVERT_VIEW_YEAR_EVENT = "new_advert_view_year"
private const val NEW_ADVERT_VIEW_KUZOV_EVENT = "new_advert_view_kuzov"
private const val NEW_ADVERT_VIEW_PARAMS_EVENT = "new_advert_view_params_main"
private const val NEW_ADVERT_VIEW_OPTIONAL_EVENT = "new_advert_view_params_optional"
private const val NEW_ADVERT_VIEW_CHOOSE_PRICE_EVENT = "new_advert_view_choose_price"
private const val NEW_ADVERT_VIEW_RUN_EVENT = "new_advert_view_run"
private const val NEW_ADVERT_VIEW_DESCRIPTION_EVENT = "new_advert_view_description"

private const val NEW_ADVERT_VIEW_PHOTO_EVENT = "new_advert_view_photo"
private const val NEW_ADVERT_VIEW_PHONE_EVENT = "new_advert_view_phone"
/**
 * Sent for any PostScreen that has no branch of its own in getShowScreenEvent.
 */
private const val UNKNOWN_SCREEN_EVENT = "unknown_screen"

private const val NEW_ADVERT_CHOOSE_CATEGORY_EVENT = "new_advert_choose_category"
private const val NEW_ADVERT_CLICK_RENT_EVENT = "new_advert_click_rent"
private const val NEW_ADVERT_INSERT_RENT_CONDITIONS_EVENT = "new_advert_insert_rent_conditions"
private const val NEW_ADVERT_FINISH_RENT_CONDITIONS_EVENT = "new_advert_finish_rent_conditions"
private const val NEW_ADVERT_CLICK_AVERAGE_PRICE_EVENT = "new_advert_click_average_price"
private const val NEW_ADVERT_CHOOSE_AVERAGE_PRICE_EVENT = "new_advert_choose_average_price"
private const val NEW_ADVERT_CLICK_INSERT_PHOTO_EVENT = "new_advert_click_insert_photo"
private const val NEW_ADVERT_GIVE_ACCESS_TO_PHOTO_EVENT = "new_advert_give_access_to_photo"
private const val NEW_ADVERT_NEXT_BUTTON_CLICK_EVENT = "new_advert_next_button_click"
/**
 * The next-button and close events use "screen", while the load-failure and cold-start events use
 * SCREEN_NAME_KEY ("screen_name").
 */
private const val SCREEN_KEY = "screen"
private const val HAS_PHOTO_KEY = "has_photo"
private const val NEW_ADVERT_CLICK_CLOSE_EVENT = "new_advert_click_close"
private const val NEW_ADVERT_REQUEST_ANSWER_EVENT = "new_advert_request_answer"
private const val NEW_ADVERT_REQUEST_ANSWER_SUCCESS_EVENT = "new_advert_request_answer_success"
private const val NEW_ADVERT_REQUEST_ANSWER_ERROR_EVENT = "new_advert_request_answer_error"
private const val ERROR_KEY = "error"
private const val NEW_ADVERT_GET_CATEGORY_ERROR_EVENT = "new_advert_get_category_error"
private const val NEW_ADVERT_GET_SCREENS_ERROR_EVENT = "new_advert_get_screens_error"
private const val NEW_ADVERT_GET_PARAMETERS_ERROR_EVENT = "new_advert_get_parameters_error"
/**
 * Holds the same string as IS_COLD_START_KEY; one is used as an event name, the other as a
 * parameter key.
 */
private const val IS_COLD_START_EVENT = "is_cold_start"
/**
 * The value differs from the constant's name; here it is used only by sendRestoreEvent.
 */
private const val RESTORE_EVENT = "continue_filling_click"
private const val PARAMETER_TYPE_KEY = "type"

private const val SCREEN_NAME_KEY = "screen_name"
private const val IS_COLD_START_KEY = "is_cold_start"
private const val ERROR_MESSAGE_KEY = "error_message"

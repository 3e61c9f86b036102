/*
 * Turns user actions in the multi-screen advert-posting flow into named analytics events, all sent
 * through one AnalyticsFacade. Each public method picks an event name and builds a parameter list.
 * Many reuse commonEventParameters.parameters as is; some add a screen, price or error, and others
 * send only their own parameters or none at all. Private helpers map a PostScreen to an event name
 * or a search-screen name, filter first-input events, flatten the selected post parameters, and
 * pull details from the first price validation error. The class keeps no state of its own, so its
 * methods can be called in any order.
 */
package uz.avtoelon.postv3.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.analytics.addFirebaseParam
import uz.avtoelon.post.domain.analytics.ResponseErrorFactory
import uz.avtoelon.postv3.domain.model.RentTermsBlock
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.asPrice
import uz.avtoelon.postv3.domain.model.parameter.asRentTerms
import uz.avtoelon.postv3.domain.model.parameter.getSimpleValueOrNull
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.domain.validation.model.ValidationError
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.screen.category.model.PostSource

/**
 * Holds only its three collaborators. commonEventParameters supplies the shared parameter list,
 * responseErrorFactory turns a request failure into error text, and analyticsFacade performs every
 * send.
 */
class PostAdvertAnalyticsFacade(
    private val commonEventParameters: PostCommonEventParameters,
    private val responseErrorFactory: ResponseErrorFactory,
    private val analyticsFacade: AnalyticsFacade
) {

    fun sendShowScreenEvent(screenName: PostScreen) {
        // Several screens share one event name; for example, YearList and YearInput both send
        // new_advert_view_year, and any screen not listed sends unknown_screen.
        val event = getShowScreenEvent(screenName)
        // The common parameters are read from commonEventParameters on each call, not cached in
        // this class.
        analyticsFacade.sendEvent(event, commonEventParameters.parameters)
    }

    /**
     * Sends only the screen parameter, without the common parameters. A screen outside the search
     * mapping, such as Category, is reported as unknown_screen.
     */
    fun sendSearchStartedEvent(screenName: PostScreen) {
        val event = "new_advert_started_search"
        val searchScreenName = getSearchScreenName(screenName)
        val eventParameters = listOf(EventParameter("screen", searchScreenName))
        analyticsFacade.sendEvent(event, eventParameters)
    }

    fun sendInputStartedEvent(text: String, screenName: PostScreen) {
        // Fires only when the text is exactly one character long on one of nine input screens.
        // Typing "B" on Brand sends it, while "BM" or an empty string does not; erasing a longer
        // text down to one character sends it again.
        if (!shouldSendFirstInputEvent(text, screenName)) return

        val event = "new_advert_started_input"
        val searchScreenName = getSearchScreenName(screenName)
        val eventParameters = listOf(EventParameter("screen", searchScreenName))
        analyticsFacade.sendEvent(event, eventParameters)
    }

    fun sendClickSearchRegionEvent() {
        val event = "new_advert_click_search_region"
        analyticsFacade.sendEvent(event, commonEventParameters.parameters)
    }

    fun sendChooseCategoryEvent() {
        analyticsFacade.sendEvent("new_advert_choose_category", commonEventParameters.parameters)
    }

    fun sendChooseRentTermsEvent() {
        analyticsFacade.sendEvent("new_advert_click_rent", commonEventParameters.parameters)
    }

    fun sendAddRentBlockEvent() {
        analyticsFacade.sendEvent("new_advert_insert_rent_conditions", commonEventParameters.parameters)
    }

    fun sendRentBlockAddedEvent() {
        analyticsFacade.sendEvent("new_advert_finish_rent_conditions", commonEventParameters.parameters)
    }

    fun sendViewedDescriptionBlueButtonEvent() {
        analyticsFacade.sendEvent("new_advert_view_description_blue_button", commonEventParameters.parameters)
    }

    fun sendPriceChipSelectedEvent(priceSelected: Long, priceSelectedCurrency: String) {
        // Uses the common parameters followed by the selected price and its currency.
        val commonParametersWithSelectedPriceAndCurrency = getCommonParametersWithSelectedPriceAndCurrency(priceSelected, priceSelectedCurrency)
        analyticsFacade.sendEvent("new_advert_select_price_buble", commonParametersWithSelectedPriceAndCurrency)
    }

    fun sendClickAveragePriceEvent() {
        analyticsFacade.sendEvent("new_advert_click_average_price", commonEventParameters.parameters)
    }

    fun sendChoseAveragePriceEvent() {
        analyticsFacade.sendEvent("new_advert_choose_average_price", commonEventParameters.parameters)
    }

    /**
     * Builds the same parameter list as sendPriceChipSelectedEvent, but sends it under the
     * average-price event name.
     */
    fun sendSelectedAveragePriceEvent(priceSelected: Long, priceSelectedCurrency: String) {
        val commonParametersWithSelectedPriceAndCurrency = getCommonParametersWithSelectedPriceAndCurrency(priceSelected, priceSelectedCurrency)
        analyticsFacade.sendEvent("new_advert_select_average_price", commonParametersWithSelectedPriceAndCurrency)
    }

    fun sendPriceCurrencyChangedEvent(currencyId: String) {
        // Sends only the currency id, not the common parameters.
        analyticsFacade.sendEvent("new_advert_change_currency", listOf(EventParameter("price_currency", currencyId)))
    }

    fun sendPriceValidationErrorEvent(errors: List<PostParameterValidationError>) {
        // Only the first error is described. When errors is empty the helper returns null, and
        // that null is what gets passed to sendEvent as the parameter list.
        val parameters = getPriceValidationErrorParameters(errors)
        analyticsFacade.sendEvent("new_advert_price_error", parameters)
    }

    fun sendClickAddPhotoEvent() {
        analyticsFacade.sendEvent("new_advert_click_add_photo", commonEventParameters.parameters)
    }

    fun sendGiveAccessToPhotoEvent() {
        analyticsFacade.sendEvent("new_advert_give_access_to_photo", commonEventParameters.parameters)
    }

    fun sendNextButtonClickEvent(screenName: PostScreen, parameters: List<PostParameter>) {
        // The screen parameter always comes first, followed by one entry for each parameter that
        // has a selected value. Both next-button methods use the same event name and differ only
        // in their parameters.
        val eventParameters = mutableListOf(EventParameter("screen", screenName.value))
        val selectedParameters = getSelectedEventParameters(parameters)
        eventParameters.addAll(selectedParameters)
        analyticsFacade.sendEvent("new_advert_next_button_click", eventParameters)
    }

    /**
     * Reports whether photos were attached as "true" or "false", together with the screen and
     * without the common parameters.
     */
    fun sendNextButtonClickPhotoEvent(screenName: PostScreen, isWithPhoto: Boolean) {
        val eventParameters = listOf(
            EventParameter("screen", screenName.value),
            EventParameter("has_photo", isWithPhoto.toString())
        )
        analyticsFacade.sendEvent("new_advert_next_button_click", eventParameters)
    }

    fun sendClickCloseEvent(screenName: String) {
        // The plus operator builds a new list and leaves the common list untouched; screen is
        // appended last.
        val eventParameters = commonEventParameters.parameters + EventParameter("screen", screenName)
        analyticsFacade.sendEvent("new_advert_click_close", eventParameters)
    }

    fun sendClickBackEvent(screenName: String) {
        val eventParameters = commonEventParameters.parameters + EventParameter("screen", screenName)
        analyticsFacade.sendEvent("new_advert_click_back", eventParameters)
    }

    fun sendDraftAdvertCreateEvent() {
        // Sent with no parameters at all.
        analyticsFacade.sendEvent("new_advert_draft")
    }

    /**
     * The request events in this group send only the common parameters. The two error variants
     * below add an error entry on top of them.
     */
    fun sendRequestAnswerEvent() {
        analyticsFacade.sendEvent("new_advert_request_answer", commonEventParameters.parameters)
    }

    fun sendModerationRequestAnswerSuccessEvent() {
        analyticsFacade.sendEvent("new_advert_moder_request_answer_success", commonEventParameters.parameters)
    }

    fun sendDraftRequestAnswerSuccessEvent() {
        analyticsFacade.sendEvent("new_advert_draft_request_answer_success", commonEventParameters.parameters)
    }

    fun sendSendAdvertErrorEvent(throwable: Throwable) {
        // Copied into a new mutable list, so the error entry is added without changing the shared
        // common list.
        val params = commonEventParameters.parameters.toMutableList()
        params.add(EventParameter("error", responseErrorFactory.createErrorMessage(throwable)))
        analyticsFacade.sendEvent("new_advert_request_answer_error", params)
    }

    fun sendSecondStageRequestAnswerEvent() {
        analyticsFacade.sendEvent("new_advert_amplify_request_answer", commonEventParameters.parameters)
    }

    fun sendSecondStageRequestAnswerSuccessEvent() {
        analyticsFacade.sendEvent("new_advert_amplify_request_answer_success", commonEventParameters.parameters)
    }

    /**
     * Same shape as sendSendAdvertErrorEvent, but for the second-stage request events.
     */
    fun sendSecondStageSendAdvertErrorEvent(throwable: Throwable) {
        val params = commonEventParameters.parameters.toMutableList()
        params.add(EventParameter("error", responseErrorFactory.createErrorMessage(throwable)))
        analyticsFacade.sendEvent("new_advert_amplify_request_answer_error", params)
    }

    fun sendGetCategoryErrorEvent() {
        analyticsFacade.sendEvent("new_advert_get_category_error")
    }

    fun sendGetScreensFailedEvent(screenName: String, errorMessage: String) {
        // Both load-failure events send only screen_name and error_message, without the common
        // parameters.
        val eventParameter = mutableListOf<EventParameter>()
        eventParameter.add(EventParameter("screen_name", screenName))
        eventParameter.add(EventParameter("error_message", errorMessage))
        analyticsFacade.sendEvent("new_advert_get_screens_error", eventParameter)
    }

    fun sendGetParametersFailedEvent(screenName: String, errorMessage: String, isColdStart: Boolean) {
        val eventParameter = mutableListOf<EventParameter>()
        eventParameter.add(EventParameter("screen_name", screenName))
        eventParameter.add(EventParameter("error_message", errorMessage))
        analyticsFacade.sendEvent("new_advert_get_parameters_error", eventParameter)
    }

    fun sendRestoreEvent(restoreAnalyticsType: PostRestoreAnalyticsType) {
        val eventValue = restoreAnalyticsType.value
        // The type parameter carries the value string of the given restore type.
        analyticsFacade.sendEvent("continue_filling_click", EventParameter("type", eventValue))
    }

    fun sendAveragePriceBubblesShowed() {
        // Both bubble-visibility events carry no parameters.
        analyticsFacade.sendEvent("view_price_bubbles")
    }

    fun sendAveragePriceBubblesNotShowed() {
        analyticsFacade.sendEvent("view_no_price_bubbles")
    }

    fun sendClearDraftEvent(source: String) {
        analyticsFacade.sendEvent("new_clear_draft", EventParameter("clear_draft_source", source))
    }

    fun sendNewAdvertClickAfterCloseEvent(isClosed: Boolean, screenName: String) {
        // kind holds isClosed as "true" or "false". Here this method's own parameters come before
        // the common ones, the reverse of the order used by the close and back events.
        val parameters = listOf(EventParameter("screen", screenName), EventParameter("kind", isClosed.toString()))
        analyticsFacade.sendEvent("new_advert_click_after_close", parameters + commonEventParameters.parameters)
    }

    fun sendViewContinueFillingEvent() {
        analyticsFacade.sendEvent("view_continue_filling")
    }

    fun sendClickContinueFillingEvent(isContinued: Boolean) {
        // kind carries isContinued as "true" or "false".
        analyticsFacade.sendEvent("click_continue_filling", EventParameter("kind", isContinued.toString()))
    }

    fun sendDraftProceedTypeEvent() {
        analyticsFacade.sendEvent("new_draft")
    }

    fun sendExpiredDraftAdvertEvent(source: String) {
        analyticsFacade.sendEvent("expired_draft_advert", EventParameter("source", source))
    }

    fun sendViewErrorEvent(errorText: String) {
        // kind is fixed to draft_advert, so every error reported here is tagged as a draft-advert
        // error.
        val parameters = listOf(EventParameter("error_text", errorText), EventParameter("kind", "draft_advert"))
        analyticsFacade.sendEvent("view_error", parameters)
    }

    fun sendNewAdvertDraftFilling(source: PostSource, screen: String) {
        // Only the Messages, BottomButton and SectionsButton sources are reported. The else branch
        // returns from the whole function, so any other source sends nothing.
        val paramName = when (source) {
            PostSource.Messages -> "draft_message"
            PostSource.BottomButton, PostSource.SectionsButton -> "draft_continue_filling"
            else -> return
        }
        val parameters = listOf(EventParameter("kind", paramName), EventParameter("screen", screen))
        analyticsFacade.sendEvent("new_advert_draft_filling", parameters)
    }

    fun sendClickSectionEvent(toExpand: Boolean, sectionName: String) {
        // action holds toExpand as "true" or "false", so expanding and collapsing a section are
        // told apart only by that value.
        val eventParameters = listOf(EventParameter("action", toExpand.toString()), EventParameter("category", sectionName))
        analyticsFacade.sendEvent("new_advert_category_section_click", eventParameters)
    }

    /**
     * The category id is sent as its decimal string; for example, 12 becomes "12".
     */
    fun sendNewAdvertOpenAbTestEvent(postType: String, catId: Long) {
        analyticsFacade.sendEvent(
            "new_advert_open_ab_test",
            listOf(EventParameter("type", postType), EventParameter("category", catId.toString()))
        )
    }

    private fun getShowScreenEvent(screenName: PostScreen): String {
        // Maps each listed screen to its view event, and several screens collapse to one name.
        // CityOrRegion and CityOrRegionAbTest share one name, as do Price and PriceWithHints.
        // Parameters gets params_main, while its three variants share new_advert_view_params. Any
        // screen not listed falls to unknown_screen.
        return when (screenName) {
            PostScreen.CityOrRegion -> "new_advert_view_region"
            PostScreen.CityOrRegionAbTest -> "new_advert_view_region"
            PostScreen.Category -> "new_advert_view_category"
            PostScreen.Brand -> "new_advert_view_auto_mark"
            PostScreen.Model -> "new_advert_view_auto_model"
            PostScreen.Position -> "new_advert_view_position"
            PostScreen.YearList -> "new_advert_view_year"
            PostScreen.YearInput -> "new_advert_view_year"
            PostScreen.Body -> "new_advert_view_kuzov"
            PostScreen.AutoCarBody -> "new_advert_view_kuzov"
            PostScreen.Parameters -> "new_advert_view_params_main"
            PostScreen.ParametersForSpare -> "new_advert_view_params"
            PostScreen.ParametersWithSelectedPosition -> "new_advert_view_params"
            PostScreen.ParametersWithRequiredInput -> "new_advert_view_params"
            PostScreen.Options -> "new_advert_view_params_optional"
            PostScreen.Price -> "new_advert_view_price"
            PostScreen.PriceWithHints -> "new_advert_view_price"
            PostScreen.AutoRun -> "new_advert_view_run"
            PostScreen.AutoCarRun -> "new_advert_view_run"
            PostScreen.Description -> "new_advert_view_description"
            PostScreen.Photo -> "new_advert_view_photo"
            PostScreen.Contacts -> "new_advert_view_phone"
            PostScreen.AutoCarFuel -> "new_advert_view_fuel_type"
            PostScreen.AutoCarColor -> "new_advert_view_color"
            PostScreen.AutoCarPaintCondition -> "new_advert_view_paint_condition"
            PostScreen.AutoCarVolume -> "new_advert_view_engine_volume"
            PostScreen.AutoCarTransm -> "new_advert_view_transmission"
            PostScreen.AutoCarDwheel -> "new_advert_view_wheel"
            else -> "unknown_screen"
        }
    }

    private fun getSearchScreenName(screenName: PostScreen): String {
        // Short names for screens that have a search or input field. YearList is not listed, so it
        // is reported as unknown_screen, unlike YearInput.
        return when (screenName) {
            PostScreen.CityOrRegion -> "region"
            PostScreen.Brand -> "make"
            PostScreen.Model -> "model"
            PostScreen.YearInput -> "year"
            PostScreen.Price -> "price"
            PostScreen.PriceWithHints -> "price"
            PostScreen.AutoRun -> "run"
            PostScreen.AutoCarRun -> "run"
            PostScreen.Description -> "description"
            else -> "unknown_screen"
        }
    }

    private fun shouldSendFirstInputEvent(text: String, screenName: PostScreen): Boolean {
        // These are the same nine screens that getSearchScreenName maps, so a started-input event
        // never carries unknown_screen.
        val validScreens = listOf(
            PostScreen.Brand,
            PostScreen.Model,
            PostScreen.Description,
            PostScreen.YearInput,
            PostScreen.AutoRun,
            PostScreen.AutoCarRun,
            PostScreen.CityOrRegion,
            PostScreen.Price,
            PostScreen.PriceWithHints,
        )
        // String length counts UTF-16 chars. A single character outside the basic plane, such as
        // many emoji, has length 2 and does not count as one letter.
        val isOneLetter = text.length == FIRST_INPUT_LENGTH_VALUE
        return isOneLetter && validScreens.contains(screenName)
    }

    private fun getSelectedEventParameters(parameters: List<PostParameter>): List<EventParameter> {
        val eventParameters = mutableListOf<EventParameter>()
        parameters.forEach { parameter ->
            if (parameter.name == "rent-terms") {
                val rentTermsParamSelectedValue = parameter.selectedValue.asRentTerms()
                rentTermsParamSelectedValue?.rentTermsBlocks?.let { rentTermsBlocks ->
                    eventParameters.addFirebaseParam(parameter.name, getRentTermsValues(rentTermsBlocks))
                }
            } else {
                // Every other parameter is sent as the string form of its simple value; a
                // parameter without a simple value adds nothing.
                parameter.selectedValue.getSimpleValueOrNull()?.let {
                    eventParameters.addFirebaseParam(parameter.name, it.toString())
                }
            }
        }
        return eventParameters
    }

    private fun getRentTermsValues(rentTermsBlocks: List<RentTermsBlock>): String {
        // Blocks are joined with no separator between them. For example, blocks (prepay 1, period
        // 30, payment 500) and (prepay 2, period 60, payment 900) give "(1, 30, 500)(2, 60, 900)".
        // An empty list gives an empty string.
        return buildString {
            rentTermsBlocks.forEach { block ->
                append("(${block.prepay}, ")
                append("${block.period}, ")
                append("${block.payment})")
            }
        }
    }

    private fun getCommonParametersWithSelectedPriceAndCurrency(priceSelected: Long, priceSelectedCurrency: String): List<EventParameter> {
        // Returns a new list: the common parameters first, then price_selected and
        // price_currency_selected. For example, 150000 and "UZS" append "150000" and "UZS".
        return commonEventParameters.parameters.toMutableList().apply {
            add(EventParameter("price_selected", priceSelected.toString()))
            add(EventParameter("price_currency_selected", priceSelectedCurrency))
        }
    }

    private fun getPriceValidationErrorParameters(errors: List<PostParameterValidationError>): List<EventParameter>? {
        // An empty error list returns null; otherwise only the first error is read.
        val error = errors.firstOrNull() ?: return null
        // Only a Strict validation error contributes error_text; any other kind of error leaves it
        // out.
        val errorText = (error.error as? ValidationError.Strict)?.errorMessage
        // Price and currency both come from the same selected value. When that value is not a
        // price, both are null and only error_text, if present, remains, so the returned list can
        // be empty.
        val priceValue = error.selectedValue.asPrice()?.price
        val currency = error.selectedValue.asPrice()?.currencyId
        val parameters = buildList {
            errorText?.let { add(EventParameter("error_text", it)) }
            priceValue?.let { add(EventParameter("price", it.toString())) }
            currency?.let { add(EventParameter("price_currency", it.toString())) }
        }
        return parameters
    }
}

/**
 * These two constants are public, unlike the ones below, so code in other files can refer to these
 * values.
 */
const val POST_WEB_VIEW_TYPE_PARAM = "web_view"
const val POST_NATIVE_TYPE_PARAM = "native"

/**
 * These keys and event names are private to this file. The class above passes its strings as
 * inline literals, so changing a name here does not change what the methods send.
 */
private const val ACTION_KEY = "action"
private const val BRAND_ANALYTICS_NAME_KEY = "make"
private const val CATEGORY_KEY = "category"
private const val CLEAR_DRAFT_SOURCE_KEY = "clear_draft_source"
private const val CLICK_CONTINUE_FILLING_EVENT = "click_continue_filling"
private const val DESCRIPTION_ANALYTICS_NAME_KEY = "description"
private const val DRAFT_ADVERT_VALUE = "draft_advert"
private const val DRAFT_CONTINUE_FILLING_VALUE = "draft_continue_filling"
private const val DRAFT_MESSAGE_VALUE = "draft_message"
private const val ERROR_KEY = "error"
private const val ERROR_MESSAGE_KEY = "error_message"
private const val ERROR_TEXT_KEY = "error_text"
private const val EXPIRED_DRAFT_ADVERT_EVENT = "expired_draft_advert"
/**
 * The text length that counts as a first input in shouldSendFirstInputEvent. Raising it would move
 * the started-input event to a later keystroke.
 */
private const val FIRST_INPUT_LENGTH_VALUE = 1
private const val HAS_PHOTO_KEY = "has_photo"
private const val KIND_KEY = "kind"
private const val MODEL_ANALYTICS_NAME_KEY = "model"
private const val NEW_ADVERT_CATEGORY_SECTION_CLICK = "new_advert_category_section_click"
private const val NEW_ADVERT_CHANGE_CURRENCY_EVENT = "new_advert_change_currency"
private const val NEW_ADVERT_CHOOSE_AVERAGE_PRICE_EVENT = "new_advert_choose_average_price"
private const val NEW_ADVERT_CHOOSE_CATEGORY_EVENT = "new_advert_choose_category"
private const val NEW_ADVERT_CLICK_ADD_PHOTO_EVENT = "new_advert_click_add_photo"
private const val NEW_ADVERT_CLICK_AFTER_CLOSE_EVENT = "new_advert_click_after_close"
private const val NEW_ADVERT_CLICK_AVERAGE_PRICE_EVENT = "new_advert_click_average_price"
private const val NEW_ADVERT_CLICK_BACK_EVENT = "new_advert_click_back"
private const val NEW_ADVERT_CLICK_CLOSE_EVENT = "new_advert_click_close"
private const val NEW_ADVERT_CLICK_RENT_EVENT = "new_advert_click_rent"
private const val NEW_ADVERT_CLICK_SEARCH_REGION_EVENT = "new_advert_click_search_region"
private const val NEW_ADVERT_DRAFT = "new_advert_draft"
private const val NEW_ADVERT_DRAFT_FILLING_EVENT = "new_advert_draft_filling"
private const val NEW_ADVERT_DRAFT_REQUEST_ANSWER_SUCCESS_EVENT = "new_advert_draft_request_answer_success"
private const val NEW_ADVERT_FINISH_RENT_CONDITIONS_EVENT = "new_advert_finish_rent_conditions"
private const val NEW_ADVERT_GET_CATEGORY_ERROR_EVENT = "new_advert_get_category_error"
private const val NEW_ADVERT_GET_PARAMETERS_ERROR_EVENT = "new_advert_get_parameters_error"
private const val NEW_ADVERT_GET_SCREENS_ERROR_EVENT = "new_advert_get_screens_error"
private const val NEW_ADVERT_GIVE_ACCESS_TO_PHOTO_EVENT = "new_advert_give_access_to_photo"
private const val NEW_ADVERT_INSERT_RENT_CONDITIONS_EVENT = "new_advert_insert_rent_conditions"
private const val NEW_ADVERT_MODERATION_REQUEST_ANSWER_SUCCESS_EVENT = "new_advert_moder_request_answer_success"
private const val NEW_ADVERT_NEXT_BUTTON_CLICK_EVENT = "new_advert_next_button_click"
private const val NEW_ADVERT_OPEN_AB_TEST_EVENT = "new_advert_open_ab_test"
private const val NEW_ADVERT_PRICE_ERROR_EVENT = "new_advert_price_error"
private const val NEW_ADVERT_REQUEST_ANSWER_ERROR_EVENT = "new_advert_request_answer_error"
private const val NEW_ADVERT_REQUEST_ANSWER_EVENT = "new_advert_request_answer"
private const val NEW_ADVERT_SECOND_STAGE_REQUEST_ANSWER_ERROR_EVENT = "new_advert_amplify_request_answer_error"
private const val NEW_ADVERT_SECOND_STAGE_REQUEST_ANSWER_EVENT = "new_advert_amplify_request_answer"
private const val NEW_ADVERT_SECOND_STAGE_REQUEST_ANSWER_SUCCESS_EVENT = "new_advert_amplify_request_answer_success"
private const val NEW_ADVERT_SELECT_AVERAGE_PRICE_EVENT = "new_advert_select_average_price"
private const val NEW_ADVERT_SELECT_PRICE_BUBLE_EVENT = "new_advert_select_price_buble"
private const val NEW_ADVERT_STARTED_INPUT_EVENT = "new_advert_started_input"
private const val NEW_ADVERT_STARTED_SEARCH_EVENT = "new_advert_started_search"
private const val NEW_ADVERT_VIEW_AUTO_MARK_EVENT = "new_advert_view_auto_mark"
private const val NEW_ADVERT_VIEW_AUTO_MODEL_EVENT = "new_advert_view_auto_model"
private const val NEW_ADVERT_VIEW_CATEGORY_EVENT = "new_advert_view_category"
private const val NEW_ADVERT_VIEW_COLOR_EVENT = "new_advert_view_color"
private const val NEW_ADVERT_VIEW_DESCRIPTION_EVENT = "new_advert_view_description"
private const val NEW_ADVERT_VIEW_ENGINE_VOLUME_EVENT = "new_advert_view_engine_volume"
private const val NEW_ADVERT_VIEW_FUEL_TYPE_EVENT = "new_advert_view_fuel_type"
private const val NEW_ADVERT_VIEW_KUZOV_EVENT = "new_advert_view_kuzov"
private const val NEW_ADVERT_VIEW_OPTIONAL_EVENT = "new_advert_view_params_optional"
private const val NEW_ADVERT_VIEW_PAINT_CONDITION_EVENT = "new_advert_view_paint_condition"
private const val NEW_ADVERT_VIEW_PARAMS_EVENT = "new_advert_view_params"
private const val NEW_ADVERT_VIEW_PARAMS_MAIN_EVENT = "new_advert_view_params_main"
private const val NEW_ADVERT_VIEW_PHONE_EVENT = "new_advert_view_phone"
private const val NEW_ADVERT_VIEW_PHOTO_EVENT = "new_advert_view_photo"
private const val NEW_ADVERT_VIEW_POSITION_EVENT = "new_advert_view_position"
private const val NEW_ADVERT_VIEW_PRICE_EVENT = "new_advert_view_price"
private const val NEW_ADVERT_VIEW_REGION_EVENT = "new_advert_view_region"
private const val NEW_ADVERT_VIEW_RUN_EVENT = "new_advert_view_run"
private const val NEW_ADVERT_VIEW_TRANSMISSION_EVENT = "new_advert_view_transmission"
private const val NEW_ADVERT_VIEW_WHEEL_EVENT = "new_advert_view_wheel"
private const val NEW_ADVERT_VIEW_YEAR_EVENT = "new_advert_view_year"
private const val NEW_CLEAR_DRAFT_EVENT = "new_clear_draft"
private const val NEW_DRAFT_EVENT = "new_draft"
private const val PARAMETER_TYPE_KEY = "type"
private const val PRICE_ANALYTICS_NAME_KEY = "price"
private const val PRICE_CURRENCY_SELECTED_TYPE_KEY = "price_currency_selected"
private const val PRICE_CURRENCY_TYPE_KEY = "price_currency"
private const val PRICE_SELECTED_TYPE_KEY = "price_selected"
private const val REGION_ANALYTICS_NAME_KEY = "region"
private const val RESTORE_EVENT = "continue_filling_click"
private const val RUN_ANALYTICS_NAME_KEY = "run"
private const val SCREEN_KEY = "screen"
private const val SCREEN_NAME_KEY = "screen_name"
private const val SOURCE_KEY = "source"
private const val UNKNOWN_SCREEN_EVENT = "unknown_screen"
private const val VIEW_AVERAGE_PRICE_BUBBLES_EVENT = "view_price_bubbles"
private const val VIEW_CONTINUE_FILLING_EVENT = "view_continue_filling"
private const val VIEW_ERROR_EVENT = "view_error"
private const val VIEW_NO_AVERAGE_PRICE_BUBBLES_EVENT = "view_no_price_bubbles"
private const val YEAR_ANALYTICS_NAME_KEY = "year"

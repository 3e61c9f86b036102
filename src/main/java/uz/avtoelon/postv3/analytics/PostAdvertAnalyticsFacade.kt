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
 * Sends events for the post-advert flow. Most events carry the shared common parameters, while
 * some send only their own parameters or none at all.
 */
class PostAdvertAnalyticsFacade(
    private val commonEventParameters: PostCommonEventParameters,
    private val responseErrorFactory: ResponseErrorFactory,
    private val analyticsFacade: AnalyticsFacade
) {

    fun sendShowScreenEvent(screenName: PostScreen) {
        // The event name depends on the screen; screens with no mapping are still sent, as
        // unknown_screen.
        val event = getShowScreenEvent(screenName)
        analyticsFacade.sendEvent(event, commonEventParameters.parameters)
    }

    /**
     * Unlike the input-started event, this is sent for every screen; unlisted screens report
     * unknown_screen.
     */
    fun sendSearchStartedEvent(screenName: PostScreen) {
        val event = "new_advert_started_search"
        val searchScreenName = getSearchScreenName(screenName)
        val eventParameters = listOf(EventParameter("screen", searchScreenName))
        analyticsFacade.sendEvent(event, eventParameters)
    }

    fun sendInputStartedEvent(text: String, screenName: PostScreen) {
        // Nothing is built or sent unless this is the first character on a screen that accepts
        // typed input.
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
        val commonParametersWithSelectedPriceAndCurrency = getCommonParametersWithSelectedPriceAndCurrency(priceSelected, priceSelectedCurrency)
        analyticsFacade.sendEvent("new_advert_select_price_buble", commonParametersWithSelectedPriceAndCurrency)
    }

    fun sendClickAveragePriceEvent() {
        analyticsFacade.sendEvent("new_advert_click_average_price", commonEventParameters.parameters)
    }

    fun sendChoseAveragePriceEvent() {
        analyticsFacade.sendEvent("new_advert_choose_average_price", commonEventParameters.parameters)
    }

    fun sendSelectedAveragePriceEvent(priceSelected: Long, priceSelectedCurrency: String) {
        val commonParametersWithSelectedPriceAndCurrency = getCommonParametersWithSelectedPriceAndCurrency(priceSelected, priceSelectedCurrency)
        analyticsFacade.sendEvent("new_advert_select_average_price", commonParametersWithSelectedPriceAndCurrency)
    }

    fun sendPriceCurrencyChangedEvent(currencyId: String) {
        // Sends only price_currency, without the common parameters.
        analyticsFacade.sendEvent("new_advert_change_currency", listOf(EventParameter("price_currency", currencyId)))
    }

    fun sendPriceValidationErrorEvent(errors: List<PostParameterValidationError>) {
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
        // The screen name goes first, followed by one parameter per selected value.
        val eventParameters = mutableListOf(EventParameter("screen", screenName.value))
        val selectedParameters = getSelectedEventParameters(parameters)
        eventParameters.addAll(selectedParameters)
        analyticsFacade.sendEvent("new_advert_next_button_click", eventParameters)
    }

    /**
     * Uses the same event name as sendNextButtonClickEvent, but sends has_photo as "true" or
     * "false" instead of selected values. Common parameters are not included.
     */
    fun sendNextButtonClickPhotoEvent(screenName: PostScreen, isWithPhoto: Boolean) {
        val eventParameters = listOf(
            EventParameter("screen", screenName.value),
            EventParameter("has_photo", isWithPhoto.toString())
        )
        analyticsFacade.sendEvent("new_advert_next_button_click", eventParameters)
    }

    fun sendClickCloseEvent(screenName: String) {
        // The screen parameter is appended after the common parameters.
        val eventParameters = commonEventParameters.parameters + EventParameter("screen", screenName)
        analyticsFacade.sendEvent("new_advert_click_close", eventParameters)
    }

    fun sendClickBackEvent(screenName: String) {
        val eventParameters = commonEventParameters.parameters + EventParameter("screen", screenName)
        analyticsFacade.sendEvent("new_advert_click_back", eventParameters)
    }

    fun sendDraftAdvertCreateEvent() {
        analyticsFacade.sendEvent("new_advert_draft")
    }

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
        // The error text comes from responseErrorFactory and is appended to a copy of the common
        // parameters.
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
     * Same shape as sendSendAdvertErrorEvent, under the second-stage event name.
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
        analyticsFacade.sendEvent("continue_filling_click", EventParameter("type", eventValue))
    }

    fun sendAveragePriceBubblesShowed() {
        analyticsFacade.sendEvent("view_price_bubbles")
    }

    fun sendAveragePriceBubblesNotShowed() {
        analyticsFacade.sendEvent("view_no_price_bubbles")
    }

    fun sendClearDraftEvent(source: String) {
        analyticsFacade.sendEvent("new_clear_draft", EventParameter("clear_draft_source", source))
    }

    fun sendNewAdvertClickAfterCloseEvent(isClosed: Boolean, screenName: String) {
        val parameters = listOf(EventParameter("screen", screenName), EventParameter("kind", isClosed.toString()))
        // Here screen and kind come before the common parameters; kind is "true" when isClosed.
        analyticsFacade.sendEvent("new_advert_click_after_close", parameters + commonEventParameters.parameters)
    }

    fun sendViewContinueFillingEvent() {
        analyticsFacade.sendEvent("view_continue_filling")
    }

    fun sendClickContinueFillingEvent(isContinued: Boolean) {
        analyticsFacade.sendEvent("click_continue_filling", EventParameter("kind", isContinued.toString()))
    }

    fun sendDraftProceedTypeEvent() {
        analyticsFacade.sendEvent("new_draft")
    }

    fun sendExpiredDraftAdvertEvent(source: String) {
        analyticsFacade.sendEvent("expired_draft_advert", EventParameter("source", source))
    }

    fun sendViewErrorEvent(errorText: String) {
        val parameters = listOf(EventParameter("error_text", errorText), EventParameter("kind", "draft_advert"))
        analyticsFacade.sendEvent("view_error", parameters)
    }

    /**
     * Only Messages, BottomButton and SectionsButton send this event. Any other source returns
     * without sending.
     */
    fun sendNewAdvertDraftFilling(source: PostSource, screen: String) {
        val paramName = when (source) {
            PostSource.Messages -> "draft_message"
            PostSource.BottomButton, PostSource.SectionsButton -> "draft_continue_filling"
            else -> return
        }
        val parameters = listOf(EventParameter("kind", paramName), EventParameter("screen", screen))
        analyticsFacade.sendEvent("new_advert_draft_filling", parameters)
    }

    fun sendClickSectionEvent(toExpand: Boolean, sectionName: String) {
        // "action" is "true" when expanding the section and "false" when collapsing it.
        val eventParameters = listOf(EventParameter("action", toExpand.toString()), EventParameter("category", sectionName))
        analyticsFacade.sendEvent("new_advert_category_section_click", eventParameters)
    }

    fun sendNewAdvertOpenAbTestEvent(postType: String, catId: Long) {
        analyticsFacade.sendEvent(
            "new_advert_open_ab_test",
            listOf(EventParameter("type", postType), EventParameter("category", catId.toString()))
        )
    }

    /**
     * Several screens share one event name; for example, YearList and YearInput both report
     * new_advert_view_year. Any screen not listed reports unknown_screen rather than failing.
     */
    private fun getShowScreenEvent(screenName: PostScreen): String {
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

    /**
     * Gives the short label sent as the "screen" parameter; Brand becomes "make". Unlisted
     * screens, YearList among them, become unknown_screen.
     */
    private fun getSearchScreenName(screenName: PostScreen): String {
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

    /**
     * True only when text is exactly one character long. The event therefore fires on the first
     * typed character, and again whenever the text shrinks back to one character. Empty or longer
     * text returns false, and so does any screen outside the list.
     */
    private fun shouldSendFirstInputEvent(text: String, screenName: PostScreen): Boolean {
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
        val isOneLetter = text.length == 1
        return isOneLetter && validScreens.contains(screenName)
    }

    /**
     * Only "rent-terms" is serialised from its blocks. Every other parameter contributes its
     * simple value, and parameters whose simple value is null are left out. Output keeps the order
     * of the input list.
     */
    private fun getSelectedEventParameters(parameters: List<PostParameter>): List<EventParameter> {
        val eventParameters = mutableListOf<EventParameter>()
        parameters.forEach { parameter ->
            if (parameter.name == "rent-terms") {
                // A null rent-terms value or a null block list adds nothing for this parameter.
                val rentTermsParamSelectedValue = parameter.selectedValue.asRentTerms()
                rentTermsParamSelectedValue?.rentTermsBlocks?.let { rentTermsBlocks ->
                    eventParameters.addFirebaseParam(parameter.name, getRentTermsValues(rentTermsBlocks))
                }
            } else {
                getSimpleValueOrNull(parameter.selectedValue)?.let {
                    eventParameters.addFirebaseParam(parameter.name, it.toString())
                }
            }
        }
        return eventParameters
    }

    /**
     * Blocks are joined with no separator between them. For example, blocks (10, 30, 500) and (0,
     * 7, 200) give "(10, 30, 500)(0, 7, 200)". An empty list gives an empty string.
     */
    private fun getRentTermsValues(rentTermsBlocks: List<RentTermsBlock>): String {
        return buildString {
            rentTermsBlocks.forEach { block ->
                append("(${block.prepay}, ")
                append("${block.period}, ")
                append("${block.payment})")
            }
        }
    }

    /**
     * toMutableList makes a new list, so the shared common parameters are never changed. For
     * example, 150000 appends price_selected "150000" after the common ones, followed by
     * price_currency_selected.
     */
    private fun getCommonParametersWithSelectedPriceAndCurrency(priceSelected: Long, priceSelectedCurrency: String): List<EventParameter> {
        return commonEventParameters.parameters.toMutableList().apply {
            add(EventParameter("price_selected", priceSelected.toString()))
            add(EventParameter("price_currency_selected", priceSelectedCurrency))
        }
    }

    /**
     * Only the first error is reported, and an empty list returns null. Error text is taken only
     * from Strict errors. Price and currency are added only when the selected value reads as a
     * price, so the result can be an empty list.
     */
    private fun getPriceValidationErrorParameters(errors: List<PostParameterValidationError>): List<EventParameter>? {
        val error = errors.firstOrNull() ?: return null
        val errorText = (error.error as? ValidationError.Strict)?.errorMessage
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

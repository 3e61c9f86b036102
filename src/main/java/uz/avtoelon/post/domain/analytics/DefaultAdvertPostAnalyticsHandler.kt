/*
 * Records analytics for the advert posting flow, keeping a stack of visited steps so that moving
 * forward and going back both report the screen now shown. sendAnalytics pushes a step and
 * onNavigateBack pops one; each then routes the top step through handleStepAnalytics to a per-step
 * event, and clear empties the stack. Most event headers come from getHeader, which reads the
 * repository on every call, so events reflect whatever advert data it holds at that moment.
 * Create-flow events are skipped in edit mode, while the parameters step reports an edit event
 * when the repository marks a live advert being edited.
 */
package uz.avtoelon.post.domain.analytics

import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.EventHeader
import uz.avtoelon.analytics.domain.ParamErrorToAnalyticsErrorMapper
import uz.avtoelon.analytics.domain.edit.EditEventParameterAnalyticsModel
import uz.avtoelon.analytics.domain.post.PostEventUseCaseBuilder
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.post.AdvertPostStep
import uz.avtoelon.post.domain.PostAdvertRepository

internal class DefaultAdvertPostAnalyticsHandler(
    private val postAdvertRepository: PostAdvertRepository,
    private val analyticsHandler: CrossPlatformAnalyticsHandler,
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val paramsErrorMapper: ParamErrorToAnalyticsErrorMapper,
) : AdvertPostAnalyticsHandler {

    /**
     * Stack of shown steps, oldest first; sendAnalytics pushes, onNavigateBack removes from the
     * end and clear empties it.
     */
    private val stepsList: ArrayList<AdvertPostStep> = arrayListOf()

    override fun sendAnalytics(
        advertPostStep: AdvertPostStep,
        isEditMode: Boolean,
    ) {
        // A repeat of the top step is ignored, so re-emitting the current step sends no duplicate
        // view event; e.g. after CATEGORIES_STEP, PARAMETERS_STEP a second PARAMETERS_STEP changes
        // nothing. A step seen earlier but not on top is pushed again.
        if (stepsList.isNotEmpty() && stepsList.last() == advertPostStep) return
        stepsList.add(advertPostStep)
        handleStepAnalytics(stepsList.last(), isEditMode)
    }

    override fun sendErrorStateAnalytics(
        selectedValues: Map<String, Any?>,
        errorsMap: Map<String, String>,
        isEditMode: Boolean,
    ) {
        // Validation errors are reported only while creating; the mapper turns the chosen values
        // and per-field messages into the event's error map.
        if (isEditMode) return
        analyticsHandler.sendEvent(
            eventName = "new_advert_validation_error",
            useCase = PostEventUseCaseBuilder()
                .setHeader(getHeader())
                .setValidationErrorMap(paramsErrorMapper.paramsErrorToAnalyticsError(
                    selectedValues = selectedValues,
                    errors = errorsMap,
                ))
                .build()
        )
    }

    override fun onNavigateBack(isEditMode: Boolean) {
        if (stepsList.isEmpty()) return
        // Pops the step being left and re-reports the one beneath it; e.g. with [CATEGORIES_STEP,
        // PARAMETERS_STEP] going back sends the categories view again. Popping the only step sends
        // nothing.
        stepsList.removeAt(stepsList.lastIndex)
        if (stepsList.isEmpty()) return
        handleStepAnalytics(stepsList.last(), isEditMode)
    }

    override fun clear() {
        stepsList.clear()
    }

    override fun sendPostStepOpened(eventName: String) {
        analyticsHandler.sendEvent(
            eventName = eventName,
            useCase = PostEventUseCaseBuilder().setHeader(getHeader()).build()
        )
    }

    override fun sendPostStepNextClicked(source: String) {
        val postEventParameterUseCase =
            PostEventUseCaseBuilder().setHeader(getHeader()).build()
        // The caller's source is attached under the param_alias key next to the common post
        // header.
        val eventParameter = EventParameter(PARAM_ALIAS, source)
        analyticsHandler.sendEvent(
            eventName = "new_advert_next_button_click",
            postEventParameterUseCase,
            eventParameter
        )
    }

    private fun handleStepAnalytics(step: AdvertPostStep, isEditMode: Boolean) {
        // Steps without a case here are still pushed and popped like the others but send no event.
        when (step) {
            AdvertPostStep.CATEGORIES_STEP -> sendCategoriesStepAnalytics(isEditMode)
            AdvertPostStep.PARAMETERS_STEP -> sendParametersStepAnalytics(isEditMode)
            AdvertPostStep.CONTACTS_STEP -> sendContactsStepAnalytics(isEditMode)
            AdvertPostStep.PHOTOS_STEP -> sendPhotosStepAnalytics(isEditMode)
            else -> Unit
        }
    }

    private fun sendCategoriesStepAnalytics(isEditMode: Boolean) {
        // Unlike the other step events, this one carries only its name, with no header or use
        // case.
        if (isEditMode) return
        analyticsHandler.sendEvent(
            eventName = "new_advert_view_screen_type_and_cat"
        )
    }

    private fun sendParametersStepAnalytics(isEditMode: Boolean) {
        when {
            // The repository's live-edit flag is checked first and wins over isEditMode; without
            // it the create event is sent only outside edit mode, so edit mode without a live
            // advert sends nothing.
            postAdvertRepository.readPostAdvertData().isEditLiveAdvert -> {
                sendEditParamsScreenEvent()
            }

            !isEditMode -> {
                sendPostParamsScreenEvent()
            }
        }
    }

    private fun sendContactsStepAnalytics(isEditMode: Boolean) {
        if (isEditMode) return
        // Contacts, photos and create-flow parameter events set the prefix flag; the categories
        // and edit events do not.
        analyticsHandler.sendEvent(
            eventName = "new_advert_view_screen_phones",
            useCase = PostEventUseCaseBuilder()
                .setHeader(getHeader())
                .setShouldAddPrefix(true)
                .build()
        )
    }

    private fun sendPhotosStepAnalytics(isEditMode: Boolean) {
        if (isEditMode) return
        analyticsHandler.sendEvent(
            eventName = "new_advert_view_screen_photo",
            useCase = PostEventUseCaseBuilder()
                .setHeader(getHeader())
                .setShouldAddPrefix(true)
                .build()
        )
    }

    private fun sendEditParamsScreenEvent() {
        val editData = postAdvertRepository.readPostAdvertData()
        val editedAdvert = editData.editedAdvert
        val source = editData.source
        val paramsEditScreenPersonEvent = EditEventParameterAnalyticsModel.newBuilder()
            .setSource(source)
            .apply {
                // With no edited advert the header stays unset and the event goes out with only
                // the source.
                editedAdvert?.let { advertisement ->
                    // The edited advert's category wins; the created advert's one is the fallback
                    val catId = when {
                        editData.editedAdvert?.category != null &&
                            editData.editedAdvert?.category != EMPTY_CATEGORY_ID -> editData.editedAdvert?.category
                        // Example: edited category -1 and created category 7 gives 7; edited
                        // category null and created -1 gives null.
                        editData.createdAdvert?.category == EMPTY_CATEGORY_ID -> null
                        else -> editData.createdAdvert?.category
                    }
                        ?: run {
                            // A null category sends the event with only the source set and returns
                            // from the whole method, since let, apply and run are inline, so the
                            // send below is skipped and the event is never sent twice.
                            analyticsHandler.sendEvent(
                                eventName = "edit_advert_view_screen_detail",
                                useCase = this.build()
                            )
                            return
                        }

                    // The header combines the resolved category with the edited advert's own data.
                    setHeader(
                        analyticsHeaderProvider.getHeader(
                            categoryId = catId,
                            advertisementBuilder = AdvertisementBuilder.newInstance(advertisement),
                        )
                    )
                }
            }
            .build()
        analyticsHandler.sendEvent(
            eventName = "edit_advert_view_screen_detail",
            useCase = paramsEditScreenPersonEvent
        )
    }

    private fun sendPostParamsScreenEvent() {
        analyticsHandler.sendEvent(
            eventName = "new_advert_view_screen_detail",
            useCase = PostEventUseCaseBuilder()
                .setHeader(getHeader())
                .setShouldAddPrefix(true)
                .build()
        )
    }

    private fun getHeader(): EventHeader {
        val createdItem = postAdvertRepository.readPostAdvertData().createdAdvert
        // A created advert with a real category supplies the header; a null advert or category -1
        // falls back to the repository's catId, and failing that to a header built from the
        // empty-string constant.
        return if (createdItem?.category != EMPTY_CATEGORY_ID && createdItem != null) {
            analyticsHeaderProvider.getHeader(
                advertisementBuilder = AdvertisementBuilder.newInstance(createdItem)
            )
        } else {
            postAdvertRepository.readPostAdvertData().catId?.let {
                analyticsHeaderProvider.getHeader(categoryId = it)
            } ?: EventHeader(EMPTY_STRING, EMPTY_STRING)
        }
    }
}

private const val PARAM_ALIAS = "param_alias"

/**
 * Marks an advert with no category; every header choice here treats it like a missing category.
 */
private const val EMPTY_CATEGORY_ID = -1L

private const val EMPTY_STRING = ""

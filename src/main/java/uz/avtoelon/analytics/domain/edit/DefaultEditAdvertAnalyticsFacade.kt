/*
 * Sends the validation-error analytics event for advert editing. It reads the post-advert
 * repository state to build the event header. It maps field errors to analytics keys and passes
 * the source through unchanged.
 */
package uz.avtoelon.analytics.domain.edit

import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.EventHeader
import uz.avtoelon.analytics.domain.ParamErrorToAnalyticsErrorMapper
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.post.domain.PostAdvertRepository

private const val EMPTY_CATEGORY_ID = -1L

private const val EMPTY_STRING = ""

class DefaultEditAdvertAnalyticsFacade(
    private val analyticsHandler: CrossPlatformAnalyticsHandler,
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val postAdvertRepository: PostAdvertRepository,
    private val paramErrorMapper: ParamErrorToAnalyticsErrorMapper
) : EditAdvertAnalyticsFacade {

    override fun sendErrorParams(
        selectedValues: Map<String, Any>,
        errors: Map<String, String>,
        source: String?
    ) {
        // The event carries the header, the mapped validation errors and the nullable source. No
        // advert id or screen is set on this model.
        analyticsHandler.sendEvent(
            eventName = "edit_advert_validation_error",
            useCase = EditEventParameterAnalyticsModel.newBuilder()
                .setHeader(getHeader())
                .setValidationErrorMap(paramErrorMapper.paramsErrorToAnalyticsError(selectedValues, errors))
                .setSource(source)
                .build()
        )
    }

    /**
     * Picks the header in three steps. First it uses the edited advert plus a category. Then it
     * falls back to the repository's catId. Finally it returns a header with empty section and
     * category.
     */
    private fun getHeader(): EventHeader {
        val editedAdvert = postAdvertRepository.readPostAdvertData().editedAdvert
        // A category of -1 counts as unset, so the created advert's category is used only when the
        // edited one is missing or -1.
        val categoryId = (editedAdvert?.category?.takeIf { it != EMPTY_CATEGORY_ID }
            ?: postAdvertRepository.readPostAdvertData().createdAdvert?.category?.takeIf { it != EMPTY_CATEGORY_ID })
        return when {
            // The category may come from the created advert, yet the edited advert is still what
            // gets passed. If there is no edited advert, a created advert category of 5 is ignored
            // and catId is used instead.
            editedAdvert != null && categoryId != null -> {
                analyticsHeaderProvider.getHeader(
                    categoryId,
                    AdvertisementBuilder.newInstance(editedAdvert)
                )
            }

            else -> postAdvertRepository.readPostAdvertData().catId?.let { catId ->
                analyticsHeaderProvider.getHeader(
                    categoryId = catId
                )
            } ?: EventHeader(
                section = EMPTY_STRING,
                category = EMPTY_STRING
            )
        }
    }
}

/*
 * Reports edit-advert validation failures to analytics. sendErrorParams turns the selected values
 * and their errors into analytics errors through the param error mapper, adds a header and the
 * source into an EditEventParameterAnalyticsModel, and sends it as the
 * edit_advert_validation_error event. The header is built from the repository's stored post-advert
 * data, which is read on every call.
 */
package uz.torvilio.analytics.domain.edit

import uz.torvilio.analytics.domain.AnalyticsHeaderProvider
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.analytics.domain.EventHeader
import uz.torvilio.analytics.domain.ParamErrorToAnalyticsErrorMapper
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.post.domain.PostAdvertRepository

private const val EMPTY_STRING = ""

class DefaultEditAdvertAnalyticsFacade(
    private val analyticsHandler: CrossPlatformAnalyticsHandler,
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val postAdvertRepository: PostAdvertRepository,
    private val paramErrorMapper: ParamErrorToAnalyticsErrorMapper
) : EditAdvertAnalyticsFacade {

    override fun sendErrorParams(selectedValues: Map<String, *>, errors: Map<String, String>, source: String?) {
        // edit Advert invalid params
        val model = EditEventParameterAnalyticsModel.newBuilder()
            .setHeader(getHeader())
            .setValidationErrorMap(paramErrorMapper.paramsErrorToAnalyticsError(selectedValues, errors))
            .setSource(source)
            .build()
        analyticsHandler.sendEvent(
            "edit_advert_validation_error",
            model
        )
    }

    private fun getHeader(): EventHeader {
        // The header is built from the edited advert when there is one. Otherwise it uses the
        // stored category id. When both are null, the header falls back to an empty section and an
        // empty category.
        val editedAdvert = postAdvertRepository.readPostAdvertData().editedAdvert
        if (editedAdvert != null) {
            return analyticsHeaderProvider.getHeader(
                AdvertisementBuilder.newInstance(editedAdvert)
            )
        }
        // The repository is read a second time here, so the category id comes from a separate read
        // rather than from the data checked above.
        val catId = postAdvertRepository.readPostAdvertData().catId
        return when {
            catId != null -> analyticsHeaderProvider.getHeader(catId)
            else -> EventHeader(EMPTY_STRING, EMPTY_STRING)
        }
    }
}

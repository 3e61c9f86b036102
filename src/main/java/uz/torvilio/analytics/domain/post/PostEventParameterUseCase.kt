package uz.torvilio.analytics.domain.post

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.torvilio.analytics.domain.EventHeader

/**
 * Immutable model to store make Post Screen analytics use case.
 *
 * @param header - section, category and region data or if absent null.
 * @param advertId - actual or default id.
 * @param screen - this is screen to add to event param.
 * @param photoData - if not absent or null has size, height, width or description of errors with
 * such photo.
 * @param postErrorMessage - if absent null or has description of what happened with such advert.
 * @param validationErrorMap - if not empty or null has param name and description of error for this
 * param.
 */
class PostEventParameterUseCase(
    private val header: EventHeader?,
    private val advertId: Long,
    private val screen: String?,
    private val photoData: PhotoAnalyticsData?,
    private val postErrorMessage: String?,
    private val validationErrorMap: Map<String, String>?,
    private val shouldAddPrefix: Boolean,
    private val paymentType: PaymentType?,
    private val source: String?
) :
    AnalyticsModel {
    /**
     * Parameters are appended in a fixed order: header, advert id, screen, photo data, post error,
     * validation errors, payment type, source. Keys are not deduplicated, so a post error and a
     * photo error yield two error entries.
     */
    override suspend fun getParameters(): List<EventParameter> {
        val parameters = mutableListOf<EventParameter>()

        addHeader(parameters)

        addAdvertId(parameters)

        screen?.let { parameters.add(EventParameter(SCREEN, it)) }

        addPhotoData(parameters)

        postErrorMessage?.let { parameters.add(EventParameter(ERROR, it)) }

        addValidationErrors(parameters)

        paymentType?.also { parameters.add(EventParameter(PAYMENT_TYPE, it.type)) }

        source?.also { parameters.add(EventParameter(SOURCE, it)) }

        return parameters
    }

    /**
     * With shouldAddPrefix the keys become advert_section, advert_category and advert_region_alias
     * instead of section, category and region. Region is added only when regionAlias is non-null.
     */
    private fun addHeader(parameters: MutableList<EventParameter>) {
        header?.let {
            parameters.add(EventParameter(getSectionKey(), it.section))
            parameters.add(EventParameter(getCategoryKey(), it.category))
            it.regionAlias?.let { parameters.add(EventParameter(getRegionKey(), it)) }
        }
    }

    private fun addAdvertId(parameters: MutableList<EventParameter>) {
        // DEFAULT_ADVERT_ID (-1) marks an unset id, so it is never sent.
        if (advertId != DEFAULT_ADVERT_ID) {
            parameters.add(EventParameter(ADVERT_ID, advertId.toString()))
        }
    }

    /**
     * Width, height and size are sent even when the photo carries an error; a size of 2.5f goes
     * out as "2.5".
     */
    private fun addPhotoData(parameters: MutableList<EventParameter>) {
        val photoData = photoData ?: return
        photoData.error?.let { parameters.add(EventParameter(ERROR, it)) }
        parameters.add(EventParameter(WIDTH, photoData.width.toString()))
        parameters.add(EventParameter(HEIGHT, photoData.height.toString()))
        parameters.add(EventParameter(SIZE, photoData.size.toString()))
    }

    /**
     * Map keys become parameter names as given, added in the map's iteration order.
     */
    private fun addValidationErrors(parameters: MutableList<EventParameter>) {
        validationErrorMap?.apply {
            for (key in keys) {
                parameters.add(EventParameter(key, getValue(key)))
            }
        }
    }

    private fun getSectionKey(): String = if (shouldAddPrefix) ADVERT_SECTION else SECTION

    private fun getCategoryKey(): String = if (shouldAddPrefix) ADVERT_CATEGORY else CATEGORY

    private fun getRegionKey(): String = if (shouldAddPrefix) ADVERT_REGION_ALIAS else REGION
}

/**
 * Keys of event parameters.
 */
private const val SECTION = "section"

private const val CATEGORY = "category"

private const val REGION = "region"

private const val ADVERT_SECTION = "advert_section"

private const val ADVERT_CATEGORY = "advert_category"

private const val ADVERT_REGION_ALIAS = "advert_region_alias"

private const val ADVERT_ID = "advert_id"

private const val SIZE = "size"

private const val HEIGHT = "height"

private const val WIDTH = "width"

private const val ERROR = "error"

private const val SCREEN = "screen"

private const val PAYMENT_TYPE = "payment_type"

private const val SOURCE = "source"

const val DEFAULT_ADVERT_ID = -1L

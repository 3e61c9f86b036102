/*
 * Builds the ordered list of analytics parameters for an advert posting event from values fixed at
 * construction. getParameters appends, in order, the header fields, the advert id, the screen,
 * photo data, the post error, every validation error, the payment type and the source. It skips
 * each value that is null, or the id when it equals DEFAULT_ADVERT_ID. The header keys switch to
 * their "advert_" forms when shouldAddPrefix is set. PostEventUseCaseBuilder creates instances and
 * defaults its id to DEFAULT_ADVERT_ID.
 */
package uz.avtoelon.analytics.domain.post

import java.util.ArrayList

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

import uz.avtoelon.analytics.domain.EventHeader

public class PostEventParameterUseCase(
    private val header: EventHeader?,
    private val advertId: Long,
    private val screen: String?,
    private val photoData: PhotoAnalyticsData?,
    private val postErrorMessage: String?,
    private val validationErrorMap: Map<String, String>?,
    private val shouldAddPrefix: Boolean,
    private val paymentType: PaymentType?,
    private val source: String?
) : AnalyticsModel {

    /**
     * Keys can repeat: a photo error and a post error both use "error", and a validation key can
     * equal any fixed key; the list keeps every entry in order rather than merging them.
     */
    override suspend fun getParameters(): List<EventParameter> {
        return ArrayList<EventParameter>().apply {
            addHeader(this)
            addAdvertId(this)
            screen?.let {
                add(
                    EventParameter(
                        key = SCREEN,
                        value = it
                    )
                )
            }
            addPhotoData(this)
            postErrorMessage?.let {
                add(
                    EventParameter(
                        key = ERROR,
                        value = postErrorMessage
                    )
                )
            }
            addValidationErrors(this)
            paymentType?.let {
                add(
                    EventParameter(
                        key = PAYMENT_TYPE,
                        value = it.type
                    )
                )
            }

            source?.let {
                add(
                    EventParameter(
                        key = SOURCE,
                        value = it
                    )
                )
            }
        }
    }

    /**
     * Adds section and category whenever a header is present, and region only when its alias is
     * non-null; with no header none of the three appear.
     */
    private fun addHeader(parameters: MutableList<EventParameter>) {
        header?.let { header ->
            parameters.add(
                EventParameter(
                    key = getSectionKey(),
                    value = header.section
                )
            )
            parameters.add(
                EventParameter(
                    key = getCategoryKey(),
                    value = header.category
                )
            )
            header.regionAlias?.let {
                parameters.add(
                    EventParameter(key = getRegionKey(), value = it)
                )
            }
        }
    }

    // The advert id is only reported when one was set.
    private fun addAdvertId(parameters: MutableList<EventParameter>) {
        // Example: an id of 42 yields advert_id "42", while -1, the default, is omitted; any other
        // negative id is still reported.
        if (advertId != DEFAULT_ADVERT_ID) {
            parameters.add(EventParameter(ADVERT_ID, advertId.toString()))
        }
    }

    private fun addPhotoData(parameters: MutableList<EventParameter>) {
        // Without photo data nothing is added; with it, width, height and size are always added,
        // even at their defaults, giving "0", "0" and "0.0".
        photoData ?: return
        // The photo error comes before the dimensions and shares the "error" key with the post
        // error added later.
        photoData.error?.let {
            parameters.add(EventParameter(ERROR, it))
        }
        parameters.add(EventParameter(WIDTH, photoData.width.toString()))
        parameters.add(EventParameter(HEIGHT, photoData.height.toString()))
        parameters.add(EventParameter(SIZE, photoData.size.toString()))
    }


    /**
     * Each map entry becomes a parameter keyed by the map key as given, in the map's iteration
     * order; a null map adds nothing.
     */
    private fun addValidationErrors(parameters: MutableList<EventParameter>) {
        validationErrorMap?.forEach { entry ->
            parameters.add(EventParameter(entry.key, entry.value))
        }
    }

    /**
     * With shouldAddPrefix true the category key is "advert_category", otherwise "category"; the
     * region and section keys below follow the same rule.
     */
    private fun getCategoryKey(): String {
        return if (shouldAddPrefix) ADVERT_CATEGORY else CATEGORY
    }

    private fun getRegionKey(): String {
        return if (shouldAddPrefix) ADVERT_REGION_ALIAS else REGION
    }

    private fun getSectionKey(): String {
        return if (shouldAddPrefix) ADVERT_SECTION else SECTION
    }


}

private const val ADVERT_CATEGORY = "advert_category"

private const val ADVERT_ID = "advert_id"

private const val ADVERT_REGION_ALIAS = "advert_region_alias"

private const val ADVERT_SECTION = "advert_section"

private const val CATEGORY = "category"

/**
 * Public because the builder uses it as its default id; it marks an advert id that was never set.
 */
public const val DEFAULT_ADVERT_ID: Long = -1L

private const val ERROR = "error"

private const val HEIGHT = "height"

private const val PAYMENT_TYPE = "payment_type"

private const val REGION = "region"

private const val SCREEN = "screen"

private const val SECTION = "section"

private const val SIZE = "size"

private const val SOURCE = "source"

private const val WIDTH = "width"

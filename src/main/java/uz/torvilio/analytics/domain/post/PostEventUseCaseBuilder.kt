package uz.torvilio.analytics.domain.post

import uz.torvilio.analytics.domain.EventHeader

/**
 * Builder for [PostEventParameterUseCase] class.
 *
 * @param header - see [EventHeader] model or null.
 * @param advertId - actual or default id.
 * @param screen - your screen name if not null.
 * @param photoData - obtained data for different photos or null.
 * @param postErrorMessage - null or error message.
 * @param validationErrorMap - null if all is valid or map param value description to value error.
 */
class PostEventUseCaseBuilder(
    private var header: EventHeader? = null,
    private var advertId: Long = DEFAULT_ADVERT_ID,
    private var screen: String? = null,
    private var photoData: PhotoAnalyticsData? = null,
    private var postErrorMessage: String? = null,
    private var validationErrorMap: Map<String, String>? = null,
    private var shouldAddPrefix: Boolean = false,
    private var paymentType: PaymentType? = null,
    private var source: String? = null
) {

    /**
     * Setters return this builder so calls chain; setting a field twice keeps the last value.
     */
    fun setHeader(header: EventHeader): PostEventUseCaseBuilder = apply { this.header = header }

    /**
     * Passing DEFAULT_ADVERT_ID is the same as never setting the id: no advert_id is sent.
     */
    fun setAdvertId(advertId: Long): PostEventUseCaseBuilder = apply { this.advertId = advertId }

    fun setScreen(screen: String): PostEventUseCaseBuilder = apply { this.screen = screen }

    fun setPhotoData(photoData: PhotoAnalyticsData): PostEventUseCaseBuilder =
        apply { this.photoData = photoData }

    fun setPostErrorMessage(postErrorMessage: String): PostEventUseCaseBuilder =
        apply { this.postErrorMessage = postErrorMessage }

    /**
     * Unlike the other setters, this one accepts null, which clears a map set earlier.
     */
    fun setValidationErrorMap(validationErrorMap: Map<String, String>?): PostEventUseCaseBuilder =
        apply { this.validationErrorMap = validationErrorMap }

    fun setShouldAddPrefix(shouldAddPrefix: Boolean): PostEventUseCaseBuilder =
        apply { this.shouldAddPrefix = shouldAddPrefix }

    fun setPaymentType(paymentType: PaymentType): PostEventUseCaseBuilder =
        apply { this.paymentType = paymentType }

    fun setSource(source: String): PostEventUseCaseBuilder =
        apply { this.source = source }

    /**
     * Every field is optional; building with nothing set gives a use case whose parameter list is
     * empty.
     */
    fun build(): PostEventParameterUseCase =
        PostEventParameterUseCase(
            header, advertId, screen, photoData, postErrorMessage, validationErrorMap,
            shouldAddPrefix, paymentType, source
        )
}

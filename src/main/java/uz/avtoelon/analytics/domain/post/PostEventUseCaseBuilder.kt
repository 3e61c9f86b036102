/*
 * Collects the values of an advert posting event step by step and hands them to
 * PostEventParameterUseCase. Each setter overwrites one field and returns the same builder, so
 * calls can be chained in any order. build copies the current values, so later setter calls do not
 * change an instance already built. Unset fields keep the constructor defaults: null,
 * DEFAULT_ADVERT_ID or false.
 */
package uz.avtoelon.analytics.domain.post

import uz.avtoelon.analytics.domain.EventHeader

public class PostEventUseCaseBuilder(
    private var header: EventHeader? = null,
    private var advertId: Long = DEFAULT_ADVERT_ID,
    private var screen: String? = null,
    private var photoData: PhotoAnalyticsData? = null,
    private var postErrorMessage: String? = null,
    private var validationErrorMap: Map<String, String>? = null,
    private var shouldAddPrefix: Boolean = false,
    private var paymentType: PaymentType? = null,
    private var source: String? = null,
) {

    public fun setHeader(header: EventHeader): PostEventUseCaseBuilder {
        this.header = header
        return this
    }

    public fun setAdvertId(advertId: Long): PostEventUseCaseBuilder {
        this.advertId = advertId
        return this
    }

    public fun setScreen(screen: String): PostEventUseCaseBuilder {
        this.screen = screen
        return this
    }

    public fun setPhotoData(photoData: PhotoAnalyticsData): PostEventUseCaseBuilder {
        this.photoData = photoData
        return this
    }

    public fun setPostErrorMessage(postErrorMessage: String): PostEventUseCaseBuilder {
        this.postErrorMessage = postErrorMessage
        return this
    }

    /**
     * This is the only setter that accepts null, so a caller can clear validation errors set
     * earlier; the other setters cannot reset their field to null.
     */
    public fun setValidationErrorMap(validationErrorMap: Map<String, String>?): PostEventUseCaseBuilder {
        this.validationErrorMap = validationErrorMap
        return this
    }

    public fun setShouldAddPrefix(shouldAddPrefix: Boolean): PostEventUseCaseBuilder {
        this.shouldAddPrefix = shouldAddPrefix
        return this
    }

    public fun setPaymentType(paymentType: PaymentType): PostEventUseCaseBuilder {
        this.paymentType = paymentType
        return this
    }

    public fun setSource(source: String): PostEventUseCaseBuilder {
        this.source = source
        return this
    }

    /**
     * May be called repeatedly; each call yields a new instance holding the values set so far.
     */
    public fun build(): PostEventParameterUseCase {
        return PostEventParameterUseCase(
            header,
            advertId,
            screen,
            photoData,
            postErrorMessage,
            validationErrorMap,
            shouldAddPrefix,
            paymentType,
            source
        )
    }
}

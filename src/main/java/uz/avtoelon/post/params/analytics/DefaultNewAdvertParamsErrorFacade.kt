/*
 * Reports failures on the new-advert parameters step to analytics as a "new_advert_params_error"
 * event, carrying a message built from the throwable. Nothing is sent when the stored advert data
 * is marked as an edit.
 */
package uz.avtoelon.post.params.analytics

import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.post.PostEventUseCaseBuilder
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.analytics.ResponseErrorFactory

class DefaultNewAdvertParamsErrorFacade(
    private val postAdvertRepository: PostAdvertRepository,
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val responseErrorFactory: ResponseErrorFactory
) : NewAdvertParamsErrorFacade {

    /**
     * A getter, not a stored value, so the repository is read on every call and reflects the
     * current advert data.
     */
    private val isEdit get() = postAdvertRepository.readPostAdvertData().isEdit

    override fun sendNewAdvertParamsErrorEvent(throwable: Throwable) {
        if (isEdit) return

        val eventModel = PostEventUseCaseBuilder()
            .setPostErrorMessage(responseErrorFactory.createErrorMessage(throwable))
            .build()

        crossPlatformAnalyticsHandler.sendEvent(
            eventName = "new_advert_params_error",
            useCase = eventModel
        )
    }
}

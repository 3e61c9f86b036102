/*
 * Reports errors from the new advert parameters step to cross-platform analytics, but only when an
 * advert is being created rather than edited. The edit flag is read from the repository at each
 * call. The throwable becomes a message through the error factory, and the message is wrapped in a
 * post event use case.
 */
package uz.torvilio.post.params.analytics

import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.analytics.domain.post.PostEventParameterUseCase
import uz.torvilio.analytics.domain.post.PostEventUseCaseBuilder
import uz.torvilio.post.domain.PostAdvertRepository
import uz.torvilio.post.domain.analytics.ResponseErrorFactory

class DefaultNewAdvertParamsErrorFacade(
    private val postAdvertRepository: PostAdvertRepository,
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val responseErrorFactory: ResponseErrorFactory
) : NewAdvertParamsErrorFacade {

    override fun sendNewAdvertParamsErrorEvent(throwable: Throwable) {
        // Edits send nothing, so only new adverts produce this event.
        if (isEdit()) {
            return
        }
        val pepuc: PostEventParameterUseCase = PostEventUseCaseBuilder()
            .setPostErrorMessage(responseErrorFactory.createErrorMessage(throwable))
            .build()

        // The event name is fixed, so every reported error shares one event.
        crossPlatformAnalyticsHandler.sendEvent("new_advert_params_error", pepuc)
    }

    private fun isEdit(): Boolean {
        // The repository is read again on each call, so the current flag is always used.
        val postAdvertData = postAdvertRepository.readPostAdvertData()
        return postAdvertData.isEdit
    }

}

/*
 * Wraps the app link lookup in wall-clock timing, so callers get the elapsed time on success and
 * on failure alike.
 */
package uz.avtoelon.paymentmethods.data

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.paymentmethods.domain.models.ThirdPartyAppLinkMeasuredTime
import uz.avtoelon.paymentmethods.domain.repository.ThirdPartyAppLinkMeasuredTimeRepository
import uz.avtoelon.paymentmethods.domain.repository.ThirdPartyAppLinkRepository

class DefaultThirdPartyAppLinkMeasuredTimeRepository(
    private val thirdPartyAppLinkRepository: ThirdPartyAppLinkRepository
) : ThirdPartyAppLinkMeasuredTimeRepository {

    override fun getAppLinkMeasuredTime(
        appRedirectUrl: String
    ): Response<ThirdPartyAppLinkMeasuredTime, Exception> {
        // The timing covers only the lookup call and uses System.currentTimeMillis, so a start of
        // 1000 and an end of 1350 give 350 ms.
        val startTimeMillis = System.currentTimeMillis()
        val response = thirdPartyAppLinkRepository.getAppLink(appRedirectUrl)
        val endTimeMillis = System.currentTimeMillis()
        return when (response) {
            is Response.Success -> {
                Response.Success(
                    ThirdPartyAppLinkMeasuredTime(
                        thirdPartyAppLink = response.result,
                        elapsedTimeInMillis = endTimeMillis - startTimeMillis
                    )
                )
            }
            is Response.Error -> {
                // On failure only the message is kept and the original exception's type and cause
                // are dropped, while ThirdPartyAppException carries the elapsed time.
                Response.Error(
                    ThirdPartyAppException(
                        message = response.error.message,
                        measuredTime = endTimeMillis - startTimeMillis
                    )
                )
            }
        }
    }
}

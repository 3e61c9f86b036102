/*
 * Declares one call that turns an app redirect URL into a ThirdPartyAppLinkMeasuredTime, with
 * failures returned as an Exception inside Response.
 */
package uz.avtoelon.paymentmethods.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.paymentmethods.domain.models.ThirdPartyAppLinkMeasuredTime

public interface ThirdPartyAppLinkMeasuredTimeRepository {

    public fun getAppLinkMeasuredTime(
        appRedirectUrl: String,
    ): Response<ThirdPartyAppLinkMeasuredTime, Exception>
}

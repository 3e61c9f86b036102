/*
 * Declares one call resolving an app redirect URL into a ThirdPartyAppLink, with failures returned
 * as an Exception inside Response.
 */
package uz.avtoelon.paymentmethods.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.paymentmethods.domain.models.ThirdPartyAppLink

public interface ThirdPartyAppLinkRepository {

    public fun getAppLink(
        appRedirectUrl: String,
    ): Response<ThirdPartyAppLink, Exception>
}

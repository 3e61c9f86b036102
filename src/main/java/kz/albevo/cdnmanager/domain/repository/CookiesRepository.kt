/*
 * Reads the current cookie string or marks it invalid. CdnCookiesRepository extends it.
 */
package kz.albevo.cdnmanager.domain.repository

import kz.albevo.sdk.util.model.Response

interface CookiesRepository {

    fun getCookies(): Response<String, Unit>

    fun setCookiesInvalid(): Response<Unit, Unit>
}

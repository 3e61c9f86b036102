/*
 * Declares the network calls for the APS packages and the APS price of one advert, each addressed
 * by a storage id and an advert id. Failures surface as the declared network exceptions rather
 * than as return values.
 */
package uz.avtoelon.aps.data

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.models.ApsPrice
import uz.avtoelon.aps.apsservicepack.ApsPackage

interface AvtoelonApsNetworkDataSource {

    /**
     * Returns all available APS packages
     *
     * @throws ServerResponseException                                 if remote server responded with api error (e.g. 'invalid auth token')
     */
    @Throws(NotFoundException::class, ServerResponseException::class, AuthenticationException::class, NoConnectionException::class)
    fun getApsPackages(storageId: String, advertId: Long): List<ApsPackage>

    /**
     * Uses the same addressing and declared exceptions as getApsPackages, but returns the price
     * data for the advert.
     */
    @Throws(NotFoundException::class, ServerResponseException::class, AuthenticationException::class, NoConnectionException::class)
    fun getApsPrice(storageId: String, advertId: Long): ApsPrice

}

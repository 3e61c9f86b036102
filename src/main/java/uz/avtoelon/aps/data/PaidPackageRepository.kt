package uz.avtoelon.aps.data

import kz.albevo.sdk.api.models.ApsPrice
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.aps.apsservicepack.ApsPackage

/**
 * Implementations report failures through Response.Error rather than by throwing.
 */
interface PaidPackageRepository {

    /**
     * Returns all available APS packages
     *
     * @return response with a list of [ApsPackage] on success or with exception on error
     */
    fun getPaidPackages(storageId: String, advertId: Long): Response<List<ApsPackage>, Exception>

    /**
     * Returns included service prices
     *
     * @return response with a included service prices [ApsPrice] on success or with exception on error
     */
    fun getPaidServicesPrice(storageId: String, advertId: Long): Response<ApsPrice, Exception>

}

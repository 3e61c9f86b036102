/*
 * Wraps the APS network data source so that callers receive a Response instead of exceptions. Each
 * call returns Success with the fetched value, or logs the failure and returns Error with the
 * caught exception.
 */
package uz.avtoelon.aps.data

import kz.albevo.sdk.api.models.ApsPrice
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.aps.apsservicepack.ApsPackage

class DefaultPaidPackageRepository(private val apsNetworkDataSource: AvtoelonApsNetworkDataSource) : PaidPackageRepository {

    override fun getPaidPackages(storageId: String, advertId: Long): Response<List<ApsPackage>, Exception> {
        return try {
            val paidPackages = apsNetworkDataSource.getApsPackages(storageId, advertId)
            Response.Success(paidPackages)
        } catch (exception: Exception) {
            Logger.e(TAG, exception.localizedMessage)
            Response.Error(exception)
        }
    }

    override fun getPaidServicesPrice(storageId: String, advertId: Long): Response<ApsPrice, Exception> {
        return try {
            val paidServiceGroupIncluded = apsNetworkDataSource.getApsPrice(storageId, advertId)
            Response.Success(paidServiceGroupIncluded)
        } catch (exception: Exception) {
            Logger.e(TAG, exception.localizedMessage)
            Response.Error(exception)
        }
    }

}

/**
 * Declared at top level as internal, so this tag is visible anywhere in the module.
 */
internal val TAG = Logger.makeLogTag(DefaultPaidPackageRepository::class.java.simpleName)

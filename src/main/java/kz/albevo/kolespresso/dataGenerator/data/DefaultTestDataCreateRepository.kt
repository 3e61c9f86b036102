/*
 * Implements TestDataCreateRepository over the network data source and the Retrofit response
 * handler, and declares no members.
 */
package kz.albevo.kolespresso.dataGenerator.data

import kz.albevo.kolespresso.dataGenerator.errorHandler.RetrofitResponseHandler

class DefaultTestDataCreateRepository(
    private val appTestNetworkDataSource: AppTestNetworkDataSource,
    private val responseHandler: RetrofitResponseHandler
) : TestDataCreateRepository

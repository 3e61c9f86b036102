/*
 * Implements advert changes for tests: the network data source builds the call and the response
 * handler runs it and wraps the reply.
 */
package kz.albevo.kolespresso.dataGenerator.data

import kz.albevo.kolespresso.dataGenerator.dataModels.ChangeAdvertModel
import kz.albevo.kolespresso.dataGenerator.errorHandler.RetrofitResponseHandler
import kz.albevo.sdk.util.model.Response

class DefaultTestDataChangeRepository(
    private val appTestNetworkDataSource: AppTestNetworkDataSource,
    private val responseHandler: RetrofitResponseHandler
) : TestDataChangeRepository {

    /**
     * The call is executed synchronously inside handle, so this blocks the calling thread.
     */
    override fun changeAdvert(id: Long, params: Map<String, Any>): Response<ChangeAdvertModel, Exception> =
        responseHandler.handle(appTestNetworkDataSource.changeAdvert(id, params))
}

/*
 * Runs the create and save steps of posting an advert. Each request is timed, and its duration and
 * outcome are reported to the load logger under a fixed endpoint path. A successful create stores
 * the new advert's id, lower-cased storage id and uuid in the current-advert repository, then
 * reads back and returns its saved values. A save maps the domain parameters to a plain map for
 * the network layer. On success it returns the same list it was given. Errors are logged and
 * passed through unchanged.
 */
package uz.avtoelon.postv3.data.advert.send

import kz.albevo.requestloadlogger.RequestLoadGrafanaLogger
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrThrow

import uz.avtoelon.postv3.data.mapper.PostAdvertMapper
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostSendAdvertRepository

class DefaultPostSendAdvertRepository(
    private val networkDataSource: AdvertNetworkDataSource,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val requestLoadGrafanaLogger: RequestLoadGrafanaLogger,
    private val postAdvertMapper: PostAdvertMapper,
) : PostSendAdvertRepository {

    /**
     * Each start time is set just before its request and read when it returns. One instance keeps
     * a single value per method.
     */
    private var newAdvertLoadStartTime: Long = 0
    private var saveAdvertLoadStartTime: Long = 0

    override fun createAdvert(categoryName: String): Response<List<SavedPostParameter>, Exception> {
        newAdvertLoadStartTime = System.currentTimeMillis()
        return when (val response = networkDataSource.postNewAdvert(categoryName)) {
            is Response.Success -> {
                requestLoadGrafanaLogger.onRequestLoadedSuccess(
                    "/v1/adverts/new.json",
                    System.currentTimeMillis() - newAdvertLoadStartTime
                )
                // The identifiers are stored before the saved values are read. That read is
                // unwrapped with getOrThrow, outside any try in this method.
                postCurrentAdvertRepository.setAdvertId(response.result.id)
                postCurrentAdvertRepository.setStorageId(response.result.storageId.nameLowerCased())
                postCurrentAdvertRepository.setAdvertUuid(response.result.uuid)
                Response.Success(postCurrentAdvertRepository.getSavedValues().getOrThrow())
            }
            is Response.Error -> {
                requestLoadGrafanaLogger.onRequestLoadedError(
                    "/v1/adverts/new.json",
                    System.currentTimeMillis() - newAdvertLoadStartTime
                )
                response
            }
        }
    }

    override fun saveAdvert(
        advertId: Long,
        storageId: String?,
        savedValues: List<SavedPostParameter>
    ): Response<List<SavedPostParameter>, Exception> {
        // Mapping runs before the timer starts, so the logged time covers only the network call.
        val selectedValues = postAdvertMapper.map(savedValues)
        saveAdvertLoadStartTime = System.currentTimeMillis()
        return when (val response = networkDataSource.postSaveAdvert(advertId, storageId, selectedValues)) {
            is Response.Success -> {
                requestLoadGrafanaLogger.onRequestLoadedSuccess(
                    "/v1/adverts/save.json",
                    System.currentTimeMillis() - saveAdvertLoadStartTime
                )
                // Returns the caller's list, not data from the response, and the returned
                // advertisement is not used.
                Response.Success(savedValues)
            }
            is Response.Error -> {
                requestLoadGrafanaLogger.onRequestLoadedError(
                    "/v1/adverts/save.json",
                    System.currentTimeMillis() - saveAdvertLoadStartTime
                )
                response
            }
        }
    }
}

/*
 * Sends the draft advert to the server and reports each request's duration to
 * RequestLoadGrafanaLogger under a fixed endpoint label, on both success and failure. createAdvert
 * asks AdvertNetworkDataSource for a new advert, stores its id and storage id in
 * PostCurrentAdvertRepository, and returns the saved values held there. saveAdvert maps the given
 * values with PostAdvertMapper before posting them. Each method keeps its start time in its own
 * field and reads it back once the request returns.
 */
package uz.torvilio.postv3.data.advert.send

import kz.albevo.requestloadlogger.RequestLoadGrafanaLogger
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrThrow
import uz.torvilio.postv3.data.mapper.PostAdvertMapper
import uz.torvilio.postv3.domain.model.parameter.SavedPostParameter
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.domain.repository.PostSendAdvertRepository

class DefaultPostSendAdvertRepository(
    private val networkDataSource: AdvertNetworkDataSource,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val requestLoadGrafanaLogger: RequestLoadGrafanaLogger,
    private val postAdvertMapper: PostAdvertMapper,
) : PostSendAdvertRepository {
    private var newAdvertLoadStartTime = 0L
    private var saveAdvertLoadStartTime = 0L

    override fun createAdvert(categoryName: String): Response<List<SavedPostParameter>, Exception> {
        newAdvertLoadStartTime = System.currentTimeMillis()
        val advert = networkDataSource.postNewAdvert(categoryName)

        return when (advert) {
            is Response.Success -> {
                requestLoadGrafanaLogger.onRequestLoadedSuccess(
                    "/v1/adverts/new.json",
                    System.currentTimeMillis() - newAdvertLoadStartTime
                )

                postCurrentAdvertRepository.setAdvertId(advert.result.id)
                // The storage id is kept as storageId.nameLowerCased(), the string form later
                // passed to postSaveAdvert.
                postCurrentAdvertRepository.setStorageId(advert.result.storageId.nameLowerCased())

                // getOrThrow is applied to the cache result, which is an error when no values are
                // saved, so an empty draft does not come back as an empty success list.
                Response.Success(postCurrentAdvertRepository.getSavedValues().getOrThrow())
            }

            is Response.Error -> {
                requestLoadGrafanaLogger.onRequestLoadedError(
                    "/v1/adverts/new.json",
                    System.currentTimeMillis() - newAdvertLoadStartTime
                )

                advert
            }
        }
    }

    override fun saveAdvert(
        advertId: Long,
        storageId: String,
        savedValues: List<SavedPostParameter>
    ): Response<List<SavedPostParameter>, Exception> {
        val selectedValues = postAdvertMapper.map(savedValues)
        saveAdvertLoadStartTime = System.currentTimeMillis()
        val advert = networkDataSource.postSaveAdvert(advertId, storageId, selectedValues)

        return when (advert) {
            is Response.Success -> {
                requestLoadGrafanaLogger.onRequestLoadedSuccess(
                    "/v1/adverts/save.json",
                    System.currentTimeMillis() - saveAdvertLoadStartTime
                )
                // The server's Advertisement is dropped, and the caller's own savedValues are
                // returned unchanged.
                Response.Success(savedValues)
            }
            is Response.Error -> {
                requestLoadGrafanaLogger.onRequestLoadedError(
                    "/v1/adverts/save.json",
                    System.currentTimeMillis() - saveAdvertLoadStartTime
                )

                advert
            }
        }
    }
}

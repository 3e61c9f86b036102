/*
 * Holds the state of the advert being drafted in two stores: a cache data source, from which every
 * getter reads, and a local data source, to which every setter also writes, cache first. Because
 * getters ignore the local store, restoreLocalDraft must copy local values into the cache before
 * they can be read back. Locking, lock checks and clearAllExcept act on the local store alone, and
 * hasLocalDraft compares both stores. Writes and clears do not check the stores' outcome, so they
 * always report success.
 */
package uz.torvilio.postv3.data.advert.save

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.model.parameter.SavedPostParameter
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository

class DefaultPostCurrentAdvertRepository(
    private val cacheDataSource: CurrentAdvertCacheDataSource,
    private val localDataSource: CurrentAdvertLocalDataSource,
) : PostCurrentAdvertRepository {
    /**
     * Both stores get the same list; any failure inside them is not caught here.
     */
    override fun setSavedValues(parameters: List<SavedPostParameter>): Response<Unit, Exception> {
        cacheDataSource.setSavedValues(parameters)
        localDataSource.setSavedValues(parameters)

        return Response.successUnit
    }

    /**
     * Looks up one parameter by name in the cache only; a missing name gives Response.errorUnit
     * rather than an exception, so callers must handle the error branch.
     */
    override fun getSavedValues(name: String): Response<SavedPostParameter, Unit> {
        val cachedParameter = cacheDataSource.getSavedValues(name)

        return cachedParameter?.let { Response.Success(it) } ?: Response.errorUnit
    }

    override fun getSavedValues(): Response<List<SavedPostParameter>, Unit> {
        val cachedParameters = cacheDataSource.getSavedValues()

        // An empty cache is reported as an error rather than an empty success list; createAdvert
        // in DefaultPostSendAdvertRepository passes this result to getOrThrow.
        return if (cachedParameters.isEmpty()) Response.errorUnit else Response.Success(cachedParameters)
    }

    override fun clearSavedValues(parameterNames: List<String>): Response<Unit, Exception> {
        cacheDataSource.clearSavedValues(parameterNames)
        localDataSource.clearSavedValues(parameterNames)

        return Response.successUnit
    }

    override fun clearAll(): Response<Unit, Exception> {
        cacheDataSource.clearAll()
        localDataSource.clearAll()

        return Response.successUnit
    }

    /**
     * A null cached id, which is the case before setCategoryId or a restoreLocalDraft that found a
     * local value, becomes an Error holding IllegalArgumentException.
     */
    override fun getCategoryId(): Response<Long, Exception> {
        val cachedCategoryId = cacheDataSource.getCategoryId()

        return cachedCategoryId?.let { Response.Success(it) } ?: Response.Error(
            IllegalArgumentException(
                "CategoryId cannot be null"
            )
        )
    }

    override fun setCategoryId(categoryId: Long): Response<Unit, Exception> {
        cacheDataSource.setCategoryId(categoryId)
        localDataSource.setCategoryId(categoryId)

        return Response.successUnit
    }

    override fun getCategoryName(): Response<String, Exception> {
        val cachedCategoryName = cacheDataSource.getCategoryName()

        return cachedCategoryName?.let { Response.Success(it) } ?: Response.Error(
            IllegalArgumentException(
                "CategoryName cannot be null"
            )
        )
    }

    override fun setCategoryName(categoryName: String): Response<Unit, Exception> {
        cacheDataSource.setCategoryName(categoryName)
        localDataSource.setCategoryName(categoryName)

        return Response.successUnit
    }

    /**
     * This flag and isPositionSelected are non-null cache values, so they always return Success.
     */
    override fun isShowPosition(): Response<Boolean, Exception> {
        return Response.Success(cacheDataSource.isShowPosition())
    }

    override fun setIsShowPosition(isShowPosition: Boolean): Response<Unit, Exception> {
        cacheDataSource.setIsShowPosition(isShowPosition)
        localDataSource.setIsShowPosition(isShowPosition)

        return Response.successUnit
    }

    override fun isPositionSelected(): Response<Boolean, Exception> {
        return Response.Success(cacheDataSource.isPositionSelected())
    }

    override fun setIsPositionSelected(isPositionSelected: Boolean): Response<Unit, Exception> {
        cacheDataSource.setIsPositionSelected(isPositionSelected)
        localDataSource.setIsPositionSelected(isPositionSelected)

        return Response.successUnit
    }

    /**
     * Reads the cache getter getPositionDependParameter, the counterpart of
     * setPositionDependParameterNames.
     */
    override fun getPositionDependParameterNames(): Response<List<String>, Exception> {
        return Response.Success(cacheDataSource.getPositionDependParameter())
    }

    override fun setPositionDependParameterNames(names: List<String>): Response<Unit, Exception> {
        cacheDataSource.setPositionDependParameterNames(names)
        localDataSource.setPositionDependParameterNames(names)

        return Response.successUnit
    }

    /**
     * The id is only present after createAdvert stores the server's id, or after restoreLocalDraft
     * copies one from the local store.
     */
    override fun getAdvertId(): Response<Long, Exception> {
        val cachedAdvertId = cacheDataSource.getAdvertId()

        return cachedAdvertId?.let { Response.Success(it) } ?: Response.Error(
            IllegalArgumentException(
                "Id is null. You need to create advert on server."
            )
        )
    }

    override fun setAdvertId(advertId: Long): Response<Unit, Exception> {
        cacheDataSource.setAdvertId(advertId)
        localDataSource.setAdvertId(advertId)

        return Response.successUnit
    }

    override fun getStorageId(): Response<String, Exception> {
        val cachedStorageId = cacheDataSource.getStorageId()

        return cachedStorageId?.let { Response.Success(it) } ?: Response.Error(
            IllegalArgumentException(
                "StorageId is null. You need to create advert on server."
            )
        )
    }

    override fun setStorageId(storageId: String): Response<Unit, Exception> {
        cacheDataSource.setStorageId(storageId)
        localDataSource.setStorageId(storageId)

        return Response.successUnit
    }

    /**
     * The four nullable values are copied only when the local store has them, so a missing local
     * value leaves whatever the cache already holds; saved values, both position flags and the
     * position-dependent names are always copied and overwrite the cache.
     */
    override fun restoreLocalDraft(): Response<Unit, Exception> {
        localDataSource.getCategoryId()?.let(cacheDataSource::setCategoryId)
        localDataSource.getCategoryName()?.let(cacheDataSource::setCategoryName)
        localDataSource.getAdvertId()?.let(cacheDataSource::setAdvertId)
        localDataSource.getStorageId()?.let(cacheDataSource::setStorageId)
        localDataSource.getSavedValues().let(cacheDataSource::setSavedValues)
        localDataSource.getIsShowPosition().let(cacheDataSource::setIsShowPosition)
        localDataSource.getIsPositionSelected().let(cacheDataSource::setIsPositionSelected)
        localDataSource.getPositionDependParameterNames()
            .let(cacheDataSource::setPositionDependParameterNames)

        return Response.successUnit
    }

    /**
     * Only the local store is trimmed; the cache keeps every value, so getters still return them
     * until clearSavedValues or clearAll.
     */
    override fun clearLocalSourceAllExcept(savedParameters: Set<String>): Response<Unit, Exception> {
        localDataSource.clearAllExcept(savedParameters)

        return Response.successUnit
    }

    /**
     * The lock lives in the local store only and is read back by isLocalDraftLocked.
     */
    override fun lockLocalDraft(): Response<Unit, Exception> {
        localDataSource.lockDraft()

        return Response.successUnit
    }

    override fun isLocalDraftLocked(): Response<Boolean, Exception> {
        val isLocked = localDataSource.isDraftLocked()

        return Response.Success(isLocked)
    }

    /**
     * True only when the cache holds no saved parameters and the local store has one named
     * requiredParameterName; once setSavedValues or restoreLocalDraft fills the cache this is
     * false even if the local draft exists.
     */
    override fun hasLocalDraft(requiredParameterName: String): Response<Boolean, Exception> {
        val hasLocalSavedAdvert = cacheDataSource.hasSavedParameters().not()
                && localDataSource.hasSavedParameters(requiredParameterName)

        return Response.Success(hasLocalSavedAdvert)
    }
}

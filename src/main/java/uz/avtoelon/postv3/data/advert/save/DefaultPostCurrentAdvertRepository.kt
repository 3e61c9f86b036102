/*
 * Exposes the state of the advert draft as Response results over three sources: a cache, an
 * analytics cache and the SharedPreferences-backed local source. Setters write to the cache and
 * then to the local file, but getters read only the cache. State saved in an earlier session
 * therefore stays invisible until restoreLocalDraft copies the local values into the cache.
 * Source, photo count and advert uuid live only in their caches and are never written locally.
 * Every method here returns a success or error it builds itself, without inspecting a result from
 * the sources.
 */
package uz.avtoelon.postv3.data.advert.save

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository

/**
 * Returned by getSource when no source is set, so callers always receive a non-null string.
 */
private const val EMPTY_VALUE = "empty"

class DefaultPostCurrentAdvertRepository(
    private val cacheDataSource: CurrentAdvertCacheDataSource,
    private val cacheAnalyticsDataSource: CurrentAdvertCacheAnalyticsDataSource,
    private val localDataSource: CurrentAdvertLocalDataSource,
) : PostCurrentAdvertRepository {

    /**
     * Writes the cache first, then the local file, with the same list going to both.
     */
    override fun setSavedValues(parameters: List<SavedPostParameter>): Response<Unit, Exception> {
        cacheDataSource.setSavedValues(parameters)
        localDataSource.setSavedValues(parameters)
        return Response.successUnit
    }

    /**
     * Looks the name up in the cache only. A missing name becomes errorUnit rather than a null
     * success.
     */
    override fun getSavedValues(name: String): Response<SavedPostParameter, Unit> {
        return cacheDataSource.getSavedValues(name)?.let { Response.Success(it) } ?: Response.errorUnit
    }

    /**
     * An empty cached list is reported as an error, not as a successful empty list.
     */
    override fun getSavedValues(): Response<List<SavedPostParameter>, Unit> {
        val originalList = cacheDataSource.savedValues
        return if (originalList.isEmpty()) Response.errorUnit else Response.Success(originalList)
    }

    /**
     * On the local side, each removal is committed synchronously.
     */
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
     * Unlike clearAll, the cache gets its own second-stage clearing, while the local file is wiped
     * entirely, draft lock included.
     */
    override fun clearInSecondStage(): Response<Unit, Exception> {
        cacheDataSource.clearInSecondStage()
        localDataSource.clearAll()
        return Response.successUnit
    }

    /**
     * A null cached id becomes an Error carrying an IllegalArgumentException instead of a null
     * success. The category name, advert id and storage id getters follow the same pattern.
     */
    override fun getCategoryId(): Response<Long, Exception> {
        val categoryId = cacheDataSource.categoryId
            ?: return Response.Error(IllegalArgumentException("CategoryId cannot be null"))
        return Response.Success(categoryId)
    }

    override fun setCategoryId(categoryId: Long): Response<Unit, Exception> {
        cacheDataSource.setCategoryId(categoryId)
        localDataSource.setCategoryId(categoryId)
        return Response.successUnit
    }

    override fun getCategoryName(): Response<String, Exception> {
        val categoryName = cacheDataSource.categoryName
            ?: return Response.Error(IllegalArgumentException("CategoryName cannot be null"))
        return Response.Success(categoryName)
    }

    override fun setCategoryName(categoryName: String): Response<Unit, Exception> {
        cacheDataSource.setCategoryName(categoryName)
        localDataSource.setCategoryName(categoryName)
        return Response.successUnit
    }

    /**
     * Each flag getter always succeeds with whatever the cache holds.
     */
    override fun isShowPosition(): Response<Boolean, Exception> {
        return Response.Success(cacheDataSource.isShowPosition)
    }

    override fun setIsShowPosition(isShowPosition: Boolean): Response<Unit, Exception> {
        cacheDataSource.setIsShowPosition(isShowPosition)
        localDataSource.setIsShowPosition(isShowPosition)
        return Response.successUnit
    }

    override fun isPositionSelected(): Response<Boolean, Exception> {
        return Response.Success(cacheDataSource.isPositionSelected)
    }

    override fun setIsPositionSelected(isPositionSelected: Boolean): Response<Unit, Exception> {
        cacheDataSource.setIsPositionSelected(isPositionSelected)
        localDataSource.setIsPositionSelected(isPositionSelected)
        return Response.successUnit
    }

    override fun isModelAutocompleted(): Response<Boolean, Exception> {
        return Response.Success(cacheDataSource.isModelAutocompleted)
    }

    override fun setIsModelAutocompleted(isModelAutocompleted: Boolean): Response<Unit, Exception> {
        cacheDataSource.setIsModelAutocompleted(isModelAutocompleted)
        localDataSource.setIsModelAutocompleted(isModelAutocompleted)
        return Response.successUnit
    }

    override fun getAutocompleteParameterNames(): Response<List<String>, Exception> {
        return Response.Success(cacheDataSource.autocompleteParameterNames)
    }

    override fun setAutocompleteParameterNames(names: List<String>): Response<Unit, Exception> {
        cacheDataSource.setAutocompleteParameterNames(names)
        localDataSource.setAutocompleteParameterNames(names)
        return Response.successUnit
    }

    /**
     * Fails until an advert id has been set in this session or restored from the local draft.
     */
    override fun getAdvertId(): Response<Long, Exception> {
        val advertId = cacheDataSource.advertId
            ?: return Response.Error(IllegalArgumentException("Id is null. You need to create advert on server."))
        return Response.Success(advertId)
    }

    override fun setAdvertId(advertId: Long): Response<Unit, Exception> {
        cacheDataSource.setAdvertId(advertId)
        localDataSource.setAdvertId(advertId)
        return Response.successUnit
    }

    override fun getStorageId(): Response<String, Exception> {
        val storageId = cacheDataSource.storageId
            ?: return Response.Error(IllegalArgumentException("StorageId is null. You need to create advert on server."))
        return Response.Success(storageId)
    }

    override fun setStorageId(storageId: String): Response<Unit, Exception> {
        cacheDataSource.setStorageId(storageId)
        localDataSource.setStorageId(storageId)
        return Response.successUnit
    }

    /**
     * Ids and the category name are copied only when present locally, so a value already in the
     * cache survives when the local one is missing. Saved values, the three flags and the
     * autocomplete names are always copied, so a flag missing locally sets the cached one to
     * false. E.g. with only category id 5 stored locally, the cache gets id 5, an empty saved list
     * and all flags false, while any cached advert id is kept.
     */
    override fun restoreLocalDraft(): Response<Unit, Exception> {
        val categoryId = localDataSource.getCategoryId()
        if (categoryId != null) cacheDataSource.setCategoryId(categoryId)

        val categoryName = localDataSource.getCategoryName()
        if (categoryName != null) cacheDataSource.setCategoryName(categoryName)

        val advertId = localDataSource.getAdvertId()
        if (advertId != null) cacheDataSource.setAdvertId(advertId)

        val storageId = localDataSource.getStorageId()
        if (storageId != null) cacheDataSource.setStorageId(storageId)

        val savedValues = localDataSource.getSavedValues()
        cacheDataSource.setSavedValues(savedValues)

        val isShowPosition = localDataSource.getIsShowPosition()
        cacheDataSource.setIsShowPosition(isShowPosition)

        val isPositionSelected = localDataSource.getIsPositionSelected()
        cacheDataSource.setIsPositionSelected(isPositionSelected)

        val isModelAutocompleted = localDataSource.getIsModelAutocompleted()
        cacheDataSource.setIsModelAutocompleted(isModelAutocompleted)

        val autocompleteParameterNames = localDataSource.getAutocompleteParameterNames()
        cacheDataSource.setAutocompleteParameterNames(autocompleteParameterNames)

        return Response.successUnit
    }

    /**
     * Prunes only the local file; the cache keeps all its values.
     */
    override fun clearLocalSourceAllExcept(savedParameters: Set<String>): Response<Unit, Exception> {
        localDataSource.clearAllExcept(savedParameters)
        return Response.successUnit
    }

    /**
     * The lock is stored locally only, and the cache is not changed.
     */
    override fun lockLocalDraft(): Response<Unit, Exception> {
        localDataSource.lockDraft()
        return Response.successUnit
    }

    override fun isLocalDraftLocked(): Response<Boolean, Exception> {
        return Response.Success(localDataSource.isDraftLocked())
    }

    override fun hasLocalDraft(requiredParameterName: String): Response<Boolean, Exception> {
        // If local draft has required parameter and current advert is empty,
        // then there could be draft, so we return true.
        // In all other cases, it is not local draft
        val hasDraft =
            !cacheDataSource.hasSavedParameters() && localDataSource.hasSavedParameters(requiredParameterName)
        return Response.Success(hasDraft)
    }

    override fun getSource(): Response<String, Exception> {
        val source = cacheAnalyticsDataSource.source
        return if (source != null) Response.Success(source) else Response.Success(EMPTY_VALUE)
    }

    /**
     * Source and photo count are held only in the analytics cache, so clearAll and
     * clearInSecondStage leave them untouched.
     */
    override fun setSource(source: String): Response<Unit, Exception> {
        cacheAnalyticsDataSource.setSource(source)
        return Response.successUnit
    }

    override fun clearSource(): Response<Unit, Exception> {
        cacheAnalyticsDataSource.clearSource()
        return Response.successUnit
    }

    /**
     * A missing photo count is still a success, carrying null.
     */
    override fun getPhotoCount(): Response<Int?, Exception> {
        val count = cacheAnalyticsDataSource.photoCount
        return if (count != null) Response.Success(count) else Response.Success(null)
    }

    override fun setPhotoCount(photoCount: Int): Response<Unit, Exception> {
        cacheAnalyticsDataSource.setPhotoCount(photoCount)
        return Response.successUnit
    }

    override fun clearPhotoCount(): Response<Unit, Exception> {
        cacheAnalyticsDataSource.clearPhotoCount()
        return Response.successUnit
    }

    /**
     * The uuid is kept in the cache only, and restoreLocalDraft never touches it.
     */
    override fun setAdvertUuid(uuid: String): Response<Unit, Exception> {
        cacheDataSource.advertUuid = uuid
        return Response.successUnit
    }

    override fun getAdvertUuid(): Response<String, Exception> {
        return Response.Success(cacheDataSource.advertUuid)
    }
}

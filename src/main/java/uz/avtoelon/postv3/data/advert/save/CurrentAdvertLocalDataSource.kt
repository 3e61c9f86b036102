/*
 * Defines the store for the advert being posted: ids, category name, autocomplete names, last
 * screen name, position flags and saved parameter values, with scoped clearing and a draft lock.
 */
package uz.avtoelon.postv3.data.advert.save

import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter

interface CurrentAdvertLocalDataSource {
    fun getAdvertId(): Long?
    fun getCategoryId(): Long?
    fun getCategoryName(): String?
    fun setCategoryName(categoryName: String)
    fun getAutocompleteParameterNames(): List<String>
    fun setAutocompleteParameterNames(names: List<String>)
    fun getLastScreenName(): String?
    fun getStorageId(): String?
    fun setStorageId(storageId: String)
    fun getSavedValues(): List<SavedPostParameter>
    fun setSavedValues(parameters: List<SavedPostParameter>)

    fun setAdvertId(advertId: Long)

    fun setCategoryId(categoryId: Long)

    fun getIsShowPosition(): Boolean

    fun setIsShowPosition(isShowPosition: Boolean)

    fun getIsPositionSelected(): Boolean

    fun setIsPositionSelected(isPositionSelected: Boolean)

    fun getIsModelAutocompleted(): Boolean

    fun setIsModelAutocompleted(isModelAutocompleted: Boolean)

    /**
     * Unlike the cache's no-argument check, this takes the name of a required parameter.
     */
    fun hasSavedParameters(requiredParameterName: String): Boolean

    fun saveLastScreenName(screenName: String)

    fun clearSavedValues(names: List<String>)

    fun clearAllExcept(savedParameters: Set<String>)

    fun clearAll()

    /**
     * The interface pairs lockDraft with isDraftLocked and offers no unlock method.
     */
    fun lockDraft()

    fun isDraftLocked(): Boolean
}

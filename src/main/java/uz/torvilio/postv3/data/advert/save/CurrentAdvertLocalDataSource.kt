/*
 * Declares the persistent store for an advert draft: parameter values by name, the last screen
 * name, a draft lock flag, category, advert and storage identifiers, and position flags and
 * dependent parameter names. Identifier getters are nullable, and clearAllExcept keeps only the
 * named entries.
 */
package uz.torvilio.postv3.data.advert.save

import uz.torvilio.postv3.domain.model.parameter.SavedPostParameter

internal interface CurrentAdvertLocalDataSource {

    fun setSavedValues(parameters: List<SavedPostParameter>)

    fun getSavedValues(): List<SavedPostParameter>

    fun setPositionDependParameterNames(names: List<String>)

    fun getPositionDependParameterNames(): List<String>

    fun clearSavedValues(names: List<String>)

    fun clearAll()

    fun clearAllExcept(savedParameters: Set<String>)

    fun saveLastScreenName(screenName: String)

    fun getLastScreenName(): String

    fun lockDraft()

    fun isDraftLocked(): Boolean

    /**
     * Asks about one parameter name, unlike the cache's no-argument hasSavedParameters.
     */
    fun hasSavedParameters(requiredParameterName: String): Boolean

    fun setCategoryId(categoryId: Long)

    fun getCategoryId(): Long?

    fun setCategoryName(categoryName: String)

    fun getCategoryName(): String?

    fun setAdvertId(advertId: Long)

    fun getAdvertId(): Long?

    fun setStorageId(storageId: String)

    fun getStorageId(): String?
    fun setIsShowPosition(isShowPosition: Boolean)

    fun getIsShowPosition(): Boolean

    fun setIsPositionSelected(isPositionSelected: Boolean)

    fun getIsPositionSelected(): Boolean
}

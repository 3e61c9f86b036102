/*
 * Holds, in memory, the draft of the advert being edited: each post parameter's saved value keyed
 * by parameter name, plus category, advert and storage identifiers and position-display state.
 * Writers go through setSavedValues or setValue, which store the result of copy() rather than the
 * caller's object. Readers get the stored objects back, and clearSavedValues empties a value while
 * leaving its entry in place. clearAll resets everything, while clearAllExcept keeps only the
 * listed parameter entries. Only the parameter map is a concurrent collection; the other fields
 * are plain vars.
 */
package uz.torvilio.postv3.data.advert.save

import java.util.concurrent.ConcurrentHashMap
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.SavedPostParameter

internal class CurrentAdvertCacheDataSource {
    /**
     * Keyed by SavedPostParameter.name, so a later parameter with the same name replaces the
     * earlier one.
     */
    private val cachedSendParameterValues = ConcurrentHashMap<String, SavedPostParameter>()

    private var categoryId: Long? = null
    private var categoryName: String? = null
    private var advertId: Long? = null
    private var storageId: String? = null
    private var isShowPosition = false
    private var isPositionSelected = false
    private val positionDependParameterNames = mutableListOf<String>()

    fun hasSavedParameters(): Boolean = cachedSendParameterValues.isNotEmpty()

    /**
     * If the list holds two entries with one name, the later one wins.
     */
    fun setSavedValues(parameters: List<SavedPostParameter>) {
        parameters.forEach { parameter ->
            cachedSendParameterValues[parameter.name] = parameter.copy()
        }
    }

    fun setValue(parameter: SavedPostParameter) {
        cachedSendParameterValues[parameter.name] = parameter.copy()
    }

    /**
     * Returns the stored object itself, so changing its selectedValue changes the cache, as
     * clearSavedValues relies on.
     */
    fun getSavedValues(name: String): SavedPostParameter? = cachedSendParameterValues[name]

    /**
     * A new list is built, but its elements are the stored objects.
     */
    fun getSavedValues(): List<SavedPostParameter> = cachedSendParameterValues.values.toList()

    /**
     * Entries stay in the map with an Empty value, so hasSavedParameters can stay true; names not
     * present are skipped.
     */
    fun clearSavedValues(parameterNames: List<String>) {
        parameterNames.forEach { name ->
            cachedSendParameterValues[name]?.selectedValue = PostParameterValue.Empty
        }
    }

    fun clearAll() {
        cachedSendParameterValues.clear()
        clearAdvertData()
        clearPositionData()
    }

    /**
     * Parameter entries survive by name, but identifiers and position state are reset exactly as
     * in clearAll.
     */
    fun clearAllExcept(savedParameters: Set<String>) {
        // retainAll on the entries view removes the dropped keys from the map itself.
        cachedSendParameterValues.entries.retainAll { savedParameters.contains(it.key) }
        clearAdvertData()
        clearPositionData()
    }

    fun setCategoryId(id: Long) {
        this.categoryId = id
    }

    fun getCategoryId(): Long? = categoryId

    fun setCategoryName(name: String) {
        this.categoryName = name
    }

    fun getCategoryName(): String? = categoryName

    fun setAdvertId(id: Long) {
        this.advertId = id
    }

    fun getAdvertId(): Long? = advertId

    fun setStorageId(storageId: String) {
        this.storageId = storageId
    }

    fun getStorageId(): String? = storageId

    fun isShowPosition(): Boolean = isShowPosition

    fun setIsShowPosition(isShowPosition: Boolean) {
        this.isShowPosition = isShowPosition
    }

    fun isPositionSelected(): Boolean = isPositionSelected

    fun setIsPositionSelected(isPositionSelected: Boolean) {
        this.isPositionSelected = isPositionSelected
    }

    /**
     * Hands out the backing list, so a later set or clear changes what an earlier caller holds.
     */
    fun getPositionDependParameter(): List<String> {
        return positionDependParameterNames
    }

    /**
     * Refills in place instead of reassigning, keeping the list instance returned by
     * getPositionDependParameter.
     */
    fun setPositionDependParameterNames(names: List<String>) {
        positionDependParameterNames.clear()
        positionDependParameterNames.addAll(names)
    }

    private fun clearAdvertData() {
        categoryId = null
        categoryName = null
        advertId = null
        storageId = null
    }

    private fun clearPositionData() {
        isShowPosition = false
        isPositionSelected = false
        positionDependParameterNames.clear()
    }
}

/*
 * Keeps in memory the state of the advert being posted: category, advert and storage ids, position
 * and autocomplete flags, and entered parameter values keyed by parameter name. Values are stored
 * as copies in a ConcurrentHashMap, so later changes to the caller's object do not reach the
 * cache. Several clear methods reset parameters, advert data and autocomplete data to different
 * extents.
 */
package uz.avtoelon.postv3.data.advert.save

import java.util.concurrent.ConcurrentHashMap
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter

class CurrentAdvertCacheDataSource {

    var categoryId: Long? = null
        private set
    var categoryName: String? = null
        private set
    var advertId: Long? = null
        private set
    /**
     * Unlike the other fields, advertUuid has a public setter, starts as NO_UUID, and is reset by
     * no clear method.
     */
    var advertUuid: String = NO_UUID
    var storageId: String? = null
        private set
    var isShowPosition = false
        private set
    var isPositionSelected = false
        private set
    var isModelAutocompleted = false
        private set

    private val cachedSendParameterValues = ConcurrentHashMap<String, SavedPostParameter>()

    private val mutableAutocompleteParameterNames = mutableListOf<String>()
    /**
     * Returns the backing mutable list itself, so later sets and clears change what any holder of
     * this reference sees.
     */
    val autocompleteParameterNames
        get() = mutableAutocompleteParameterNames

    /**
     * Builds a snapshot list on each access; the map gives no ordering guarantee.
     */
    val savedValues: List<SavedPostParameter>
        get() = cachedSendParameterValues.values.toList()

    fun hasSavedParameters(): Boolean {
        return cachedSendParameterValues.isNotEmpty()
    }

    /**
     * An entry with the same name as an existing one replaces it, and entries with other names are
     * kept.
     */
    fun setSavedValues(parameters: List<SavedPostParameter>) {
        parameters.forEach { savedPostParameter ->
            cachedSendParameterValues[savedPostParameter.name] = savedPostParameter.copy()
        }
    }

    fun setValue(parameter: SavedPostParameter) {
        cachedSendParameterValues[parameter.name] = parameter.copy()
    }

    fun getSavedValues(name: String): SavedPostParameter? {
        return cachedSendParameterValues[name]
    }

    /**
     * Matching entries stay in the map with their selected value set to Empty, and unknown names
     * are skipped, so hasSavedParameters still returns true afterwards.
     */
    fun clearSavedValues(parameterNames: List<String>) {
        for (name in parameterNames) {
            cachedSendParameterValues[name]?.selectedValue = PostParameterValue.Empty
        }
    }

    /**
     * isModelAutocompleted and advertUuid are left unchanged here too.
     */
    fun clearAll() {
        cachedSendParameterValues.clear()
        clearAdvertData()
        clearAutocompleteData()
    }

    /**
     * The kept entries are copied into a separate map before clear, which lets them survive;
     * advert and autocomplete data are not touched.
     */
    fun clearInSecondStage() {
        // Keeps only the model and complectation parameters
        val optionalParams = cachedSendParameterValues
            .filter { (key, _) ->
                key == "auto.car.mm" ||
                    key == "auto.cat.mm" ||
                    key == "auto.car.complectation"
            }
        cachedSendParameterValues.clear()
        cachedSendParameterValues.putAll(optionalParams)
    }

    /**
     * Unlike clearInSecondStage, this also resets the ids, category name, position flags and
     * autocomplete names.
     */
    fun clearAllExcept(savedParameters: Set<String>) {
        cachedSendParameterValues.entries.retainAll { (key, _) ->
            savedParameters.contains(key)
        }
        clearAdvertData()
        clearAutocompleteData()
    }

    fun setCategoryId(id: Long) {
        categoryId = id
    }

    fun setAdvertId(id: Long) {
        advertId = id
    }

    fun setAutocompleteParameterNames(names: List<String>) {
        mutableAutocompleteParameterNames.clear()
        mutableAutocompleteParameterNames.addAll(names)
    }

    private fun clearAutocompleteData() {
        isShowPosition = false
        isPositionSelected = false
        mutableAutocompleteParameterNames.clear()
    }

    private fun clearAdvertData() {
        categoryId = null
        categoryName = null
        advertId = null
        storageId = null
    }

    fun setCategoryName(name: String) {
        categoryName = name
    }

    fun setIsModelAutocompleted(isModelAutocompleted: Boolean) {
        this.isModelAutocompleted = isModelAutocompleted
    }

    fun setIsPositionSelected(isPositionSelected: Boolean) {
        this.isPositionSelected = isPositionSelected
    }

    fun setIsShowPosition(isShowPosition: Boolean) {
        this.isShowPosition = isShowPosition
    }

    fun setStorageId(storageId: String) {
        this.storageId = storageId
    }

    companion object {
        private const val NO_UUID = ""
    }
}

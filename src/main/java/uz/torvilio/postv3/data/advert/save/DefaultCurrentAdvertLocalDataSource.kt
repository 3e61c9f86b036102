/*
 * Persists the advert draft in one private SharedPreferences file, storing each parameter's
 * selected value as a mapper-produced string under the parameter's own name. Fixed service keys
 * for screen name, lock flag, identifiers and position data live in the same file. Because both
 * kinds share the file, getSavedValues filters out the service keys listed in getParamsToIgnore,
 * while clearAll and clearAllExcept act on both kinds. Missing identifiers are stored as nothing
 * and read back through sentinel defaults, -1 or an empty string, that become null.
 */
package uz.torvilio.postv3.data.advert.save

import android.content.Context
import androidx.core.content.edit
import kz.albevo.sdk.util.extension.getStringNotNull
import uz.torvilio.postv3.data.mapper.PostParameterValueMapper
import uz.torvilio.postv3.domain.model.parameter.SavedPostParameter

private const val FILE_NAME = "post_advert_local_data_source"
private const val LAST_SCREEN_NAME_KEY = "last_screen_name"
private const val IS_DRAFT_LOCKED = "is_draft_locked"
private const val CATEGORY_NAME_KEY = "category_name"
private const val CATEGORY_ID_KEY = "category_id"
private const val ADVERT_ID_KEY = "advert_id"
private const val STORAGE_ID_KEY = "storage_id"
private const val IS_SHOW_POSITION_KEY = "is_show_position"
private const val IS_POSITION_SELECTED_KEY = "is_position_selected"
private const val POSITION_DEPEND_PARAMETER_NAMES = "position_depend_parameter_names"
private const val DELIMITER = ","
private const val EMPTY_STRING = ""

internal class DefaultCurrentAdvertLocalDataSource(
    context: Context,
    private val mapper: PostParameterValueMapper
) : CurrentAdvertLocalDataSource {

    /**
     * Opened on first use rather than when the object is constructed.
     */
    private val sharedPreferences by lazy { context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE) }

    /**
     * All parameters go into one editor and are applied together when the block ends.
     */
    override fun setSavedValues(parameters: List<SavedPostParameter>) {
        sharedPreferences.edit {
            parameters.forEach { param ->
                putString(param.name, mapper.valueToString(param.selectedValue))
            }
        }
    }

    /**
     * Every key outside the ignore set is read as a parameter, whatever wrote it.
     */
    override fun getSavedValues(): List<SavedPostParameter> {
        val appParams = mutableListOf<SavedPostParameter>()
        sharedPreferences.all.entries.forEach { entry ->
            if (!getParamsToIgnore().contains(entry.key)) {
                // A value stored with a non-string type reaches the mapper as an empty string.
                val value = entry.value as? String ?: EMPTY_STRING
                appParams.add(SavedPostParameter(entry.key, mapper.stringToValue(value)))
            }
        }
        return appParams
    }

    override fun setPositionDependParameterNames(names: List<String>) {
        // Read back by splitting on the same delimiter.
        sharedPreferences.edit { putString(POSITION_DEPEND_PARAMETER_NAMES, names.joinToString(DELIMITER)) }
    }

    /**
     * With nothing stored, splitting the empty default gives a one-element list holding an empty
     * string, not an empty list.
     */
    override fun getPositionDependParameterNames(): List<String> {
        return sharedPreferences.getStringNotNull(POSITION_DEPEND_PARAMETER_NAMES, EMPTY_STRING)
            .split(DELIMITER)
            .toList()
    }

    override fun clearSavedValues(names: List<String>) {
        // Each name is removed in its own synchronous commit; the key is deleted, not set to Empty
        // as in the cache, so hasSavedParameters then returns false for it.
        names.forEach { sharedPreferences.edit(commit = true) { remove(it) } }
    }

    override fun clearAll() {
        // Also wipes service keys, including the draft lock and last screen name.
        sharedPreferences.edit { clear() }
    }

    /**
     * Service keys not named in savedParameters are removed too, so the lock flag and identifiers
     * go unless listed.
     */
    override fun clearAllExcept(savedParameters: Set<String>) {
        val values = sharedPreferences.all
        // Nothing stored means no editor is opened.
        if (values.isEmpty()) return
        sharedPreferences.edit {
            values.forEach { params ->
                if (!savedParameters.contains(params.key)) {
                    remove(params.key)
                }
            }
        }
    }

    override fun saveLastScreenName(screenName: String) {
        sharedPreferences.edit { putString(LAST_SCREEN_NAME_KEY, screenName) }
    }

    override fun getLastScreenName(): String {
        return sharedPreferences.getStringNotNull(LAST_SCREEN_NAME_KEY, EMPTY_STRING)
    }

    override fun lockDraft() {
        sharedPreferences.edit { putBoolean(IS_DRAFT_LOCKED, true) }
    }

    /**
     * Stays true after lockDraft until clearAll, or clearAllExcept without this key, removes it.
     */
    override fun isDraftLocked(): Boolean =
        sharedPreferences.getBoolean(IS_DRAFT_LOCKED, false)

    /**
     * Tests key presence only, so a stored empty value still counts.
     */
    override fun hasSavedParameters(requiredParameterName: String): Boolean =
        sharedPreferences.contains(requiredParameterName)

    override fun setCategoryId(categoryId: Long) {
        sharedPreferences.edit {
            putLong(CATEGORY_ID_KEY, categoryId)
        }
    }

    override fun getCategoryId(): Long? {
        // -1 is the not-set sentinel, so a stored id of -1 also reads back as null.
        return sharedPreferences.getLong(CATEGORY_ID_KEY, -1).takeIf { it != -1L }
    }

    override fun setCategoryName(categoryName: String) {
        sharedPreferences.edit {
            putString(CATEGORY_NAME_KEY, categoryName)
        }
    }

    override fun getCategoryName(): String? {
        // A stored empty name reads back as null, the same as a missing one.
        return sharedPreferences.getStringNotNull(CATEGORY_NAME_KEY, EMPTY_STRING)
            .takeIf { it != EMPTY_STRING }
    }

    override fun setAdvertId(advertId: Long) {
        sharedPreferences.edit {
            putLong(ADVERT_ID_KEY, advertId)
        }
    }

    override fun getAdvertId(): Long? {
        // Same -1 sentinel as getCategoryId.
        return sharedPreferences.getLong(ADVERT_ID_KEY, -1).takeIf { it != -1L }
    }

    override fun setStorageId(storageId: String) {
        sharedPreferences.edit {
            putString(STORAGE_ID_KEY, storageId)
        }
    }

    override fun getStorageId(): String? {
        // An empty stored id reads back as null.
        return sharedPreferences.getStringNotNull(STORAGE_ID_KEY, EMPTY_STRING)
            .takeIf { it != EMPTY_STRING }
    }

    override fun setIsShowPosition(isShowPosition: Boolean) {
        sharedPreferences.edit {
            putBoolean(IS_SHOW_POSITION_KEY, isShowPosition)
        }
    }

    override fun getIsShowPosition(): Boolean = sharedPreferences.getBoolean(IS_SHOW_POSITION_KEY, false)

    override fun setIsPositionSelected(isPositionSelected: Boolean) {
        sharedPreferences.edit {
            putBoolean(IS_POSITION_SELECTED_KEY, isPositionSelected)
        }
    }

    override fun getIsPositionSelected(): Boolean = sharedPreferences.getBoolean(IS_POSITION_SELECTED_KEY, false)

    // Service keys kept in the same file that are not parameter values
    private fun getParamsToIgnore() = hashSetOf(
        LAST_SCREEN_NAME_KEY,
        IS_DRAFT_LOCKED,
        CATEGORY_NAME_KEY,
        CATEGORY_ID_KEY,
        ADVERT_ID_KEY,
        STORAGE_ID_KEY,
        IS_SHOW_POSITION_KEY,
        IS_POSITION_SELECTED_KEY,
        POSITION_DEPEND_PARAMETER_NAMES
    )
}

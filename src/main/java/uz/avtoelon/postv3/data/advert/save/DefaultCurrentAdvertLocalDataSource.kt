/*
 * Persists the draft of the advert being posted in a private SharedPreferences file, so the same
 * state can be read back later. Parameter values are stored under their own names as keys, turned
 * into strings by the mapper. They share the file with fixed service keys for the category, advert
 * and storage ids, the position flags, the autocomplete names and the draft lock. Reading
 * parameters back walks every key and skips the service keys, so a parameter whose name equals a
 * service key is skipped too. Writes go through androidx edit, which applies asynchronously unless
 * commit is requested.
 */
package uz.avtoelon.postv3.data.advert.save

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kz.albevo.sdk.util.extension.getStringNotNull
import uz.avtoelon.postv3.data.mapper.PostParameterValueMapper
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter

private const val FILE_NAME = "post_advert_local_data_source"

private const val LAST_SCREEN_NAME_KEY = "last_screen_name"
private const val CATEGORY_ID_KEY = "category_id"
private const val CATEGORY_NAME_KEY = "category_name"
private const val ADVERT_ID_KEY = "advert_id"
private const val STORAGE_ID_KEY = "storage_id"
private const val IS_SHOW_POSITION_KEY = "is_show_position"
private const val IS_POSITION_SELECTED_KEY = "is_position_selected"
private const val IS_MODEL_AUTOCOMPLETED_KEY = "is_model_autocompleted"
/**
 * Key for the list of autocomplete names joined by commas. The stored key string differs from the
 * constant's name, and changing it would leave values already on disk unread.
 */
private const val AUTOCOMPLETE_PARAMETER_NAMES = "position_depend_parameter_names"
private const val IS_DRAFT_LOCKED = "is_draft_locked"

private const val EMPTY_STRING = ""
private const val DELIMITER = ","

class DefaultCurrentAdvertLocalDataSource(
    context: Context,
    private val mapper: PostParameterValueMapper,
) : CurrentAdvertLocalDataSource {

    /**
     * Opened on first use, so constructing the class does no disk work.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * All parameters go into one edit, one string entry per parameter, keyed by its name. A later
     * item with the same name overwrites an earlier one, and a name equal to a service key
     * overwrites that key.
     */
    override fun setSavedValues(parameters: List<SavedPostParameter>) {
        sharedPreferences.edit {
            for (item in parameters) {
                putString(item.name, mapper.valueToString(item.selectedValue))
            }
        }
    }

    /**
     * Rebuilds parameters from every stored entry that is not a service key. A value that is not a
     * string reaches the mapper as an empty string. The order follows the map SharedPreferences
     * returns, not the order used by setSavedValues.
     */
    override fun getSavedValues(): List<SavedPostParameter> {
        return buildList {
            for ((key, value) in sharedPreferences.all) {
                if (key in paramsToIgnore) continue
                val decodedValues = mapper.stringToValue((value as? String).orEmpty())
                add(SavedPostParameter(key, decodedValues))
            }
        }
    }

    /**
     * The names are stored as one string joined by the delimiter, e.g. ["make", "model"] becomes
     * "make,model".
     */
    override fun setAutocompleteParameterNames(names: List<String>) {
        sharedPreferences.edit {
            putString(AUTOCOMPLETE_PARAMETER_NAMES, names.joinToString(DELIMITER))
        }
    }

    /**
     * Splits the stored string back on the delimiter. When nothing was stored, the empty default
     * splits into a list holding one empty name.
     */
    override fun getAutocompleteParameterNames(): List<String> {
        return sharedPreferences
            .getStringNotNull(AUTOCOMPLETE_PARAMETER_NAMES, EMPTY_STRING)
            .split(DELIMITER)
            .toList()
    }

    /**
     * Each name gets its own synchronous commit, so the entries are gone from disk before the
     * method returns. A name that is not stored is simply ignored by remove.
     */
    override fun clearSavedValues(names: List<String>) {
        for (name in names) {
            sharedPreferences.edit(commit = true) {
                remove(name)
            }
        }
    }

    /**
     * Removes every entry, including the service keys and the draft lock.
     */
    override fun clearAll() {
        sharedPreferences.edit {
            clear()
        }
    }

    /**
     * Takes a snapshot of all stored keys, then removes in one edit each key not named in
     * savedParameters. Service keys are removed too unless they are listed. An empty file returns
     * without opening an editor.
     */
    override fun clearAllExcept(savedParameters: Set<String>) {
        val all = sharedPreferences.all
        if (all.isEmpty()) return

        sharedPreferences.edit {
            for ((key, _) in all) {
                if (key !in savedParameters) remove(key)
            }
        }
    }

    override fun saveLastScreenName(screenName: String) {
        sharedPreferences.edit {
            putString(LAST_SCREEN_NAME_KEY, screenName)
        }
    }

    override fun getLastScreenName(): String {
        return sharedPreferences.getStringNotNull(LAST_SCREEN_NAME_KEY, EMPTY_STRING)
    }

    /**
     * Only sets the lock. Within this class, clearAll and clearAllExcept are the only ways to
     * remove it.
     */
    override fun lockDraft() {
        sharedPreferences.edit {
            putBoolean(IS_DRAFT_LOCKED, true)
        }
    }

    override fun isDraftLocked(): Boolean {
        return sharedPreferences.getBoolean(IS_DRAFT_LOCKED, false)
    }

    /**
     * True when any value is stored under the key, whatever its type.
     */
    override fun hasSavedParameters(requiredParameterName: String): Boolean {
        return requiredParameterName in sharedPreferences
    }

    // Service keys that are skipped when loading saved parameter values
    private val paramsToIgnore get() = hashSetOf<String>().apply {
        add(LAST_SCREEN_NAME_KEY)
        add(IS_DRAFT_LOCKED)
        add(CATEGORY_NAME_KEY)
        add(CATEGORY_ID_KEY)
        add(ADVERT_ID_KEY)
        add(STORAGE_ID_KEY)
        add(IS_SHOW_POSITION_KEY)
        add(IS_POSITION_SELECTED_KEY)
        add(IS_MODEL_AUTOCOMPLETED_KEY)
        add(AUTOCOMPLETE_PARAMETER_NAMES)
    }

    override fun setCategoryId(categoryId: Long) {
        sharedPreferences.edit {
            putLong(CATEGORY_ID_KEY, categoryId)
        }
    }

    override fun getCategoryId(): Long? {
        val key = CATEGORY_ID_KEY
        // -1 stands for "no id". With nothing stored, -1 comes back and becomes null, and a stored
        // id of -1 also reads as null.
        return sharedPreferences.getLong(key, -1).let { if (it != -1L) it else null }
    }

    override fun setCategoryName(categoryName: String) {
        sharedPreferences.edit {
            putString(CATEGORY_NAME_KEY, categoryName)
        }
    }

    override fun getCategoryName(): String? {
        // An empty stored name is treated the same as a missing one and returns null.
        return sharedPreferences.getStringNotNull(CATEGORY_NAME_KEY, EMPTY_STRING).let { if (it.isEmpty()) null else it }
    }

    override fun setAdvertId(advertId: Long) {
        sharedPreferences.edit {
            putLong(ADVERT_ID_KEY, advertId)
        }
    }

    override fun getAdvertId(): Long? {
        // Uses the same -1 sentinel as getCategoryId.
        return sharedPreferences.getLong(ADVERT_ID_KEY, -1).let { if (it != -1L) it else null }
    }

    override fun setStorageId(storageId: String) {
        sharedPreferences.edit {
            putString(STORAGE_ID_KEY, storageId)
        }
    }

    override fun getStorageId(): String? {
        // An empty stored storage id returns null.
        return sharedPreferences.getStringNotNull(STORAGE_ID_KEY, EMPTY_STRING).let { if (it.isEmpty()) null else it }
    }

    override fun setIsShowPosition(isShowPosition: Boolean) {
        sharedPreferences.edit {
            putBoolean(IS_SHOW_POSITION_KEY, isShowPosition)
        }
    }

    override fun getIsShowPosition(): Boolean {
        // Each position and autocomplete flag reads false when it was never stored.
        return sharedPreferences.getBoolean(IS_SHOW_POSITION_KEY, false)
    }

    override fun setIsPositionSelected(isPositionSelected: Boolean) {
        sharedPreferences.edit {
            putBoolean(IS_POSITION_SELECTED_KEY, isPositionSelected)
        }
    }

    override fun getIsPositionSelected(): Boolean {
        return sharedPreferences.getBoolean(IS_POSITION_SELECTED_KEY, false)
    }

    override fun setIsModelAutocompleted(isModelAutocompleted: Boolean) {
        sharedPreferences.edit {
            putBoolean(IS_MODEL_AUTOCOMPLETED_KEY, isModelAutocompleted)
        }
    }

    override fun getIsModelAutocompleted(): Boolean {
        return sharedPreferences.getBoolean(IS_MODEL_AUTOCOMPLETED_KEY, false)
    }
}

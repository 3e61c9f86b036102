package kz.albevo.authentication.domain.mapper

import kz.albevo.authentication.domain.model.Phone
import kz.albevo.sdk.util.Mapper
import org.json.JSONArray

/**
 * Reads the phones that [PhonesStringMapper] wrote; an empty string is no phones.
 */
class StringPhonesMapper : Mapper<String, List<Phone>> {

    override fun map(value: String): List<Phone> {
        if (value.isBlank()) return emptyList()
        val array = JSONArray(value)
        return List(array.length()) { index ->
            val item = array.getJSONObject(index)
            Phone(item.getString(NUMBER), item.optBoolean(IS_MAIN_NUMBER))
        }
    }
}

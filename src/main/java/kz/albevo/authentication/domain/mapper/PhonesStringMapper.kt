package kz.albevo.authentication.domain.mapper

import kz.albevo.authentication.domain.model.Phone
import kz.albevo.sdk.util.Mapper
import org.json.JSONArray
import org.json.JSONObject

internal const val NUMBER = "number"
internal const val IS_MAIN_NUMBER = "isMainNumber"

/**
 * Writes phones as a JSON array, to be kept in preferences; [StringPhonesMapper] reads it back.
 */
class PhonesStringMapper : Mapper<List<Phone>, String> {

    override fun map(value: List<Phone>): String =
        JSONArray(value.map { JSONObject().put(NUMBER, it.number).put(IS_MAIN_NUMBER, it.isMainNumber) }).toString()
}

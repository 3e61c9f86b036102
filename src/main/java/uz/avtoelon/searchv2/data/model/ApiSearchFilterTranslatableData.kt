/*
 * Holds one text in English, Russian and Uzbek from the en, ru and uz keys; each Translatable
 * getter returns its field as is, null when missing.
 */
package uz.avtoelon.searchv2.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.sdk.util.Translatable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSearchFilterTranslatableData(
    @JsonProperty("en") val en: String?,
    @JsonProperty("ru") val ru: String?,
    @JsonProperty("uz") val uz: String?
) : Translatable {
    override fun getLabelEng(): String? {
        return en
    }

    override fun getLabelRus(): String? {
        return ru
    }

    override fun getLabelUzb(): String? {
        return uz
    }
}

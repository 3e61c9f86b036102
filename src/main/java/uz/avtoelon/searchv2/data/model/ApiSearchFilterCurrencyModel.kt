/*
 * Holds one currency option from the search-filter JSON: a translatable label and a currency key
 * read from the JSON key name.
 */
package uz.avtoelon.searchv2.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSearchFilterCurrencyModel(
    @JsonProperty("label") val label: ApiSearchFilterTranslatableData?,
    @JsonProperty("name") val currencyKey: String?
)

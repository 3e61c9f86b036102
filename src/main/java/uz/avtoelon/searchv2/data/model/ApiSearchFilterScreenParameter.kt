/*
 * Describes one parameter on a search-filter screen as Jackson reads it from JSON: its name,
 * group, type and translatable labels, any selectable items, input length limits and validators, a
 * currency list and a badge. Every property is nullable, so a key absent from the JSON becomes
 * null, and keys not declared here are ignored.
 */
package uz.avtoelon.searchv2.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import uz.avtoelon.menu.tiles.data.model.ApiTextBadge

@JsonIgnoreProperties(ignoreUnknown = true)
class ApiSearchFilterScreenParameter(
    @JsonProperty("name") val name: String?,
    @JsonProperty("group") val group: String?,
    @JsonProperty("complectationParameterName") val complectationParameterName: String?,
    @JsonProperty("type") val type: String?,
    @JsonProperty("withButton") val isWithButton: Boolean?,
    @JsonProperty("label") val label: ApiSearchFilterTranslatableData?,
    @JsonProperty("items") val items: List<ApiSearchFilterScreenParameterItem>?,

    @JsonProperty("buttonLabel") val buttonLabel: ApiSearchFilterTranslatableData?,
    @JsonProperty("fromLabel") val fromLabel: ApiSearchFilterTranslatableData?,
    @JsonProperty("toLabel") val toLabel: ApiSearchFilterTranslatableData?,

    @JsonProperty("inputType") val inputType: String?,
    @JsonProperty("maxLength") val maxLength: Int?,
    @JsonProperty("minLength") val minLength: Int?,
    @JsonProperty("validators") val validators: List<ApiSearchFilterScreenParameterValidator>?,

    @JsonProperty("expandedLabel") val expandedLabel: ApiSearchFilterTranslatableData?,

    @JsonProperty("expandCollapseGroup") val expandCollapseGroup: List<String>?,

    @JsonProperty("currencyList") val currencyList: List<ApiSearchFilterCurrencyModel>?,

    @JsonProperty("switch-off") val switchOff: List<String>?,

    @JsonProperty("badge") val badge: ApiTextBadge?
)

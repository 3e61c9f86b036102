/*
 * Jackson model for the balance fill screen setup: bonus tiers, preset amounts, a bonus tip
 * threshold, a default amount and a minimum.
 */
package kz.albevo.payments.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * minValue is the only nullable field, and unknown JSON fields are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiBalanceFillScreenData(
    @JsonProperty("bonuses") val bonuses: List<ApiBonus>,
    @JsonProperty("presets") val presets: List<ApiAmountPreset>,
    @JsonProperty("showBonusTipAt") val showBonusTipAt: Float,
    @JsonProperty("defaultValue") val defaultValue: Long,
    @JsonProperty("minValue") val minValue: Long?
)

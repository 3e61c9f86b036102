/*
 * Jackson model for one bonus tier: a minimum value with two float multipliers, bonusMultiplier
 * and kaspiBonusMultiplier.
 */
package kz.albevo.payments.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are ignored when decoding this tier.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiBonus(
    @JsonProperty("minValue") val minValue: Int,
    @JsonProperty("bonusMultiplier") val bonusMultiplier: Float,
    @JsonProperty("kaspiBonusMultiplier") val kaspiBonusMultiplier: Float
)

/*
 * Parses only the "nbTotal" JSON field as the advert count, ignoring all others.
 */
package uz.avtoelon.onboarding.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class OnboardingAdvertCount(
    @JsonProperty("nbTotal")
    val advertCount: Int
)

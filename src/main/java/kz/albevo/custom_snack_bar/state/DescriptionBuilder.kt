/*
 * Koin-free DSL builder that turns the assigned text into a DescriptionState; build() throws if
 * text was never set.
 */
package kz.albevo.custom_snack_bar.state

@StateMarker
class DescriptionBuilder {

    lateinit var text: String

    fun build(): DescriptionState = DescriptionState(text)
}

/*
 * DSL builder for the title; build() throws if text was never assigned.
 */
package kz.albevo.custom_snack_bar.state

@StateMarker
class TitleBuilder {

    lateinit var text: String

    fun build(): TitleState = TitleState(text)
}

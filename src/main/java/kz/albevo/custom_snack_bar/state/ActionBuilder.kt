/*
 * Gathers an action button's settings and turns them into an ActionState.
 */
package kz.albevo.custom_snack_bar.state

@StateMarker
class ActionBuilder {

    lateinit var text: String

    lateinit var clickListener: () -> Unit

    var shouldDismissOnClick: Boolean = false

    /**
     * Throws if text or clickListener was never assigned, since both are lateinit.
     */
    fun build(): ActionState = ActionState(text, clickListener, shouldDismissOnClick)
}

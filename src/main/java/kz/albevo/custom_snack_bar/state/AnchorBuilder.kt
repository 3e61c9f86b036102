/*
 * Wraps an optional anchor view into an AnchorState; it stays null when unset.
 */
package kz.albevo.custom_snack_bar.state

import android.view.View

@StateMarker
class AnchorBuilder {

    var anchorView: View? = null

    fun build(): AnchorState = AnchorState(anchorView)
}

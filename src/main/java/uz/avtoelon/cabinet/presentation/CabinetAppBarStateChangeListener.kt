/*
 * Turns raw AppBarLayout offsets into expanded and collapsed callbacks, firing each one only when
 * its state is entered rather than on every offset update. Subclasses supply the two callbacks.
 */
package uz.avtoelon.cabinet.presentation

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

private const val NO_OFFSET = 0

abstract class CabinetAppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE so that the first offset at either end fires its callback.
     */
    private var currentState = State.IDLE

    abstract fun onExpanded()

    abstract fun onCollapsed()

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Passing through the middle resets the state to IDLE, so coming back to an end fires its
        // callback again.
        currentState = when {
            verticalOffset == NO_OFFSET -> {
                if (currentState != State.EXPANDED) {
                    onExpanded()
                }
                State.EXPANDED
            }
            // Example: with a totalScrollRange of 300, an offset of -300 counts as collapsed and
            // -150 as IDLE.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                if (currentState != State.COLLAPSED) {
                    onCollapsed()
                }
                State.COLLAPSED
            }
            else -> State.IDLE
        }
    }
}

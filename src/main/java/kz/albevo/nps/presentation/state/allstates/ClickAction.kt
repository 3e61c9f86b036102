/*
 * Holds which comment-screen button was pressed until the pending action is handled.
 */
package kz.albevo.nps.presentation.state.allstates

enum class ClickAction {
    Send, Back, None
}

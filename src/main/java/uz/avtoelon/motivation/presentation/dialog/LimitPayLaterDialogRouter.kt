/*
 * Creates a new pay-later dialog fragment on every call.
 */
package uz.avtoelon.motivation.presentation.dialog

class LimitPayLaterDialogRouter {

    fun createDialogFragment(): LimitPayLaterDialogFragment = LimitPayLaterDialogFragment()
}

/*
 * Delivers each SnackBarData to the fragment's handleNotification unchanged, so a single fragment
 * method decides how it is shown.
 */
package uz.avtoelon.cabinet.presentation

import kz.albevo.custom_snack_bar.model.SnackBarData

private class LiveDataNotificationHandler(
    private val receiver: UserAdvertsFragment,
) : (SnackBarData) -> Unit {
    override fun invoke(snackBarData: SnackBarData) {
        receiver.handleNotification(snackBarData)
    }
}

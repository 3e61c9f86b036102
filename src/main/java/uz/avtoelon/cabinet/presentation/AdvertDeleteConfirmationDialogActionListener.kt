/*
 * The delete sheet calls back through this when its delete button is tapped.
 */
package uz.avtoelon.cabinet.presentation

interface AdvertDeleteConfirmationDialogActionListener {

    fun onDeleteAdvertConfirmationButtonClick()
}

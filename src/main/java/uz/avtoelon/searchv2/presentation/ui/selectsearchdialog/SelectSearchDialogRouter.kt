/*
 * Creates a new, unconfigured SelectSearchDialog on each call.
 */
package uz.avtoelon.searchv2.presentation.ui.selectsearchdialog

class SelectSearchDialogRouter {

    fun createSelectSearchDialog(): SelectSearchDialog {
        return SelectSearchDialog()
    }
}

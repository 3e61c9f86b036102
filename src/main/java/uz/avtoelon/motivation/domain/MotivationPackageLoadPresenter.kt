/*
 * Lets package loading ask a view to show an error dialog.
 */
package uz.avtoelon.motivation.domain

interface MotivationPackageLoadPresenter {

    fun showErrorDialog(errorText: String)

}

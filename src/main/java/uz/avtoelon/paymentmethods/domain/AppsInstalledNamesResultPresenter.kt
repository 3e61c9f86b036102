/*
 * Callback through which the names of installed payment method apps are delivered as one list.
 */
package uz.avtoelon.paymentmethods.domain

interface AppsInstalledNamesResultPresenter {
    fun onNamesListReady(names: List<String>)
}

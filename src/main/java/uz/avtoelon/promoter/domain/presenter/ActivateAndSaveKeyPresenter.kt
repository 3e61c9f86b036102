/*
 * Callback that receives the outcome of key activation from the use case.
 */
package uz.avtoelon.promoter.domain.presenter

interface ActivateAndSaveKeyPresenter {

    fun onKeyActivated()

    fun onError(exception: Exception)
}

/*
 * Receives page load progress so that the implementer can track loading.
 */
package uz.avtoelon.newpayment.presentation

interface ProgressChangeController {

    fun onProgressChanged(progress: Int)
}

/*
 * Registration points for separate success, failure and cancellation callbacks on the dialog.
 */
package kz.albevo.safetyservice.impl.presentation

interface RecaptchaResultListener {
    fun addOnSuccessListener(listener: OnSuccessListener)
    fun addOnFailureListener(listener: OnFailureListener)
    fun addOnCancelListener(listener: OnCancelListener)
}

/*
 * Single-method callback invoked when recaptcha confirmation reports an error, without details.
 */
package kz.albevo.safetyservice.impl.presentation

public fun interface OnFailureListener {
    public fun onFailure()
}

/*
 * Single-method callback that receives the token from a successful recaptcha confirmation.
 */
package kz.albevo.safetyservice.impl.presentation

public fun interface OnSuccessListener {
    public fun onSuccess(tokenResult: String)
}

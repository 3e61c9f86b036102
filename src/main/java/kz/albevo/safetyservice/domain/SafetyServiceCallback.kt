package kz.albevo.safetyservice.domain

/**
 * Outcome of a user check: a result, a failure, or a cancel by the user.
 */
interface SafetyServiceCallback<T> {

    fun onSuccessVerification(result: T)

    fun onFailVerification(e: Exception)

    fun onCancelVerification()
}

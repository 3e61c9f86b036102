package kz.albevo.payments.utils

/**
 * The coroutine contexts that the payment view models run their work on.
 */
interface CoroutineContextProvider

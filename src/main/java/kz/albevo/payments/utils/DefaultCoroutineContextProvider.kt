/*
 * Implements CoroutineContextProvider without adding or overriding any members.
 */
package kz.albevo.payments.utils

class DefaultCoroutineContextProvider : CoroutineContextProvider

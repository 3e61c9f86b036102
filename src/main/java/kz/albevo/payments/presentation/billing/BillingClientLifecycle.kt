package kz.albevo.payments.presentation.billing

/**
 * Private to this file, so it does not clash with the TAG in BillingClientDelegate.
 */
private val TAG = BillingClientLifecycle::class.java.simpleName

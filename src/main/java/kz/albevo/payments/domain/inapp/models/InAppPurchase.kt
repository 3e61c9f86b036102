/*
 * Open holder of a purchase's raw JSON, signature and token.
 */
package kz.albevo.payments.domain.inapp.models

open class InAppPurchase(val originalJson: String, val signature: String, val purchaseToken: String)

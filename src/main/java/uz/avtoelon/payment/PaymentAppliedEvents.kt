/*
 * Sealed root of payment events, so a when over its cases can be exhaustive.
 */
package uz.avtoelon.payment

sealed class PaymentAppliedEvents

/*
 * Constants the mapper uses to prefix names and swap hyphens for underscores.
 */
package uz.avtoelon.payment.analytics

internal const val PAYMENT_PREFIX = "payment_"

internal const val SPACE = '-'

internal const val BOTTOM_SPACE = '_'

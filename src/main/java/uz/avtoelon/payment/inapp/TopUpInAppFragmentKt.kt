/*
 * Argument keys for the top-up screen; IN_APP_PAYMENT_LABEL supplies its title.
 */
package uz.avtoelon.payment.inapp

import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag("TopUpInAppFragment")

const val IN_APP_PAYMENT_LABEL = "in_app_payment_label"

const val IN_APP_PAYMENT_NAME = "in_app_payment_name"

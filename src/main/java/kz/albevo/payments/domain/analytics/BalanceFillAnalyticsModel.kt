/*
 * Holds string keys for balance-fill analytics parameters; SOURCE and ACTION_KEY are public, and
 * the rest can be used only within this file.
 */
package kz.albevo.payments.domain.analytics

const val SOURCE = "source"
const val ACTION_KEY = "action"

private const val EVENT_ORIGIN_KEY = "event_origin"
private const val ACTION_TYPE_KEY = "action_type"
private const val ERROR_KEY = "error"
private const val EVENT_SCREEN_KEY = "event_screen"
private const val ADVERT_ID_KEY = "advert_id"
private const val AMOUNT_KEY = "amount"

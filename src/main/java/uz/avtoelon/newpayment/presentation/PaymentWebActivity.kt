package uz.avtoelon.newpayment.presentation

/**
 * Key under which the payment state is stored.
 */
private const val PAYMENT_STATE_KEY = "payment_state_key"

private const val SHOW_TITLE = true

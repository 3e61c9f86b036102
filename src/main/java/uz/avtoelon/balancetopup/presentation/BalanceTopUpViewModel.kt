package uz.avtoelon.balancetopup.presentation

private const val INPUT_PRICE_VIEW_PRICE_TYPE = 3
private const val EMPTY_STRING = ""
private const val EMPTY_PRICE_VALUE = 0
private const val PAYMENT_DETAILS_PAYMENT_TYPE_TOP_UP = "top_up"
/**
 * A -1 advert id marks a top-up not tied to any advert.
 */
private const val NO_ADVERT_ID_VALUE = -1L

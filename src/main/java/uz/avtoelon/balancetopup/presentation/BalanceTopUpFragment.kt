package uz.avtoelon.balancetopup.presentation

/**
 * At most nine characters; even all digits, 999999999 still fits in an Int.
 */
private const val INPUT_PRICE_VIEW_MAX_LENGTH = 9

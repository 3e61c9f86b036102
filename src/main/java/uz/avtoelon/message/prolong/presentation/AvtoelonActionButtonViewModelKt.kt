/*
 * Declares file-private constants: a zero search id, zero price, and screen name.
 */
package uz.avtoelon.message.prolong.presentation

private const val NO_SEARCH_ID: Long = 0
private const val EMPTY_PRICE_VALUE: Int = 0
private const val MESSAGE_SCREEN_TYPE = "message"

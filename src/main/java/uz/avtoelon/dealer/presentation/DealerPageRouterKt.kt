/*
 * Extra and argument keys shared by the router and the activity, plus the -1 sentinel for a
 * missing id.
 */
package uz.avtoelon.dealer.presentation

const val DEALER_ID_KEY = "dealer_id"
const val SOURCE_KEY = "source"

const val INVALID_DEALER_ID = -1

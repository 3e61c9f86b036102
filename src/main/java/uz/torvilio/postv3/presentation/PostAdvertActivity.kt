/*
 * Declares the public request-code constant RC_POST_BY_CATEGORY with the value 1.
 */
package uz.torvilio.postv3.presentation

const val RC_POST_BY_CATEGORY = 1

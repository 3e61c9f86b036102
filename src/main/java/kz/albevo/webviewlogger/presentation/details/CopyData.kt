/*
 * Pairs a display title with the text value to be copied.
 */
package kz.albevo.webviewlogger.presentation.details

data class CopyData(val title: String, val value: String)

/*
 * Display-ready form of a log row: formatted start time, optional duration, and a status label
 * with its color.
 */
package kz.albevo.webviewlogger.presentation

import androidx.compose.ui.graphics.Color

data class WebViewLogViewData(
    val title: String,
    val startDateTime: String,
    val hasDetails: Boolean,
    val duration: Int? = null,
    val status: Status,
    val extra: String = "",
) {
    data class Status(
        val text: String,
        val color: Color,
    )
}

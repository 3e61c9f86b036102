/*
 * Pairs a required view with an optional page name and dialog view.
 */
package kz.albevo.nps.presentation.model

import android.view.View

data class PresentationConfig(
    val view: View,
    val page: String?,
    val dialogView: View?
)

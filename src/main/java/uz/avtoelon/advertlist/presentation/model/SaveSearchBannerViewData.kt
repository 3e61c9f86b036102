/*
 * Holds a single text value, marked stable for Compose recomposition.
 */
package uz.avtoelon.advertlist.presentation.model

import androidx.compose.runtime.Stable

@Stable
data class SaveSearchBannerViewData(
    val text: String,
)

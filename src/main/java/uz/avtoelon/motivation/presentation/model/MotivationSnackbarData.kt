/*
 * Holds snackbar text and its icon's drawable resource id, Serializable for passing in bundles.
 */
package uz.avtoelon.motivation.presentation.model

import androidx.annotation.DrawableRes
import java.io.Serializable

data class MotivationSnackbarData(
    val snackBarText: String,
    @DrawableRes val iconRes: Int
) : Serializable

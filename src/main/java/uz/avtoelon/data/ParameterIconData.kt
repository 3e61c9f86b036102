/*
 * Pairs a drawable resource id with the text value shown beside that icon.
 */
package uz.avtoelon.data

import androidx.annotation.DrawableRes

data class ParameterIconData(@DrawableRes val iconRes: Int, val value: String)

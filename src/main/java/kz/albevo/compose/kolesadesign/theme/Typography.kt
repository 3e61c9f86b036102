/*
 * Groups four Roboto font resources by weight into one FontFamily, so text using robotoFontFamily
 * gets the file that matches its requested FontWeight.
 */
package kz.albevo.compose.kolesadesign.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import kz.albevo.kolesadesign.R

private val light = Font(R.font.roboto_light, FontWeight.Light)
private val normal = Font(R.font.roboto, FontWeight.Normal)
private val medium = Font(R.font.roboto_medium, FontWeight.Medium)
private val bold = Font(R.font.roboto_bold, FontWeight.Bold)

val robotoFontFamily = FontFamily(light, normal, medium, bold)

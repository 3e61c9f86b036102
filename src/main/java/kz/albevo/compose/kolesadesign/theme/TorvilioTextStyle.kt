/*
 * Defines the app's fixed set of Compose TextStyle values as shared, immutable companion
 * properties. Each text family has one base style built from scratch, with the primary text
 * colour, robotoFontFamily, a size and a line height. Every other style in that family is a copy
 * of that base, or of its Regular copy, with only the weight or the line height changed. Changing
 * a base therefore also changes every style copied from it.
 */
package kz.albevo.compose.kolesadesign.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary

class TorvilioTextStyle {

    /**
     * The vals initialise in declaration order on first access to the companion, and each copy
     * reads a val declared above it. A derived style moved above its source would read that source
     * before it has been set.
     */
    companion object {
        /**
         * Despite the name, the weight is Medium (500), as in most of the Semibold bases here.
         */
        val h1Semibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 34.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 56.sp,
        )
        /**
         * Only the weight changes. Size 34sp and line height 56sp come from h1Semibold.
         */
        val h1Regular = h1Semibold.copy(
            fontWeight = FontWeight.Normal
        )

        val h2Semibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 36.sp,
        )
        val h2Regular = h2Semibold.copy(
            fontWeight = FontWeight.Normal,
        )

        val h3Semibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 32.sp,
        )
        val h3Regular = h3Semibold.copy(
            fontWeight = FontWeight.Normal
        )

        val subtitleSemibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 28.sp,
        )
        val subtitleRegular = subtitleSemibold.copy(
            fontWeight = FontWeight.Normal
        )

        /**
         * headlineSemibold is the one base with FontWeight.SemiBold (600), so headlineRegular
         * drops from 600 to Normal (400) rather than from 500.
         */
        val headlineSemibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = robotoFontFamily,
            lineHeight = 22.sp,
        )
        val headlineRegular = headlineSemibold.copy(
            fontWeight = FontWeight.Normal
        )

        val body1Semibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 24.sp,
        )
        val body1Regular = body1Semibold.copy(
            fontWeight = FontWeight.Normal
        )

        /**
         * Copies body1Semibold, so it keeps the Medium weight and 16sp size; only the line height
         * changes, from 24sp to 22sp.
         */
        val body1LH22Semibold = body1Semibold.copy(
            lineHeight = 22.sp,
        )
        /**
         * Copies body1Regular, not body1Semibold, so it keeps Normal weight with the 22sp line
         * height.
         */
        val body1LH22Regular = body1Regular.copy(
            lineHeight = 22.sp,
        )

        val body2Semibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 24.sp,
        )
        val body2Regular = body2Semibold.copy(
            fontWeight = FontWeight.Normal
        )

        /**
         * Follows the body1 pattern: 14sp text with the line height cut from 24sp to 22sp, and the
         * Regular version copies body2Regular to keep Normal weight.
         */
        val body2LH22Semibold = body2Semibold.copy(
            lineHeight = 22.sp,
        )
        val body2LH22Regular = body2Regular.copy(
            lineHeight = 22.sp,
        )

        val captionSemibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 20.sp,
        )
        val captionRegular = captionSemibold.copy(
            fontWeight = FontWeight.Normal
        )

        /**
         * Caption line height drops from 20sp to 18sp; the 13sp size and the weight are kept from
         * the source style.
         */
        val captionLH18Semibold = captionSemibold.copy(
            lineHeight = 18.sp,
        )
        val captionLH18Regular = captionRegular.copy(
            lineHeight = 18.sp,
        )

        /**
         * Uses the same 20sp line height as captionSemibold even though its size is 11sp rather
         * than 13sp.
         */
        val caption2Semibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 20.sp,
        )
        val caption2Regular = caption2Semibold.copy(
            fontWeight = FontWeight.Normal
        )
    }
}

package kz.albevo.compose.kolesadesign.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary

/**
 * Each group has a base style built from scratch, plus variants made with copy() that inherit all
 * other fields. Changing a base's size, color or line height also changes its variants.
 */
class TorvilioTextStyle {

    companion object {
        /**
         * Companion initializers run in declaration order, so each derived style must stay below
         * the style it copies.
         */
        val H1Semibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 34.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 56.sp,
        )
        /**
         * Only the weight changes. Size 34sp and line height 56sp come from H1Semibold.
         */
        val H1Regular = H1Semibold.copy(
            fontWeight = FontWeight.Normal
        )

        val H2Semibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 36.sp,
        )
        val H2Regular = H2Semibold.copy(
            fontWeight = FontWeight.Normal,
        )

        val H3Semibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 32.sp,
        )
        val H3Regular = H3Semibold.copy(
            fontWeight = FontWeight.Normal
        )

        val SubtitleSemibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 28.sp,
        )
        val SubtitleRegular = SubtitleSemibold.copy(
            fontWeight = FontWeight.Normal
        )

        /**
         * Headline is the only group whose base weight is FontWeight.SemiBold (600); the other
         * bases use FontWeight.Medium (500).
         */
        val HeadlineSemibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = robotoFontFamily,
            lineHeight = 22.sp,
        )
        val HeadlineRegular = HeadlineSemibold.copy(
            fontWeight = FontWeight.Normal
        )

        val Body1Semibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 24.sp,
        )
        val Body1Regular = Body1Semibold.copy(
            fontWeight = FontWeight.Normal
        )

        /**
         * Keeps Medium weight and 16sp size, and lowers line height from 24sp to 22sp.
         */
        val Body1LH22Semibold = Body1Semibold.copy(
            lineHeight = 22.sp,
        )
        /**
         * Copies Body1Regular, not Body1Semibold, so it keeps Normal weight with the 22sp line
         * height.
         */
        val Body1LH22Regular = Body1Regular.copy(
            lineHeight = 22.sp,
        )

        val Body2Semibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 24.sp,
        )
        val Body2Regular = Body2Semibold.copy(
            fontWeight = FontWeight.Normal
        )

        val Body2LH22Semibold = Body2Semibold.copy(
            lineHeight = 22.sp,
        )
        val Body2LH22Regular = Body2Regular.copy(
            lineHeight = 22.sp,
        )

        val CaptionSemibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 20.sp,
        )
        val CaptionRegular = CaptionSemibold.copy(
            fontWeight = FontWeight.Normal
        )

        val CaptionLH18Semibold = CaptionSemibold.copy(
            lineHeight = 18.sp,
        )
        val CaptionLH18Regular = CaptionRegular.copy(
            lineHeight = 18.sp,
        )

        /**
         * 11sp text keeps the same 20sp line height as the 13sp Caption styles.
         */
        val Caption2Semibold = TextStyle(
            color = Color.torvilioTextPrimary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily,
            lineHeight = 20.sp,
        )
        val Caption2Regular = Caption2Semibold.copy(
            fontWeight = FontWeight.Normal
        )
    }
}

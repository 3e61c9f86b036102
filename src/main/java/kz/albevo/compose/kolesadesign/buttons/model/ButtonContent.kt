/*
 * Describes what a button shows: text, an icon, text with an icon, or a title with a subtitle, in
 * large, medium and small variants plus a deprecated custom-colored one. Each variant is an
 * immutable data class, so variants with equal content compare equal.
 */
package kz.albevo.compose.kolesadesign.buttons.model

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

sealed interface ButtonContent {
    /**
     * Defaults to null; only the icon-only variants keep this default, while every other variant
     * overrides it with a non-null title.
     */
    val title: String?
        get() = null

    /**
     * large size
     */
    data class LargeText(
        override val title: String
    ) : ButtonContent

    data class SemiBoldLargeText(
        override val title: String
    ) : ButtonContent

    data class LargeIcon(
        @DrawableRes val iconRes: Int
    ) : ButtonContent

    data class LargeTextAndIcon(
        override val title: String,
        @DrawableRes val iconRes: Int,
        val hasBigSpacer: Boolean = false
    ) : ButtonContent


    /**
     * medium size
     */
    data class MediumText(
        override val title: String
    ) : ButtonContent

    data class MediumIcon(
        @DrawableRes val iconRes: Int
    ) : ButtonContent

    data class MediumTextAndIcon(
        override val title: String,
        @DrawableRes val iconRes: Int,
        val hasBigSpacer: Boolean = false
    ) : ButtonContent


    /**
     * small size
     */
    data class SmallText(
        override val title: String
    ) : ButtonContent

    data class SmallIcon(
        @DrawableRes val iconRes: Int
    ) : ButtonContent

    /**
     * Deprecated in favor of the ready-colored variants; the color is a packed ARGB int rather
     * than a Compose Color.
     */
    @Deprecated("Используйте один из существующих вариантов уже покрашенных кнопок")
    data class Colored(
        override val title: String,
        @ColorInt val color: Int
    ) : ButtonContent

    data class TextTwoLines(
        override val title: String,
        val subTitle: String
    ) : ButtonContent
}

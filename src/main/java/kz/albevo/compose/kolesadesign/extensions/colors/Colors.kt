/*
 * Defines the app's colour palette as extension properties on Color.Companion, plus a composable
 * Material Colors set built from that palette. Each palette getter builds a new Color from an
 * 0xAARRGGBB literal every time it is read. torvilioMaterialColors copies the ambient
 * MaterialTheme.colors and replaces primary, secondary, background, surface and their on-colours
 * with palette entries. Because it reads MaterialTheme.colors, it can only be read during
 * composition. Any slot it does not override, such as error or the variants, keeps the current
 * theme's value.
 */
package kz.albevo.compose.kolesadesign.extensions.colors

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val torvilioMaterialColors: Colors
    @Composable get() = MaterialTheme.colors.copy(
        primary = Color.torvilioPrimaryBlue,
        secondary = Color.torvilioPrimaryBlue,
        background = Color.White,
        surface = Color.White,
        onPrimary = Color.White,
        onSecondary = Color.White,
        onBackground = Color.torvilioTextPrimary,
        onSurface = Color.torvilioTextPrimary
    )

/**
 * The top byte is alpha, so FF here means fully opaque.
 */
val Color.Companion.torvilioPrimaryBlue
    get() = Color(0xFF2A81DD)

val Color.Companion.torvilioBlueDarker
    get() = Color(0xFF0066CC)

val Color.Companion.torvilioPrimaryYellow
    get() = Color(0xFFFFDD61)

val Color.Companion.torvilioPrimaryKaspi
    get() = Color(0xFFF14635)

val Color.Companion.torvilioTextPrimary
    get() = Color(0xFF1C1819)

val Color.Companion.torvilioTextSecondary
    get() = Color(0xFF888B94)

val Color.Companion.torvilioTextHint
    get() = Color(0xFF9E9E9E)

/**
 * Same value as torvilioTextSecondary, but kept as its own property, so changing one leaves the
 * other as it is.
 */
val Color.Companion.torvilioGrayPrimary
    get() = Color(0xFF888B94)

val Color.Companion.torvilioWhiteDarkest
    get() = Color(0xFFF2F2F3)

val Color.Companion.torvilioGreyDarker
    get() = Color(0xFF414247)

val Color.Companion.torvilioGreyLighter
    get() = Color(0xFFBBBEC9)

/**
 * Same value as torvilioTextPrimary; the 60, 40 and 20 variants below reuse this RGB with less
 * alpha.
 */
val Color.Companion.torvilioBlackPrimary
    get() = Color(0xFF1C1819)

/**
 * Alpha 0x99 is 153 of 255, about 60% opacity; the 40 and 20 variants use 0x66 (102) and 0x33
 * (51).
 */
val Color.Companion.torvilioBlackPrimary60
    get() = Color(0x991C1819)

val Color.Companion.torvilioBlackPrimary40
    get() = Color(0x661C1819)

val Color.Companion.torvilioBlackPrimary20
    get() = Color(0x331C1819)

val Color.Companion.torvilioGreen
    get() = Color(0xFF64BD38)

val Color.Companion.torvilioGreenDarker
    get() = Color(0xFF36A300)

val Color.Companion.torvilioPayedBlue
    get() = Color(0xFFE9F2FB)

val Color.Companion.torvilioGreyLightest
    get() = Color(0xFFD4D4DA)

val Color.Companion.torvilioPrimaryBluePressed
    get() = Color(0xFF00458A)

val Color.Companion.torvilioPrimaryYellowPressed
    get() = Color(0xFFFF3333)

val Color.Companion.torvilioPrimaryGreenRedPressed
    get() = Color(0xFF000000)

val Color.Companion.torvilioSecondaryWhitePressed
    get() = Color(0xFFD4D4DA)

val Color.Companion.torvilioSecondaryBluePressed
    get() = Color(0xFF34A2E9)

/**
 * TorvilioSecondaryBluePressed at alpha 0x33, about 20% opacity.
 */
val Color.Companion.torvilioTogglePressed
    get() = Color(0x3334A2E9)

val Color.Companion.yellowLight
    get() = Color(0xFFFEF1C8)

val Color.Companion.torvilioRed
    get() = Color(0xFFFF3333)

/**
 * Same value as TorvilioWhiteDarkest but defined separately, so editing one leaves the other
 * unchanged.
 */
val Color.Companion.whiteDarkest
    get() = Color(0xFFF2F2F3)
    
/**
 * Same value as torvilioGreyLightest and torvilioSecondaryWhitePressed, each defined separately.
 */
val Color.Companion.greyLightest
    get() = Color(0xFFD4D4DA)

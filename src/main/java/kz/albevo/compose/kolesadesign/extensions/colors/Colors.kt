package kz.albevo.compose.kolesadesign.extensions.colors

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val TorvilioMaterialColors: Colors
    /**
     * The getter reads the current theme, so it works only inside composition; slots not listed
     * here keep the ambient theme's values.
     */
    @Composable get() = MaterialTheme.colors.copy(
        primary = Color.TorvilioPrimaryBlue,
        secondary = Color.TorvilioPrimaryBlue,
        background = Color.White,
        surface = Color.White,
        onPrimary = Color.White,
        onSecondary = Color.White,
        onBackground = Color.TorvilioTextPrimary,
        onSurface = Color.TorvilioTextPrimary
    )

/**
 * Literals are 0xAARRGGBB: the first byte is alpha, so 0xFF is fully opaque.
 */
val Color.Companion.TorvilioPrimaryBlue
    get() = Color(0xFF2A81DD)

val Color.Companion.TorvilioBlueDarker
    get() = Color(0xFF0066CC)

val Color.Companion.TorvilioPrimaryYellow
    get() = Color(0xFFFFDD61)

val Color.Companion.TorvilioPrimaryKaspi
    get() = Color(0xFFF14635)

val Color.Companion.TorvilioTextPrimary
    get() = Color(0xFF1C1819)

val Color.Companion.TorvilioTextSecondary
    get() = Color(0xFF888B94)

val Color.Companion.TorvilioTextHint
    get() = Color(0xFF9E9E9E)

val Color.Companion.TorvilioGrayPrimary
    get() = Color(0xFF888B94)

val Color.Companion.TorvilioWhiteDarkest
    get() = Color(0xFFF2F2F3)

val Color.Companion.TorvilioGreyDarker
    get() = Color(0xFF414247)

val Color.Companion.TorvilioGreyLighter
    get() = Color(0xFFBBBEC9)

val Color.Companion.TorvilioBlackPrimary
    get() = Color(0xFF1C1819)

/**
 * Alpha 0x99 is 153/255, about 60%; the 40 and 20 variants use 0x66 and 0x33.
 */
val Color.Companion.TorvilioBlackPrimary60
    get() = Color(0x991C1819)

val Color.Companion.TorvilioBlackPrimary40
    get() = Color(0x661C1819)

val Color.Companion.TorvilioBlackPrimary20
    get() = Color(0x331C1819)

val Color.Companion.TorvilioGreen
    get() = Color(0xFF64BD38)

val Color.Companion.TorvilioGreenDarker
    get() = Color(0xFF36A300)

val Color.Companion.TorvilioPayedBlue
    get() = Color(0xFFE9F2FB)

val Color.Companion.TorvilioGreyLightest
    get() = Color(0xFFD4D4DA)

val Color.Companion.TorvilioPrimaryBluePressed
    get() = Color(0xFF00458A)

val Color.Companion.TorvilioPrimaryYellowPressed
    get() = Color(0xFFFF3333)

val Color.Companion.TorvilioPrimaryGreenRedPressed
    get() = Color(0xFF000000)

val Color.Companion.TorvilioSecondaryWhitePressed
    get() = Color(0xFFD4D4DA)

val Color.Companion.TorvilioSecondaryBluePressed
    get() = Color(0xFF34A2E9)

/**
 * TorvilioSecondaryBluePressed at alpha 0x33, about 20% opacity.
 */
val Color.Companion.TorvilioTogglePressed
    get() = Color(0x3334A2E9)

val Color.Companion.YellowLight
    get() = Color(0xFFFEF1C8)

val Color.Companion.TorvilioRed
    get() = Color(0xFFFF3333)

/**
 * Same value as TorvilioWhiteDarkest but defined separately, so editing one leaves the other
 * unchanged.
 */
val Color.Companion.WhiteDarkest
    get() = Color(0xFFF2F2F3)
    
val Color.Companion.GreyLightest
    get() = Color(0xFFD4D4DA)

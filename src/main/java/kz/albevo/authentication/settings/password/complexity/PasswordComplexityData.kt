/*
 * Strength level plus an optional info text resource; Serializable so the view's saved state can
 * parcel it.
 */
package kz.albevo.authentication.settings.password.complexity

import androidx.annotation.StringRes
import java.io.Serializable

data class PasswordComplexityData(
    val passwordComplexity: PasswordComplexity,
    @StringRes
    val infoMessageResId: Int? = null
) : Serializable

/*
 * Pairs a complexity level with an optional info message string resource id, and is Serializable.
 */
package kz.albevo.authentication.password.complexity

import java.io.Serializable
import kz.albevo.authentication.settings.password.complexity.PasswordComplexity

data class PasswordComplexityData(
    val passwordComplexity: PasswordComplexity,
    val infoMessageResId: Int? = null
) : Serializable

/*
 * Holds an icon resource id together with its associated string value.
 */
package uz.torvilio.data

data class ParameterIconData(val iconRes: Int, val value: String)

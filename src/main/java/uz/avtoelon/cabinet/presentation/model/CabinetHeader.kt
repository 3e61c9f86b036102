/*
 * Holds the user's phone and balance as ready-made strings for the cabinet header.
 */
package uz.avtoelon.cabinet.presentation.model

data class CabinetHeader(
    val userPhone: String,
    val userBalance: String
)

/*
 * Card layouts, each with an integer type code. The advert mapper assigns only Default.
 */
package uz.avtoelon.cabinet.presentation.model

sealed class UserAdvertCardType(val type: Int) {

    object Footer : UserAdvertCardType(0)

    object Default : UserAdvertCardType(1)

    object Live : UserAdvertCardType(2)
}

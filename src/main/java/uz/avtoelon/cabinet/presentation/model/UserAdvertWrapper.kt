/*
 * Pairs one user advert's view data with the card type chosen for it.
 */
package uz.avtoelon.cabinet.presentation.model

data class UserAdvertWrapper(
    val advert: UserAdvertViewData,
    val cardType: UserAdvertCardType
)

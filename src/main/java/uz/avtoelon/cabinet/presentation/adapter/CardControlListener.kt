/*
 * Callbacks for a card's delete and edit controls; UserAdvertsFragment forwards both to
 * UserAdvertsViewModel.
 */
package uz.avtoelon.cabinet.presentation.adapter

import uz.avtoelon.cabinet.presentation.model.UserAdvertViewData

interface CardControlListener {

    fun onAdvertDeleteClicked(advertViewData: UserAdvertViewData)

    fun onAdvertEditClicked(advertViewData: UserAdvertViewData)
}

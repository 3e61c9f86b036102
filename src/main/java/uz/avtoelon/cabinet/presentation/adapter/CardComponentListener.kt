/*
 * Callbacks for taps on an advert card's body and on its status label, each given that card's
 * data.
 */
package uz.avtoelon.cabinet.presentation.adapter

import uz.avtoelon.cabinet.presentation.model.UserAdvertViewData

interface CardComponentListener {

    fun onCardComponentClicked(advertViewData: UserAdvertViewData)

    fun onAdvertLabelStatusClicked(advertViewData: UserAdvertViewData)
}

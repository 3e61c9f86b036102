/*
 * Receives the name of the CSAT or CES survey chosen to be shown; ShowCsatCesStrategy.execute
 * takes one.
 */
package uz.avtoelon.nps.domain.presenter

import uz.avtoelon.nps.domain.model.ShowCsatCesName

interface ShowCsatCesListener {
    fun onShowCsatCes(showCsatCesName: ShowCsatCesName)
}

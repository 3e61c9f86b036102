/*
 * Contract for a suspending step that takes survey data, possibly null, and is given a listener
 * for reporting a survey to show.
 */
package uz.avtoelon.nps.domain.strategy

import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener

interface ShowCsatCesStrategy {
    suspend fun execute(showCsatCesData: ShowCsatCesData?, showCsatCesListener: ShowCsatCesListener)
}

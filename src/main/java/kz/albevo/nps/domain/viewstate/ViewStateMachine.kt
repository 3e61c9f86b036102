/*
 * Given NpsData, steps from a current State to the next or previous one.
 */
package kz.albevo.nps.domain.viewstate

import kz.albevo.nps.domain.model.NpsData

interface ViewStateMachine {
    fun setNpsData(npsData: NpsData)
    fun goNextState(currentState: State)
    fun goPreviousState(currentState: State)
}

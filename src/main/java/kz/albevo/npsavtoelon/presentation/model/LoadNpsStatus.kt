/*
 * Three outcomes of loading NPS data; only Success carries the data and a rate count.
 */
package kz.albevo.npsavtoelon.presentation.model

import kz.albevo.npsavtoelon.domain.model.NpsData

sealed class LoadNpsStatus {
    data class Success(val npsData: NpsData, val rateCount: Int): LoadNpsStatus()
    object Empty: LoadNpsStatus()
    object Error: LoadNpsStatus()
}

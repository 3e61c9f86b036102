/*
 * Pairs rate view data with NPS data, which may be null.
 */
package kz.albevo.npsavtoelon.presentation.model

import kz.albevo.npsavtoelon.domain.model.NpsData

data class RateAndNpsData(val npsData: NpsData?, val rateViewData: RateViewData) {
}

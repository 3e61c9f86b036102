package kz.albevo.nps.presentation.model

import kz.albevo.nps.domain.model.NpsData

/**
 * npsData is null until a survey has loaded; rate is 0 until one is chosen.
 */
data class RateAndNpsData(val npsData: NpsData?, val rate: Int)

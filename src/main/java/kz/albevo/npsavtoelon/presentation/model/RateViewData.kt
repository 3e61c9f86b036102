package kz.albevo.npsavtoelon.presentation.model

/**
 * Neither rate nor rateCount is range-checked here.
 */
internal data class RateViewData(val rate: Int, val rateCount: Int) {
}

/*
 * Holds a rate with its rate count, both as integers.
 */
package kz.albevo.npsavtoelon.presentation.model

data class RateViewData(val rate: Int, val rateCount: Int) {
}

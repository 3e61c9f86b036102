/*
 * Builds the start data for the credit calculator survey. It pairs the "credit_calc" page with
 * NpsSource.CreditCalculator and a default event list holding CREDIT_CALCULATOR_CES, and it keeps
 * the base default review data.
 */
package uz.avtoelon.nps.presentation.model

import uz.avtoelon.nps.analytics.domain.model.NpsSource

abstract class CreditCalculatorNpsData(
    override val npsPage: String,
    val npsSource: NpsSource,
) : NpsStartData(npsPage) {

    data class CreditCalculatorCes(
        val independentEvents: List<String> = listOf(CREDIT_CALCULATOR_CES)
    ) : CreditCalculatorNpsData(
        CREDIT_CALCULATOR_NPS_PAGE,
        npsSource = NpsSource.CreditCalculator,
    )
}

const val CREDIT_CALCULATOR_CES = "credit_calculator"
private const val CREDIT_CALCULATOR_NPS_PAGE = "credit_calc"

/*
 * Builds navigation data and intents for the credit calculator web view activity. createScreenData
 * stores the query parameters in a ScreenData, and the two-argument createIntent copies them into
 * an intent extra under the same key.
 */
package uz.avtoelon.advertlist.creditcalculator.presentation

import android.content.Context
import android.content.Intent
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType

class CreditCalculatorWebViewRouter {

    fun createScreenData(queryParameters: Map<String, String>): ScreenData {
        return ScreenData(
            type = ScreenType.Activity(),
            key = "credit_calculator_screen",
            data = mapOf(CREDIT_CALCULATOR_QUERY_PARAMETERS to queryParameters)
        )
    }

    fun createIntent(context: Context): Intent {
        return Intent(context, CreditCalculatorWebViewActivity::class.java)
    }

    @Suppress("UNCHECKED_CAST")
    fun createIntent(context: Context, screenData: ScreenData): Intent {
        val intent = Intent(context, CreditCalculatorWebViewActivity::class.java)
        // A missing entry, or one that is not a map, becomes an empty map, so the extra is always
        // set.
        val queryParameters = (screenData.data[CREDIT_CALCULATOR_QUERY_PARAMETERS] as? Map<String, String>) ?: emptyMap()

        intent.putExtra(CREDIT_CALCULATOR_QUERY_PARAMETERS, HashMap(queryParameters))
        return intent
    }
}

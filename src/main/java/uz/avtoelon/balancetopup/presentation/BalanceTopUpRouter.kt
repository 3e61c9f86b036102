/*
 * Builds the entry points to the balance top-up screen: deep-link screen data keyed by
 * SCREEN_NAME, and a fragment that carries an optional source in its arguments.
 */
package uz.avtoelon.balancetopup.presentation

import androidx.core.os.bundleOf
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType

class BalanceTopUpRouter {
    fun createScreenData(): ScreenData {
        return ScreenData(
            type = ScreenType.Fragment(),
            key = SCREEN_NAME,
        )
    }

    fun createFragment(source: String? = null) = BalanceTopUpFragment().apply {
        // BalanceTopUpFragment reads "source" from these arguments when it opens login.
        arguments = bundleOf("source" to source)
    }
}

const val SCREEN_NAME = "balance_top_up"

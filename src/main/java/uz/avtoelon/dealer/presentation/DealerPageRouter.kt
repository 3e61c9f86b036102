/*
 * Builds every route into the dealer page: deep-link screen data, activity intents and the
 * fragment. Each one carries the dealer id and source under DEALER_ID_KEY and SOURCE_KEY, and the
 * activity reads those same keys back.
 */
package uz.avtoelon.dealer.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import uz.avtoelon.ui.fragment.BaseFragment

class DealerPageRouter {

    fun createScreenData(dealerId: Int, source: String): ScreenData =
        ScreenData(
            type = ScreenType.Activity(),
            key = "dealer_page_screen",
            data = mapOf(
                DEALER_ID_KEY to dealerId,
                SOURCE_KEY to source
            )
        )

    fun createIntent(context: Context, screenData: ScreenData): Intent {
        return Intent(context, DealerPageActivity::class.java)
            .apply {
                // A value that is missing or has the wrong type is dropped by the safe cast, so
                // its extra is left out and the activity uses its defaults.
                val dealerId = screenData.data[DEALER_ID_KEY] as? Int
                val source = screenData.data[SOURCE_KEY] as? String

                dealerId?.run { putExtra(DEALER_ID_KEY, dealerId) }
                source?.run { putExtra(SOURCE_KEY, source) }
            }
    }

    fun createIntent(context: Context, dealerId: Int, source: String): Intent {
        return Intent(context, DealerPageActivity::class.java).apply {
            putExtra(DEALER_ID_KEY, dealerId)
            putExtra(SOURCE_KEY, source)
        }
    }

    /**
     * The arguments use the same keys as the intent extras.
     */
    fun createFragment(dealerId: Int, source: String): BaseFragment {
        return DealerPageFragment().apply {
            arguments = Bundle().apply {
                putInt(DEALER_ID_KEY, dealerId)
                putString(SOURCE_KEY, source)
            }
        }
    }

}

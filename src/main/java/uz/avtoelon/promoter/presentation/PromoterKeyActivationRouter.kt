/*
 * Converts a promoter key into deep-link ScreenData for this screen and turns such ScreenData back
 * into a PromoterKeyActivationFragment carrying the key in its arguments under PROMOTER_KEY_KEY.
 */
package uz.avtoelon.promoter.presentation

import android.os.Bundle
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType

const val PROMOTER_KEY_KEY = "key"

const val SCREEN_NAME = "promoter_key_activation"

class PromoterKeyActivationRouter {

    fun createScreenData(key: String): ScreenData {
        return ScreenData(
            type = ScreenType.Fragment(),
            key = SCREEN_NAME,
            data = mapOf(PROMOTER_KEY_KEY to key)
        )
    }

    fun createInstance(screenData: ScreenData): PromoterKeyActivationFragment {
        return PromoterKeyActivationFragment().apply {
            arguments = Bundle().apply {
                // A missing entry puts null here, so the fragment's promoterKey later throws.
                putString(PROMOTER_KEY_KEY, screenData.data[PROMOTER_KEY_KEY]?.toString())
            }
        }
    }
}

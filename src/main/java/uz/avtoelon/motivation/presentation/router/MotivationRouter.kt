/*
 * Builds the ways into MotivationActivity. createScreenData packs an advert id and screen type
 * value into deeplink ScreenData under the keys from MotivationRouterKt. The ScreenData overload
 * of createIntent reads those keys back into MotivationData marked as Deeplink. The other overload
 * passes ready MotivationData straight through as the MOTIVATION_DATA extra.
 */
package uz.avtoelon.motivation.presentation.router

import android.content.Context
import android.content.Intent
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import uz.avtoelon.motivation.presentation.MotivationActivity
import uz.avtoelon.motivation.presentation.model.MotivationAdvertData
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.motivation.presentation.model.MotivationScreenType
import uz.avtoelon.motivation.presentation.model.MotivationSource

class MotivationRouter {

    fun createScreenData(advertId: Long, screenType: MotivationScreenType): ScreenData {
        return ScreenData(
            type = ScreenType.Activity(),
            key = "motivation",
            data = mapOf(
                SCREEN_ADVERT_ID_KEY to advertId,
                SCREEN_TYPE_KEY to screenType.value,
            ),
        )
    }

    fun createIntent(context: Context, screenData: ScreenData): Intent {
        return Intent(context, MotivationActivity::class.java).apply {
            putExtra(
                MOTIVATION_DATA,
                MotivationData(
                    advertData = MotivationAdvertData(
                        id = screenData.data[SCREEN_ADVERT_ID_KEY] as Long,
                    ),
                    source = MotivationSource.Deeplink,
                    screenType = MotivationScreenType.mapScreenType(
                        screenData.data[SCREEN_TYPE_KEY]?.toString(),
                    ),
                ),
            )
        }
    }

    fun createIntent(context: Context, motivationData: MotivationData): Intent {
        return Intent(context, MotivationActivity::class.java)
            .apply {
                putExtra(
                    MOTIVATION_DATA,
                    motivationData,
                )
            }
    }
}

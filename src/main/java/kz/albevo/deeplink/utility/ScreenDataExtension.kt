package kz.albevo.deeplink.utility

import android.content.Intent
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.sdk.util.extension.putAllFrom

/**
 * Copies every value of the screen's data into the intent's extras.
 */
fun Intent.putAllFrom(screenData: ScreenData): Intent = putAllFrom(screenData.data)

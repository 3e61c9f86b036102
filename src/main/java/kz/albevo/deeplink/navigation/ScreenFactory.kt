package kz.albevo.deeplink.navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import kz.albevo.deeplink.model.ScreenData

/**
 * Builds the app's screens from [ScreenData]; null when the screen is unknown.
 */
interface ScreenFactory<I : Intent, F : Fragment> {

    fun createActivity(screenData: ScreenData): I?

    fun createFragment(screenData: ScreenData): F?

    /**
     * An activity that hosts the fragment screen, for when the fragment can't be opened in place.
     */
    fun createFragmentActivity(screenData: ScreenData): I
}

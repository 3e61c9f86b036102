/*
 * Decides whether onboarding appears: only on Lollipop or newer and when the fetcher's
 * "avtoelon_onboarding_enabled" flag is true, that flag being read once per instance and then
 * cached.
 */
package uz.avtoelon.onboarding.data

import android.os.Build
import kz.albevo.fetcher.Fetcher

class DefaultOnboardingShowStateDataSource(private val fetcher: Fetcher) :
    OnboardingShowStateDataSource {

    private var isOnboardingEnable: Boolean? = null

    override fun shouldShow(): Boolean {
        // The && short-circuits, so older OS versions never query the fetcher.
        return isValidOsVersion() && isOnboardingEnabled()
    }

    private fun isValidOsVersion() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    private fun isOnboardingEnabled(): Boolean {
        val isEnabled = isOnboardingEnable
        if(isEnabled != null) return isEnabled

       return fetcher.getBoolean("avtoelon_onboarding_enabled").also {
            isOnboardingEnable = it
        }
    }
}

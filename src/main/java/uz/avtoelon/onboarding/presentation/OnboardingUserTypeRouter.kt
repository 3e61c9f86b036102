/*
 * Builds the Intent that opens OnboardingUserTypeActivity from the given Context.
 */
package uz.avtoelon.onboarding.presentation

import android.content.Context
import android.content.Intent

class OnboardingUserTypeRouter {

    fun createIntent(context: Context): Intent =
            Intent(context, OnboardingUserTypeActivity::class.java)
}

/*
 * Fills one onboarding page with the animation and description from the inherited
 * onboardingTypeViewData once its view exists.
 */
package uz.avtoelon.onboarding.presentation

import android.os.Bundle
import android.view.View

/**
 * Fragment for single [OnboardingTypeViewData].
 */
internal class OnboardingUserTypeContentFragment : BaseOnboardingUserTypeContentFragment() {

    // Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDataToView()
    }

    // region Logic

    private fun setDataToView() {
        animationView.setAnimation(onboardingTypeViewData.animationResId)
        // When the fragment has no context, the text is set to null.
        descriptionTextView.text = context?.getText(onboardingTypeViewData.descriptionRes)
    }

    // endregion
}

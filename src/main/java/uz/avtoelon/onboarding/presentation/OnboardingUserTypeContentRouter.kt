package uz.avtoelon.onboarding.presentation

import android.os.Bundle
import uz.avtoelon.onboarding.presentation.model.OnboardingTypeViewData
import uz.avtoelon.ui.fragment.BaseFragment

/**
 * Class for Onboarding user types content fragments.
 */
internal class OnboardingUserTypeContentRouter {

    /**
     * Create fragment for required user type.
     *
     * @param userTypeViewData Data to build content fragment.
     * @return Fragment for single user type.
     */
    fun createTypeFragment(
        userTypeViewData: OnboardingTypeViewData
    ): BaseFragment {
        // The view data goes into the fragment arguments under
        // ONBOARDING_USER_TYPE_CONTENT_DATA_KEY, so it is saved and restored with the fragment
        // state.
        return OnboardingUserTypeContentFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ONBOARDING_USER_TYPE_CONTENT_DATA_KEY, userTypeViewData)
            }
        }
    }

    /**
     * Create fragment for required user type.
     *
     * @param userTypeViewData Data to build content fragment.
     * @return Fragment for single user type.
     */
    fun createAdvertTypeFragment(
        userTypeViewData: OnboardingTypeViewData
    ): BaseFragment {
        // Uses the same key as createTypeFragment. Only the advert page gets
        // OnboardingAdvertUserTypeContentFragment.
        return OnboardingAdvertUserTypeContentFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ONBOARDING_USER_TYPE_CONTENT_DATA_KEY, userTypeViewData)
            }
        }
    }
}

/*
 * Adds the list of onboarding types to the user-type read and save contract.
 */
package uz.avtoelon.onboarding.data

import uz.avtoelon.onboarding.domain.model.OnboardingType

interface OnboardingUserTypeStateLocalDataSource : OnboardingRoleStateDataSource {
    fun getOnboardingTypes() : List<OnboardingType>
}

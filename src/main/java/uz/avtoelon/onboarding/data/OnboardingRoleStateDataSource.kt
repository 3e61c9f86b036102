/*
 * Contract for reading and saving the onboarding user type, extended by the local user-type
 * source.
 */
package uz.avtoelon.onboarding.data

import uz.avtoelon.onboarding.domain.model.OnboardingUserType

interface OnboardingRoleStateDataSource {
    fun getUserType(): OnboardingUserType
    fun saveUserType(userType: OnboardingUserType)
}

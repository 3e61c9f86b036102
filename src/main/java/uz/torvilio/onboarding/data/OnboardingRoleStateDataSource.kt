package uz.torvilio.onboarding.data

import uz.torvilio.onboarding.domain.model.OnboardingUserType

/**
 * Reads and stores the user's onboarding role.
 */
interface OnboardingRoleStateDataSource {
    fun getUserType(): OnboardingUserType
    fun saveUserType(userType: OnboardingUserType)
}

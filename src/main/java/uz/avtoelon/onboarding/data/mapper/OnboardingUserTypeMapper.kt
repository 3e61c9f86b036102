/*
 * Converts a raw string to the OnboardingUserType whose value equals it exactly, and every
 * unmatched string becomes Unknown.
 */
package uz.avtoelon.onboarding.data.mapper

import uz.avtoelon.onboarding.domain.model.OnboardingUserType

class OnboardingUserTypeMapper {

    fun map(userType: String) = when (userType) {
        OnboardingUserType.Buyer.value -> OnboardingUserType.Buyer
        OnboardingUserType.Seller.value -> OnboardingUserType.Seller
        else -> OnboardingUserType.Unknown
    }
}

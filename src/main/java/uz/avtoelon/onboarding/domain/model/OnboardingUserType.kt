/*
 * User roles for onboarding, each carrying the raw string that the mapper matches.
 */
package uz.avtoelon.onboarding.domain.model

sealed class OnboardingUserType(val value: String) {

    object Seller : OnboardingUserType("seller")

    object Buyer : OnboardingUserType("buyer")

    object Unknown: OnboardingUserType("unknown")
}

/*
 * A closed set of three singleton onboarding kinds: Advert, Message and Search.
 */
package uz.avtoelon.onboarding.domain.model

sealed class OnboardingType {

    object Advert : OnboardingType()

    object Message : OnboardingType()

    object Search : OnboardingType()
}

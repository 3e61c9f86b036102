/*
 * Single yes/no check for whether onboarding should be shown.
 */
package uz.avtoelon.onboarding.data

interface OnboardingShowStateDataSource {
    fun shouldShow(): Boolean
}

/*
 * Navigation targets of the about-app screen; the objects carry nothing, and the data classes
 * carry the phone number, email or link their target needs.
 */
package uz.torvilio.about.domain.model

sealed class AboutAppNavigation {
    object GoToReportBug : AboutAppNavigation()

    object GoToScoreView : AboutAppNavigation()

    data class GoToCallSupport(
        val phoneNumber: String
    ) : AboutAppNavigation()

    data class GoToSendEmail(
        val mail: String
    ) : AboutAppNavigation()

    data class GoToApp(val appLink: String) : AboutAppNavigation()
}

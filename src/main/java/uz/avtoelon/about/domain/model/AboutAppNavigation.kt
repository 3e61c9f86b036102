/*
 * Closed set of navigation targets: data subclasses carry the value each target needs, while
 * singleton objects carry none, so a `when` over them can be exhaustive.
 */
package uz.avtoelon.about.domain.model

sealed class AboutAppNavigation {

    data class Conversation(val threadId: Long): AboutAppNavigation()

    data class GoToCallSupport(val phoneNumber: String): AboutAppNavigation()

    data class GoToSendEmail(val mail: String): AboutAppNavigation()

    data class GoToApp(val appLink: String): AboutAppNavigation()

    object GoToScoreView: AboutAppNavigation()

    object GoToAccountRemove: AboutAppNavigation()

    object LoadCareServiceThreadId: AboutAppNavigation()
}

/*
 * Turns a NavigationCommentAdvert into a fragment swap. Each screen target first logs a
 * popup-shown analytics event, then asks its router for a new fragment, which replaces whatever
 * sits in replaceLayoutId.
 */
package uz.avtoelon.comments.useradverts.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import uz.avtoelon.comments.analytics.useradverts.CommentUserAdvertsAnalyticsFacade

class NavigatorCommentAdvert(
    private val commentUserAdvertsAnalyticsFacade: CommentUserAdvertsAnalyticsFacade
) {
    fun onNavigate(
        fragmentManager: FragmentManager,
        navigationCommentAdvert: NavigationCommentAdvert,
        replaceLayoutId: Int
    ) {
        var fragment: Fragment? = null
        when (navigationCommentAdvert) {

            is NavigationCommentAdvert.CommentNotSignedNavigation -> {
                commentUserAdvertsAnalyticsFacade.sendEventNotSignedExchangePopupViewShown()

                fragment = navigationCommentAdvert.router.newInstance()

            }
            is NavigationCommentAdvert.CommentNoAdvertNavigation -> {
                // The no-advert and advert-list screens both log the signed-in event and differ
                // only by hasAdverts: false here, true for the list.
                sendEventSignedExchangePopupViewShown(false)

                fragment = navigationCommentAdvert.router.newInstance()

            }
            is NavigationCommentAdvert.CommentAdvertListNavigation -> {
                sendEventSignedExchangePopupViewShown(true)

                fragment = navigationCommentAdvert.router.newInstance()

            }
            // Closing leaves fragment null, so the let below skips the transaction and nothing is
            // dismissed here.
            NavigationCommentAdvert.DialogCloseNavigation -> {}
        }
        fragment?.let {
            fragmentManager.beginTransaction().replace(replaceLayoutId, it).commit()
        }
    }

    private fun sendEventSignedExchangePopupViewShown(hasAdverts: Boolean) {
        commentUserAdvertsAnalyticsFacade.sendEventSignedExchangePopupViewShown(hasAdverts = hasAdverts)
    }


}

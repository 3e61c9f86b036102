/*
 * Passes each promoter toolbar title string straight to the activity's handler.
 */
package uz.avtoelon.postv3.presentation

internal class PromoterToolbarTitleHandler(
    private val activity: PostAdvertActivity
) : (String) -> Unit {

    override fun invoke(title: String) {
        activity.handlePromoterToolbarTitle(title)
    }
}

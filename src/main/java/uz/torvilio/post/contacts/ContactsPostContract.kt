/*
 * Pairs the contacts step's view and presenter. The presenter validates on save and asks the view
 * to create the advert, and the view reports back when creation finishes.
 */
package uz.torvilio.post.contacts

import kz.albevo.sdk.api.models.Advertisement

interface ContactsPostContract {

    interface View {
        fun createAdvert(selectedPhones: List<String>, email: String)

        fun showProgress()
        fun hideProgress()
    }

    interface Presenter {
        fun onSaveClicked()
        fun onCreateAdvertFinished(advertisement: Advertisement)
        fun attachView(view: View)
        fun detachView()
    }
}

/*
 * Saves the created and edited adverts into the shared post data, then returns a new
 * ContactsPostFragment.
 */
package uz.torvilio.post.contacts

import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.post.domain.PostAdvertRepository

class ContactsPostRouter(private val postAdvertRepository: PostAdvertRepository) {

    fun createInstance(createdAdvert: Advertisement, editedAdvert: Advertisement?): ContactsPostFragment {
        val data = postAdvertRepository.readPostAdvertData()
        // Both adverts are written to the repository before the fragment is created; editedAdvert
        // may be null.
        data.createdAdvert = createdAdvert
        data.editedAdvert = editedAdvert
        postAdvertRepository.savePostAdvertData(data)
        return ContactsPostFragment()
    }
}

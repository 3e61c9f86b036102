/*
 * Records the created and edited adverts in the shared post-advert data, then returns a new
 * contacts fragment.
 */
package uz.avtoelon.post.contacts

import kz.albevo.sdk.api.models.Advertisement

import uz.avtoelon.post.domain.PostAdvertRepository

class ContactsPostRouter(private val postAdvertRepository: PostAdvertRepository) {

    fun createInstance(createdAdvert: Advertisement, editedAdvert: Advertisement?): ContactsPostFragment {
        // Reads the stored data, sets both adverts on it and saves it back; a null editedAdvert
        // clears any earlier value.
        postAdvertRepository.readPostAdvertData().apply {
            this.createdAdvert = createdAdvert
            this.editedAdvert = editedAdvert
            postAdvertRepository.savePostAdvertData(this)
        }
        return ContactsPostFragment()
    }
}

/*
 * Creates a new PostContactsUnauthorizedFragment on every call and returns it as a plain Fragment.
 */
package uz.avtoelon.postv3.presentation.screen.contacts.unauthorzed

import androidx.fragment.app.Fragment

class PostContactsUnauthorizedRouter {

    fun createFragment(): Fragment = PostContactsUnauthorizedFragment()
}

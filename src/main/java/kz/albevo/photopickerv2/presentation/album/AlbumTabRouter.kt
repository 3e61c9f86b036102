/*
 * Creates a new, argument-free AlbumTabFragment on each call.
 */
package kz.albevo.photopickerv2.presentation.album

import androidx.fragment.app.Fragment

class AlbumTabRouter {

    fun createFragment(): Fragment = AlbumTabFragment()

}

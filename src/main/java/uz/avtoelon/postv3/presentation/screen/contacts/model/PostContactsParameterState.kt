/*
 * Models loading of the contacts parameter as three outcomes: in progress, failed, or loaded with
 * its data.
 */
package uz.avtoelon.postv3.presentation.screen.contacts.model

import uz.avtoelon.postv3.domain.model.parameter.PostParameterContacts

sealed class PostContactsParameterState {
    object Loading : PostContactsParameterState()

    object Failed : PostContactsParameterState()

    data class PostContacts(val postParameter: PostParameterContacts) : PostContactsParameterState()
}

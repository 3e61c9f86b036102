/*
 * Models the three states of loading a post's contact parameters: loading, loaded with the
 * contacts data, or failed.
 */
package uz.torvilio.postv3.presentation.screen.contacts.model

import uz.torvilio.postv3.domain.model.parameter.PostParameterContacts

sealed class PostContactsParameterState {

    object Loading : PostContactsParameterState()

    data class PostContacts(val postParameter: PostParameterContacts) : PostContactsParameterState()

    object Failed : PostContactsParameterState()
}

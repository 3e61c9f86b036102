/*
 * Closed set of navigation targets: editing a given similar Advertisement, opening the cabinet, or
 * closing the dialog.
 */
package uz.avtoelon.post.duplicate.presentation.model

import kz.albevo.sdk.api.models.Advertisement

sealed class DuplicatedAdvertNavigation {

    data class OpenEditAdvert(val similarAdvert: Advertisement) : DuplicatedAdvertNavigation()

    object OpenCabinet : DuplicatedAdvertNavigation()

    object CloseDialog : DuplicatedAdvertNavigation()

}

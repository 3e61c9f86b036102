/*
 * Defines the navigation outcomes for duplicated adverts: edit a similar advert, open the cabinet
 * or close the dialog. Being sealed, the class lets a `when` over it cover every case.
 */
package uz.torvilio.post.duplicate.presentation.model

import kz.albevo.sdk.api.models.Advertisement

internal sealed class DuplicatedAdvertNavigation {

    data class OpenEditAdvert(val similarAdvert: Advertisement) : DuplicatedAdvertNavigation()

    object OpenCabinet : DuplicatedAdvertNavigation()

    object CloseDialog : DuplicatedAdvertNavigation()
}

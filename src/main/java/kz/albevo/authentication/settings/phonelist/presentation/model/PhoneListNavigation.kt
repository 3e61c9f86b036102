/*
 * Navigation events of the phone-list screen: adding a phone for a link type, going back, signing
 * in with an optional source, the main-phone bottom menu, or the phone-input dialog for an
 * existing number.
 */
package kz.albevo.authentication.settings.phonelist.presentation.model

import kz.albevo.authentication.domain.model.LinkPhoneType
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuViewData

internal sealed class PhoneListNavigation{
    data class PhoneAddView(val linkPhoneType: LinkPhoneType): PhoneListNavigation()
    object Back: PhoneListNavigation()
    data class SignIn(val authSource: String?): PhoneListNavigation()
    data class MainPhoneDialog(val viewData: BottomMenuViewData): PhoneListNavigation()
    data class InputPhoneDialog(val oldPhoneNumber: PhoneViewData.Number): PhoneListNavigation()
}

/*
 * Picks the delete and edit entries out of a user advert's control button list by matching each
 * button's key against fixed strings.
 */
package uz.avtoelon.cabinet.presentation.model

import uz.avtoelon.cabinet.domain.model.UserAdvertButtonData

private const val USER_ADVERT_CONTROL_DELETE_KEY = "delete"

private const val USER_ADVERT_CONTROL_EDIT_KEY = "edit"

data class UserAdvertControlButtonViewData(
    val controlButtons: List<UserAdvertButtonData>
) {
    /**
     * A getter, so the list is searched again on each read; it returns the first match, or null
     * when the list is empty or has no such key.
     */
    val deleteButtonData: UserAdvertButtonData?
        get() = controlButtons.firstOrNull {
            it.key == USER_ADVERT_CONTROL_DELETE_KEY
        }

    val editButtonData: UserAdvertButtonData?
        get() = controlButtons.firstOrNull {
            it.key == USER_ADVERT_CONTROL_EDIT_KEY
        }
}

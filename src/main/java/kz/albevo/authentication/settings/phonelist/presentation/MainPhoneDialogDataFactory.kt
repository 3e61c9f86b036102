/*
 * Builds the bottom-menu data for the main phone number: an edit action and a delete action, with
 * labels read through the resource manager and the delete label colored red through the context.
 */
package kz.albevo.authentication.settings.phonelist.presentation

import android.content.Context
import kz.albevo.authentication.R
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuViewData
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.getColorCompat

internal class MainPhoneDialogDataFactory(
    private val context: Context,
    private val resourceManager: ResourceManager
) {

    /**
     * The ids 1 and 2 are what tell the edit action from the delete action, so any code matching
     * on them must change with this list; each call builds a new instance.
     */
    fun makeMainPhoneDialogData(): BottomMenuViewData {
        return BottomMenuViewData(
            items = listOf(
                BottomMenuAction(
                    id = 1,
                    iconResId = R.drawable.ic_phone_list_bottom_edit,
                    text = resourceManager.getString(R.string.activity_phone_modify)
                ),
                BottomMenuAction(
                    id = 2,
                    iconResId = R.drawable.ic_trash,
                    text = resourceManager.getString(R.string.activity_phone_delete),
                    textColor = context.getColorCompat(kz.albevo.kolesadesign.R.color.red)
                )
            )
        )
    }

}

/*
 * Navigation events that open a parameter dialog, sealed and parcelable; equipment-type and
 * fuel-type events carry the item list to show.
 */
package uz.avtoelon.postv3.presentation.screen.parameter.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

sealed class PostParametersNavigation : Parcelable {

    @Parcelize
    data class ShowEquipmentTypeParametersViewDialog(val postParameterList: List<PostParameterListItemViewData>) :
        PostParametersNavigation()

    @Parcelize
    data class ShowFuelTypeParametersViewDialog(val postParameterList: List<PostParameterListItemViewData>) :
        PostParametersNavigation()

    /**
     * An object rather than a data class because it carries no list, so there is one shared
     * instance.
     */
    @Parcelize
    object ShowPostBrandParametersViewDialog : PostParametersNavigation()

}

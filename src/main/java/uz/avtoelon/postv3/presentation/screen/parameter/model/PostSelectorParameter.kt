/*
 * Selector parameters as a parcelable sealed hierarchy, where every case wraps a
 * PostParameterViewData; the equipment-type and fuel-type cases also hold their list of choices.
 */
package uz.avtoelon.postv3.presentation.screen.parameter.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import uz.avtoelon.postv3.presentation.screen.model.PostParameterViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

sealed class PostSelectorParameter : Parcelable{
    @Parcelize
    data class EquipmentTypeParameter(
        val values: List<PostParameterListItemViewData>,
        val postParameterViewData: PostParameterViewData
    ): PostSelectorParameter()

    @Parcelize
    data class FuelTypeParameter(
        val values: List<PostParameterListItemViewData>,
        val postParameterViewData: PostParameterViewData
    ): PostSelectorParameter()

    /**
     * Unlike the other two cases, holds no values list, only the parameter data itself.
     */
    @Parcelize
    data class BrandParameter(
        val postParameterViewData: PostParameterViewData
    ): PostSelectorParameter()
}

/*
 * Parcelable sealed state for the parameter selector screen: a loaded list of parameters, a
 * loading marker, or a failure marker.
 */
package uz.avtoelon.postv3.presentation.screen.parameter.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PostSelectorParametersState : Parcelable {

    @Parcelize
    data class PostParameters(val parameters: List<PostSelectorParameter>) : PostSelectorParametersState()

    @Parcelize
    object Loading : PostSelectorParametersState()

    @Parcelize
    object Failed : PostSelectorParametersState()
}

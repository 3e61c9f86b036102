/*
 * Pairs a display title and name with a domain PostParameter, and is Parcelable so it can be put
 * in a Bundle.
 */
package uz.avtoelon.postv3.presentation.screen.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import uz.avtoelon.postv3.domain.model.parameter.PostParameter

@Parcelize
data class PostParameterViewData(
    val title: String,
    val name: String,
    val postParameter: PostParameter,
) : Parcelable

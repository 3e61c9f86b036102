/*
 * Parcelable view data that pairs a title and a name with a domain post parameter.
 */
package uz.torvilio.postv3.presentation.screen.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import uz.torvilio.postv3.domain.model.parameter.PostParameter

@Parcelize
data class PostParameterViewData(val title: String, val name: String, val postParameter: PostParameter) : Parcelable

/*
 * Parcelable holder, generated by @Parcelize, for a bottom sheet's title, description, text items
 * and button label.
 */
package kz.albevo.kolesadesign.bullet_list.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BulletListBottomSheetData(
    val title: String,
    val description: String,

    val items: List<String>,

    val buttonTitle: String,
) : Parcelable

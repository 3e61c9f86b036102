/*
 * Parcelable payload handed to the save-result dialogs, holding optional button data and an
 * optional response message, either of which may be null.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import uz.avtoelon.favorite.savedsearch.abtest.domain.model.ButtonData
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchResponseMessage

@Parcelize
data class SaveSearchViewData(
    val buttonData: ButtonData?,
    val message: FavoriteSearchResponseMessage?
) : Parcelable

/*
 * Bundles a non-null search query builder, an optional adapter saved state and a third optional
 * Parcelable into one Parcelable, so they are saved and restored together.
 */
package uz.avtoelon.search.presentation.model

import android.os.Parcel
import android.os.Parcelable
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.search.adapter.SearchDataAdapter

internal class SearchSavedState(
    val builder: SearchQueryBuilder,
    val state: SearchDataAdapter.SavedState?,
    val managerState: Parcelable? = null
) : Parcelable {

    /**
     * The three values are written in a fixed order, and createFromParcel reads them back in the
     * same order; reordering either side mixes up the fields on restore.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(builder, flags)
        out.writeParcelable(state, flags)
        out.writeParcelable(managerState, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SearchSavedState> {

        /**
         * The builder is never null when written, so its read uses !!; state and managerState may
         * come back null.
         */
        override fun createFromParcel(parcel: Parcel): SearchSavedState =
            SearchSavedState(
                parcel.readParcelable<SearchQueryBuilder>(SearchSavedState::class.java.classLoader)!!,
                parcel.readParcelable<SearchDataAdapter.SavedState>(SearchSavedState::class.java.classLoader),
                parcel.readParcelable(SearchSavedState::class.java.classLoader)
            )

        override fun newArray(size: Int): Array<SearchSavedState?> = arrayOfNulls(size)
    }
}

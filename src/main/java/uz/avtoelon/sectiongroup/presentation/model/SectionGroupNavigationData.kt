/*
 * Passes a toolbar title and a section-group tile between screens as a Parcelable with
 * hand-written serialization. writeToParcel writes the title first and the tile after it, and the
 * CREATOR reads them back in that same order, so any new field must be written and read at
 * matching positions.
 */
package uz.avtoelon.sectiongroup.presentation.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import uz.avtoelon.menu.tiles.domain.model.Tile

/**
 * Состояние для навигации в группу разделов
 */
data class SectionGroupNavigationData(
  /**
   * Заголовок тулбара
   */
  val toolbarTitle: String,
  /**
   * Плитки с категориями
   */
  val sectionGroup: Tile.SectionGroupTile
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SectionGroupNavigationData> = object :
      Parcelable.Creator<SectionGroupNavigationData> {

      // The tile is read with the Parcelize-generated creator directly. This matches
      // writeToParcel, which calls the tile's own writeToParcel with no class-name prefix.
      override fun createFromParcel(source: Parcel) = SectionGroupNavigationData(
        source.readString()!!,
        parcelableCreator<Tile.SectionGroupTile>().createFromParcel(source)
      )

      override fun newArray(size: Int): Array<SectionGroupNavigationData?> = arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(toolbarTitle)
    sectionGroup.writeToParcel(parcel, flags)
  }
}

/*
 * Hosts the fast filters Compose UI inside a classic View hierarchy. setFastFilters stores new
 * data, resets the scroll state and rebuilds the composition, while Content renders nothing until
 * data exists. Item clicks go from FastFiltersComposable through onItemClick to the listener set
 * with setOnClickListener. SavedState carries the data and the first visible item's index and
 * offset across state saving.
 */
package uz.avtoelon.fastfilters.presentation

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import uz.avtoelon.fastfilters.presentation.model.FastFiltersItemViewData
import uz.avtoelon.fastfilters.presentation.model.FastFiltersViewData

class FastFiltersView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attributeSet, defStyleAttr) {

    private var fastFiltersViewData: FastFiltersViewData? = null
    /**
     * A fresh state is put here when new data arrives, so a new list starts at its first item.
     */
    private var lazyListState = LazyListState()
    private var clickListener: ((FastFiltersItemViewData) -> Unit)? = null

    @Composable
    override fun Content() {
        val fastFiltersViewData = fastFiltersViewData ?: return

        FastFiltersComposable(
            data = fastFiltersViewData,
            state = lazyListState,
            onClick = ::onItemClick,
        )
    }

    override fun onSaveInstanceState(): Parcelable? {
        // If the superclass returns null, nothing is saved, and that includes the data.
        return super.onSaveInstanceState()?.let { superState ->
            SavedState(superState).apply {
                this.fastFiltersViewData = this@FastFiltersView.fastFiltersViewData
                this.lazyListState = this@FastFiltersView.lazyListState
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        // Passes the superclass the state it saved, unwrapped from this view's own fields.
        super.onRestoreInstanceState(state.superState)
        fastFiltersViewData = state.fastFiltersViewData
        lazyListState = state.lazyListState
    }

    fun setFastFilters(fastFilters: FastFiltersViewData?) {
        // Calls made before attach are dropped, so data must be set again once the view is
        // attached.
        if (!isAttachedToWindow) return
        // Equal data is ignored and the current scroll position is kept; the check relies on
        // FastFiltersViewData's equals.
        if (fastFiltersViewData == fastFilters) return
        lazyListState = LazyListState()
        fastFiltersViewData = fastFilters
        // Disposing and recreating the composition makes Content run again with the new data and
        // state.
        disposeComposition()
        createComposition()
    }

    private fun onItemClick(fastFiltersItemViewData: FastFiltersItemViewData) {
        clickListener?.invoke(fastFiltersItemViewData)
    }

    fun setOnClickListener(clickListener: ((FastFiltersItemViewData) -> Unit)?) {
        this.clickListener = clickListener
    }

    class SavedState : BaseSavedState {

        var fastFiltersViewData: FastFiltersViewData? = null
        var lazyListState = LazyListState()

        constructor(superState: Parcelable) : super(superState)

        /**
         * Reads in the same order that writeToParcel writes: data, then index, then offset.
         * Changing one side without the other breaks restore.
         */
        constructor(source: Parcel) : super(source) {
            // The class-typed readParcelable overload exists from API 33 on; older versions use
            // the deprecated one.
            fastFiltersViewData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                source.readParcelable(FastFiltersViewData::class.java.classLoader, FastFiltersViewData::class.java)
            } else {
                @Suppress("DEPRECATION")
                source.readParcelable(FastFiltersViewData::class.java.classLoader)
            }
            val firstVisibleItemIndex = source.readInt()
            val firstVisibleItemScrollOffset = source.readInt()
            lazyListState = LazyListState(firstVisibleItemIndex = firstVisibleItemIndex, firstVisibleItemScrollOffset = firstVisibleItemScrollOffset)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeParcelable(fastFiltersViewData, flags)
            // Only the index and offset are stored, which is enough to rebuild a LazyListState at
            // the same scroll position.
            out.writeInt(lazyListState.firstVisibleItemIndex)
            out.writeInt(lazyListState.firstVisibleItemScrollOffset)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}

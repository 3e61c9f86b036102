/*
 * Common parent of the brand list holders, so the adapter can bind any row through one onBind
 * call.
 */
package uz.avtoelon.postv3.presentation.screen.brand.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData

internal abstract class BrandBaseHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun onBind(item: BasePostParameterListItemViewData)
}

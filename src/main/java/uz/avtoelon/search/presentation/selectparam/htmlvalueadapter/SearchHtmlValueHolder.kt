/*
 * Common base that lets the adapter create different row holders and bind them all through one
 * method.
 */
package uz.avtoelon.search.presentation.selectparam.htmlvalueadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue

abstract class SearchHtmlValueHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each subclass casts the argument to the one model type its view type is created for.
     */
    abstract fun onBind(baseHtmlValue: SearchBaseHtmlValue)
}

/*
 * Common base that lets the adapter bind any BaseHtmlValue without knowing the concrete row type.
 */
package uz.avtoelon.post.selectparam.htmlvalueadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.post.domain.model.BaseHtmlValue

abstract class HtmlValueHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun onBind(baseHtmlValue: BaseHtmlValue)
}

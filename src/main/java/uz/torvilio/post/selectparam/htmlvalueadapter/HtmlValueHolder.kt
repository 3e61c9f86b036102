/*
 * Common base that lets HtmlValueAdapter bind any row through onBind, and each subclass casts the
 * value to its own type.
 */
package uz.torvilio.post.selectparam.htmlvalueadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uz.torvilio.post.domain.model.BaseHtmlValue

/**
 * Base class for view holders
 */
abstract class HtmlValueHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun onBind(baseHtmlValue: BaseHtmlValue)
}

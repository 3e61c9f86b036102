/*
 * Binds a dependent select parameter row, showing its label, current value and an optional error
 * with an icon, and forwards row taps to a listener by parameter name. The label is set in the
 * three-argument onBind before delegating to the base class. The no-argument onBind then draws the
 * value and error from base-class state.
 */
package uz.avtoelon.post.params.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.R
import uz.avtoelon.post.domain.model.DependentParameter

internal class SelectDependentViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : AdvertPostViewHolder<DependentParameter>(
    inflater.inflate(R.layout.layout_advert_post_select_dependent, parent, false)
) {

    private val valueTextView: TextView = itemView.findViewById(R.id.layout_advert_post_select_dependent_value)
    private val errorTextView: TextView = itemView.findViewById(R.id.layout_advert_post_select_dependent_error)
    private val errorImageView: ImageView = itemView.findViewById(R.id.layout_advert_post_select_dependent_view_error)

    init {
        titleTextView = itemView.findViewById(R.id.layout_advert_post_select_dependent_title)
        // With no listener assigned, the safe call turns a tap into a no-op.
        itemView.setOnClickListener {
            dependentParameterClickListener?.onValueClicked(parameter.name)
        }
    }

    var dependentParameterClickListener: PostParameterListener? = null

    override fun onBind(param: Parameter?, state: DependentParameter?, errorString: String?) {
        titleTextView.text = param?.formLabel ?: EMPTY_TITLE
        super.onBind(param, state, errorString)
    }

    override fun onBind() {
        valueTextView.text = state?.value
        errorTextView.text = mErrorString
        setUpErrorIcon()
    }

    /**
     * GONE, not INVISIBLE, so the icon takes no layout space when there is no error.
     */
    private fun setUpErrorIcon() {
        if (mErrorString == null) {
            errorImageView.visibility = View.GONE
        } else {
            errorImageView.setImageDrawable(drawableErrorIcon)
            errorImageView.visibility = View.VISIBLE
        }
    }
}

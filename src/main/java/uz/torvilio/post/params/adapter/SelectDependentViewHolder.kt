/*
 * Binds a tappable row for a dependent parameter: the row shows its title, the current value and
 * an optional error with an icon. The title is set from the parameter before delegating to the
 * base holder. Taps are passed on by parameter name to a listener that the owner assigns.
 */
package uz.torvilio.post.params.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import kz.albevo.sdk.api.models.Parameter

import uz.torvilio.R
import uz.torvilio.post.domain.model.DependentParameter

class SelectDependentViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        AdvertPostViewHolder<DependentParameter>(inflater.inflate(R.layout.layout_advert_post_select_dependent, parent, false)) {

    private val valueTextView: TextView = itemView.findViewById(R.id.layout_advert_post_select_dependent_value)
    private val errorTextView: TextView = itemView.findViewById(R.id.layout_advert_post_select_dependent_error)
    private val errorImageView: ImageView = itemView.findViewById(R.id.layout_advert_post_select_dependent_view_error)

    /**
     * Assign this before the user can tap; while it is null, taps are ignored.
     */
    var dependentParameterClickListener: PostParameterListener? = null

    init {
        titleTextView = itemView.findViewById(R.id.layout_advert_post_select_dependent_title)

        itemView.setOnClickListener {
            // Forwards only the parameter name, so the listener must look up the rest of the
            // parameter by that name.
            dependentParameterClickListener?.onValueClicked(parameter.name)
        }
    }

    override fun onBind(parameter: Parameter?, state:DependentParameter?, errorString: String?) {
        // A null parameter or label yields a blank title rather than keeping text from an earlier
        // bind.
        titleTextView.text = parameter?.formLabel ?: ""
        super.onBind(parameter, state, errorString)
    }

    override fun onBind() {
        // A null state clears the value text.
        valueTextView.text = state?.value
        errorTextView.text = mErrorString
        setUpErrorIcon()
    }

    private fun setUpErrorIcon() {
        // The icon is hidden only for a null error; any non-null error string shows it.
        if (mErrorString == null) {
            errorImageView.visibility = View.GONE
        } else {
            errorImageView.setImageDrawable(drawableErrorIcon)
            errorImageView.visibility = View.VISIBLE
        }
    }
}

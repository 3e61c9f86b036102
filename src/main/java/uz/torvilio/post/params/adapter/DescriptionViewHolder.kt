/*
 * Shows a category description as one item of the advert post form list. It takes the category
 * name from a DescriptionPostFormElement and asks an injected CategoryDescriptionFactory for a
 * string resource to display. When no description resolves, the text view is hidden instead.
 */
package uz.torvilio.post.params.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import kz.albevo.sdk.api.models.Parameter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.torvilio.R
import uz.torvilio.category.presentation.categoryview.adapter.holders.CategoryDescriptionFactory
import uz.torvilio.post.domain.model.DescriptionPostFormElement

/**
 * Sentinel meaning no description; the factory result is compared with it before being used as a
 * string resource ID.
 */
private const val DEFAULT_VALUE = -1

class DescriptionViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : AdvertPostViewHolder<String>(
    view = inflater.inflate(
        R.layout.layout_advert_post_description,
        parent,
        false
    )
), KoinComponent {

    private val categoryDescriptionFactory: CategoryDescriptionFactory by inject()

    private val descriptionText: TextView =
        itemView.findViewById(R.id.layout_advert_post_description_text)

    override fun onBind(param: Parameter?, state: String?, errorString: String?) {
        super.onBind(param, state, errorString)
        // Any other Parameter type, or null, yields a null category name and so the hidden state.
        val element = (param as? DescriptionPostFormElement)
        val categoryName = element?.categoryName
        val description =
            if (categoryName == null) DEFAULT_VALUE
            else categoryDescriptionFactory.getCategoryDescription(categoryName)
        if (description != DEFAULT_VALUE) {
            descriptionText.isVisible = true
            descriptionText.text = itemView.context.getText(description)
        } else {
            descriptionText.isVisible = false
        }
    }

    override fun onBind() {
    }
}

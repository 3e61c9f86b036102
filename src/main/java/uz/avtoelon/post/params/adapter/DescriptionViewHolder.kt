/*
 * Shows an optional, category-specific description text in the advert post form. onBind takes the
 * category name from a DescriptionPostFormElement, asks the Koin-injected
 * CategoryDescriptionFactory for a string resource id, and shows that text or hides the view.
 */
package uz.avtoelon.post.params.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import kz.albevo.sdk.api.models.Parameter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import uz.avtoelon.R
import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryDescriptionFactory
import uz.avtoelon.post.domain.model.DescriptionPostFormElement

class DescriptionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    AdvertPostViewHolder<String>(inflater.inflate(R.layout.layout_advert_post_description, parent, false)),
    KoinComponent {

    private val descriptionText: TextView
    /**
     * Resolved lazily by Koin on first use, which is inside onBind.
     */
    private val categoryDescriptionFactory: CategoryDescriptionFactory by inject()

    init {
        descriptionText = itemView.findViewById(R.id.layout_advert_post_description_text)
    }

    override fun onBind(param: Parameter?, state: String?, errorString: String?) {
        super.onBind(param, state, errorString)
        // Any other parameter type, a null parameter or a null category name all lead to
        // DEFAULT_VALUE below.
        val category = (param as? DescriptionPostFormElement)?.categoryName
        val descriptionResId = category?.let {
            categoryDescriptionFactory.getCategoryDescription(it)
        } ?: DEFAULT_VALUE
        // The factory may also return -1 itself; either way the text view becomes GONE, so it
        // takes no space in the form.
        if (descriptionResId != DEFAULT_VALUE) {
            descriptionText.visibility = View.VISIBLE
            descriptionText.text = itemView.context.getText(descriptionResId)
        } else descriptionText.visibility = View.GONE
    }

    /**
     * The no-argument variant has nothing to bind, because all content comes from the parameter.
     */
    override fun onBind() {}
}

/**
 * Sentinel for "no description resource".
 */
private const val DEFAULT_VALUE = -1

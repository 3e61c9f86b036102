/*
 * Binds a banner row with prompt text and a save-search button, and passes button taps to an
 * OnAdvertItemClickListener. Child views are looked up once at construction. Each bind sets the
 * text and the button listener. Recycling clears the stored listener, so
 * setOnSaveSearchBannerClickListener must be called again before taps reach anyone.
 */
package uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest

import android.view.View
import android.widget.Button
import android.widget.TextView
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.fromHtml
import org.koin.core.component.KoinComponent
import uz.avtoelon.R
import uz.avtoelon.advertlist.presentation.model.SaveSearchBannerViewData
import uz.avtoelon.base.BaseItemViewHolder
import uz.avtoelon.base.BaseViewHolder
import uz.avtoelon.ui.adapter.advertlist.AdvertListType

class SavedSearchBannerViewHolder(
    view: View,
    private val resourceManager: ResourceManager
) : BaseItemViewHolder<SaveSearchBannerViewData, BaseViewHolder.OnHolderClickListener>(view), View.OnClickListener, KoinComponent {

    private var itemClickListener: OnAdvertItemClickListener? = null
    private lateinit var advertListType: AdvertListType

    private lateinit var bannerTextTextView: TextView
    private lateinit var saveSearchButton: Button

    /**
     * Views are resolved once here, so onBind only updates their content.
     */
    init {
        initViews()
    }

    override fun onBind(item: SaveSearchBannerViewData) {
        populateText(item.text)
        setOnClickListeners()
    }

    private fun populateText(text: String) {
        // An empty text falls back to the default banner string, and either result is then parsed
        // as HTML.
        val resText = text.ifEmpty {
            resourceManager.getString(R.string.item_search_results_saved_search_banner_default_text)
        }

        bannerTextTextView.text = resText.fromHtml()
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The row's adapterPosition is sent with the tapped view, so the listener can tell
            // which row fired.
            saveSearchButton.id -> itemClickListener?.onAdvertItemClicked(adapterPosition, view)
        }
    }

    override fun onRecycle() {
        super.onRecycle()
        // With the listener cleared, taps on a reused holder do nothing until a new listener is
        // set.
        itemClickListener = null
        itemView.setOnClickListener(null)
    }

    private fun initViews() {
        bannerTextTextView = itemView.findViewById(R.id.item_search_results_saved_search_banner_text)
        saveSearchButton = itemView.findViewById(R.id.item_search_results_saved_search_banner_button)
    }

    private fun setOnClickListeners() {
        saveSearchButton.setOnClickListener(this)
    }

    fun setAdvertListType(advertListType: AdvertListType) {
        this.advertListType = advertListType
    }

    fun setOnSaveSearchBannerClickListener(onAdvertItemClickListener: OnAdvertItemClickListener) {
        this.itemClickListener = onAdvertItemClickListener
    }
}

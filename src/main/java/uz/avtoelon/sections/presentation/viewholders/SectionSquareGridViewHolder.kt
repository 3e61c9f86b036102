/*
 * Shows one CategoryItem as a square grid tile, filled like the rectangular holder but from its
 * own layout and view ids. The title comes from the label factory and the icon from the icon
 * factory, and tapping the tile passes the item to the callback.
 */
package uz.avtoelon.sections.presentation.viewholders

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.avtoelon.R
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.extensions.inflate
import uz.avtoelon.sections.data.SectionLabelFactory
import uz.avtoelon.sections.presentation.SectionIconFactory
import uz.avtoelon.sections.presentation.SectionItemClickListener

internal class SectionSquareGridViewHolder(
    parent: ViewGroup,
    private val callback: SectionItemClickListener
) : SectionGridViewHolder<CategoryItem>(parent.inflate(R.layout.item_grid_section_square_view)),
    KoinComponent {

    /**
     * Injected lazily through KoinComponent, so both factories are first resolved inside bind.
     */
    private val newSectionsIconFactory by inject<SectionIconFactory>()
    private val newMainSectionsLabelFactory by inject<SectionLabelFactory>()

    private val icon: ImageView =
        itemView.findViewById(R.id.item_grid_section_square_view_icon)
    private val title: TextView = itemView.findViewById(R.id.item_grid_section_square_view_title)

    override fun bind(item: CategoryItem) {
        title.text = newMainSectionsLabelFactory.getSectionLabel(item)
        // The item is turned into a section first, and that section then selects the drawable
        // resource shown.
        icon.setImageResource(
            newSectionsIconFactory.getSectionIconRes(
                newSectionsIconFactory.getSectionById(item)
            )
        )
        itemView.run {
            // A fresh listener on each bind keeps taps on a reused holder tied to the current
            // item.
            setOnClickListener { callback.onItemClicked(item) }
        }
    }
}

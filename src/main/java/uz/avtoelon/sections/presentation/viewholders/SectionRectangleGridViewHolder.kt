/*
 * Shows one CategoryItem as a rectangular grid tile: construction inflates the layout and caches
 * the icon and title views, then bind fills them from Koin-provided factories and routes taps to
 * the callback.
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

internal class SectionRectangleGridViewHolder(
    parent: ViewGroup,
    private val callback: SectionItemClickListener
) : SectionGridViewHolder<CategoryItem>(parent.inflate(R.layout.item_grid_section_rectangle_view)),
    KoinComponent {

    /**
     * Koin resolves both factories lazily, so the lookup and any missing-definition error happen
     * on the first bind, not at construction.
     */
    private val newSectionsIconFactory by inject<SectionIconFactory>()
    private val newMainSectionsLabelFactory by inject<SectionLabelFactory>()

    private val icon: ImageView =
        itemView.findViewById(R.id.item_grid_section_rectangle_view_icon)
    private val title: TextView =
        itemView.findViewById(R.id.item_grid_section_rectangle_view_title)

    override fun bind(item: CategoryItem) {
        title.text = newMainSectionsLabelFactory.getSectionLabel(item)
        // Icon lookup takes two steps: the item is mapped to a section, then that section to a
        // drawable resource id.
        icon.setImageResource(
            newSectionsIconFactory.getSectionIconRes(
                newSectionsIconFactory.getSectionById(item)
            )
        )
        itemView.run {
            // Reset on every bind so a recycled view reports the item it now shows, not an earlier
            // one.
            setOnClickListener { callback.onItemClicked(item) }
        }
    }
}

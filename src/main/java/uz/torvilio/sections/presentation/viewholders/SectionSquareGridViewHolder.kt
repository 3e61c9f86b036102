package uz.torvilio.sections.presentation.viewholders

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.torvilio.R
import uz.torvilio.category.domain.model.CategoryItem
import uz.torvilio.extensions.inflate
import uz.torvilio.sections.data.SectionLabelFactory
import uz.torvilio.sections.presentation.SectionIconFactory
import uz.torvilio.sections.presentation.SectionItemClickListener

class SectionSquareGridViewHolder(
    parent: ViewGroup,
    private val callback: SectionItemClickListener
) : SectionGridViewHolder<CategoryItem>(parent.inflate(R.layout.item_grid_section_square_view)),
    KoinComponent {

    /**
     * Both factories come from Koin lazily, so resolution happens at the first bind.
     */
    private val newSectionsIconFactory by inject<SectionIconFactory>()
    private val newMainSectionsLabelFactory by inject<SectionLabelFactory>()

    /**
     * Lookups happen once at construction and are reused across binds.
     */
    private val icon: ImageView =
        itemView.findViewById(R.id.item_grid_section_square_view_icon)
    private val title: TextView = itemView.findViewById(R.id.item_grid_section_square_view_title)

    override fun bind(item: CategoryItem) {
        title.text = newMainSectionsLabelFactory.getSectionLabel(item)
        icon.setImageResource(
            newSectionsIconFactory.getSectionIconRes(
                newSectionsIconFactory.getSectionById(item)
            )
        )
        itemView.run {
            // Replacing the listener each bind keeps clicks tied to the item now shown after
            // recycling.
            setOnClickListener { callback.onItemClicked(item) }
        }
    }
}

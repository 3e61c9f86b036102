/*
 * Shows the app version at the foot of the cabinet list instead of an advert. It does all its work
 * once at construction: it sets a grey background and margins, adds a CabinetAppVersionView to the
 * content container, and fills that view's text. It passes a null listener to the base class, so a
 * tap on the card container reaches no callback.
 */
package uz.avtoelon.cabinet.presentation.adapter.component

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.kolesadesign.utils.setMargin
import uz.avtoelon.R
import uz.avtoelon.cabinet.presentation.CabinetAppVersionView
import uz.avtoelon.util.AppUtils

internal class FooterComponentViewHolder(itemView: View) : UserAdvertCardComponentViewHolder(itemView, null) {

    private val mainContainer = itemView.findViewById<LinearLayout>(R.id.item_user_adverts_card_component_main_content)

    init {
        // initViews must run before setupViews, because the version TextView is only found after
        // CabinetAppVersionView has been added to mainContainer.
        initViews()
        setupViews()
    }

    private fun initViews() {
        with(itemView) {
            setBackgroundResource(R.color.app_grey)
            setMargin(
                top = resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.margin_12x),
                bottom = resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.margin_8x),
            )
        }
        mainContainer.addView(CabinetAppVersionView(itemView.context))
    }

    private fun setupViews() {
        with(mainContainer) {
            findViewById<TextView>(R.id.layout_cabinet_app_version_text).text =
                AppUtils.getAppVersionLabel(itemView.context)
        }
    }
}

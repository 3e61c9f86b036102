/*
 * A FrameLayout that inflates a package card and fills its discount, icon, title, subtitle and
 * price from a package. It routes clicks on both the card and its connect button to a listener.
 * The layout is inflated in init before the view fields are looked up, and the icon provider is
 * lazily injected through Koin. setAdvertPackage stores the package and tags both clickable views
 * with it. The choice-listener overload reads that stored package at click time.
 */
package uz.avtoelon.useradverts.presentation.apspackage

import android.content.Context
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Translatable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.avtoelon.R
import uz.avtoelon.aps.apsservicepack.ApsPackage
import uz.avtoelon.aps.apsservicepack.PackageChoiceListener
import uz.avtoelon.payment.presentation.PaidServiceIconProvider
import uz.avtoelon.util.AppUtils

class DefaultApsPackageView constructor(context: Context) : FrameLayout(context),
    ApsPackageView, KoinComponent {

    init {
        // This must stay above the field declarations, because Kotlin runs initializers in source
        // order. Without it, findViewById would return null and the non-null view fields would
        // throw.
        inflate(context, R.layout.layout_package_in_user_advert_list, this)
    }

    private val paidServiceIconProvider: PaidServiceIconProvider by inject()

    private val discountTextView: TextView = findViewById(R.id.layout_package_in_user_advert_list_discount_text)
    private val packageIconImageView: ImageView = findViewById(R.id.layout_package_in_user_advert_list_icon)
    private val packageNameTextView: TextView = findViewById(R.id.layout_package_in_user_advert_list_title_package)
    private val packageDescriptionTextView: TextView = findViewById(R.id.layout_package_in_user_advert_list_description_package)
    private val packageConnectButton: Button = findViewById(R.id.layout_package_in_user_advert_list_connect_button)
    private val packageCardView: CardView = findViewById(R.id.layout_package_in_user_advert_list_card_view)

    /**
     * This is the last package passed to setAdvertPackage. It stays null until then, and clicks
     * through the PackageChoiceListener overload do nothing in that state.
     */
    private var apsPackage: ApsPackage? = null

    override fun setAdvertPackage(apsPackage: ApsPackage) {
        discountTextView.text =
            context.getString(R.string.aps_paid_pack_discount_percent_fmt, apsPackage.discount.percent)
        val iconId = paidServiceIconProvider.getPaidServiceIcon(
            apsPackage.name
        )
        packageIconImageView.setImageResource(iconId)
        // Title and subtitle are cast to Translatable, so a value of any other type throws
        // ClassCastException here.
        packageNameTextView.text = LocaleHelper.getLabel(apsPackage.apsPackDescription.title as Translatable)
        packageDescriptionTextView.text = LocaleHelper.getLabel(apsPackage.apsPackDescription.subTitle as Translatable)
        // The per-day discounted price is converted to Long before formatting and inserted into
        // the button label.
        packageConnectButton.text = context.getString(R.string.layout_package_in_user_advert_list_connect_button,
            AppUtils.getFormattedPrice(apsPackage.discountedPricePerDay.toLong()))
        // Both clickable views carry the package as their tag, so a plain OnClickListener from the
        // first overload can read it from the clicked view.
        packageCardView.tag = apsPackage
        packageConnectButton.tag = apsPackage
        this.apsPackage = apsPackage
    }

    /**
     * Passing null removes the listener from both the card and the button.
     */
    override fun setOnPackageClickedListener(listener: OnClickListener?) {
        packageCardView.setOnClickListener(listener)
        packageConnectButton.setOnClickListener(listener)
    }

    override fun setOnPackageClickedListener(listener: PackageChoiceListener) {
        // The package is read when the click happens, so setting this listener before
        // setAdvertPackage still reports the package set later.
        val clickListener = OnClickListener {
            apsPackage?.let { listener.onPackageChosen(it) }
        }
        packageCardView.setOnClickListener(clickListener)
        packageConnectButton.setOnClickListener(clickListener)
    }
}

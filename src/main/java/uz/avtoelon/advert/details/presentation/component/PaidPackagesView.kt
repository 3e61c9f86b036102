/*
 * Shows a list of paid advert packages as a vertical stack of package rows and reports which
 * package the user picks. setData rebuilds the rows. Each row sends its click back to this view
 * through PackageChoiceListener, and this view passes it on to the controller from initView.
 * Choices made through the constructor callback are ignored here.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.PaidPackagesViewController
import uz.avtoelon.aps.apsservicepack.ApsPackService
import uz.avtoelon.aps.apsservicepack.ApsPackage
import uz.avtoelon.aps.apsservicepack.PackageChoiceListener
import uz.avtoelon.useradverts.presentation.apspackage.ApsPackageView
import uz.avtoelon.useradverts.presentation.apspackage.DefaultApsPackageView

internal class PaidPackagesView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr), PackageChoiceListener {

    /**
     * Looked up on first use, normally the first setData call. The lookup goes through rootView,
     * which is this view only while it has no parent; once the view is attached, the search covers
     * the whole hierarchy and takes the first view with that id.
     */
    private val paidPackagesContainer: LinearLayout by lazy {
        rootView.findViewById(R.id.layout_item_adverts_aps_package_list) as LinearLayout
    }
    private var paidPackagesController: PaidPackagesViewController? = null

    init {
        orientation = VERTICAL
        // layoutParams() also sets the white background as a side effect.
        layoutParams = layoutParams()

        LayoutInflater.from(rootView.context).inflate(
            R.layout.layout_item_advert_details_paid_package,
            this,
            true
        )
    }

    fun initView(paidPackagesViewController: PaidPackagesViewController) {
        paidPackagesController = paidPackagesViewController
    }

    override fun onPackageChosen(apsPackage: ApsPackage) {
        // Does nothing until initView has supplied a controller.
        paidPackagesController?.onPackageChosen(apsPackage)
    }

    override fun onConstructorChosen(
        apsPackage: ApsPackage,
        chosenServices: MutableList<ApsPackService>
    ) {
        // not handled by this view
    }

    fun setData(paidPackagesWithoutBase: List<ApsPackage>) {
        setPaidPackagesContainer(paidPackagesWithoutBase)
    }

    private fun setPaidPackagesContainer(paidPackages: List<ApsPackage>) {
        // Clearing first makes setData replace the rows instead of appending to them; an empty
        // list leaves the container empty.
        paidPackagesContainer.removeAllViews()
        paidPackages.forEach { apsPackage ->
            val apsPackageView = DefaultApsPackageView(context).apply {
                setAdvertPackage(apsPackage)
                setOnPackageClickedListener(this@PaidPackagesView)

            } as ApsPackageView
            paidPackagesContainer.addView(apsPackageView as View)
        }
    }

    private fun layoutParams(): LayoutParams {
        val viewLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))

        return viewLayoutParams
    }
}

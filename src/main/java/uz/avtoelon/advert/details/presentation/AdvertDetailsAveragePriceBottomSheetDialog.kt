/*
 * Shows a bottom sheet about the average price, built from a parcelable read from the fragment
 * arguments. onCreate sets a transparent style, then onCreateView inflates the layout, reads the
 * data, binds the views and fills the text. The parameter strings are split across two text
 * columns by list size, and each line is formatted through a string resource. The close icon
 * dismisses the sheet.
 */
package uz.avtoelon.advert.details.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import kz.albevo.sdk.util.extension.getParcelableNotNull

import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.model.AveragePriceDescriptionViewData
import uz.avtoelon.ui.widget.ExpandedBottomSheetDialogFragment

class AdvertDetailsAveragePriceBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

    /**
     * Every lateinit field below is set in onCreateView or initViews, and reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    private lateinit var titleTextView: TextView
    private lateinit var headerTextView: TextView
    private lateinit var closeImageView: ImageView
    private lateinit var parametersColumn1TextView: TextView
    private lateinit var parametersColumn2TextView: TextView
    private lateinit var descriptionViewData: AveragePriceDescriptionViewData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme applies before the dialog is created, because setStyle has
        // no effect once the dialog exists.
        setStyle(STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(
            R.layout.fragment_dialog_average_price_description,
            container, false
        )
        // requireArguments throws IllegalStateException when no Bundle was set; the router stores
        // the data under this same key.
        descriptionViewData = requireArguments()
            .getParcelableNotNull<AveragePriceDescriptionViewData>(
                ADVERT_DETAILS_AVERAGE_PRICE_DATA_KEY
            )
        // Views must be bound before setData writes to them, so these two calls cannot be swapped.
        initViews()
        setData()
        return rootView
    }

    private fun initViews() {
        titleTextView =
            rootView.findViewById(R.id.fragment_dialog_average_price_description_title_text_view)
        headerTextView =
            rootView.findViewById(R.id.fragment_dialog_average_price_description_header_text_view)
        parametersColumn1TextView =
            rootView.findViewById(R.id.fragment_dialog_average_price_description_parameters_column_1_text_view)
        parametersColumn2TextView =
            rootView.findViewById(R.id.fragment_dialog_average_price_description_parameters_column_2_text_view)
        closeImageView =
            rootView.findViewById(R.id.fragment_dialog_average_price_description_close_icon)
        closeImageView.setOnClickListener {
            dismiss()
        }
    }

    private fun setData() {
        setParameters()
    }

    /**
     * Picks a split point by list size. With 3 items the columns get [0,1] and [2], with 4 they
     * get [0,1] and [2,3], and with 5 they get [0,1,2] and [3,4]. Any other size, empty included,
     * goes wholly into the first column, and the second column's text is not set here.
     */
    private fun setParameters() {
        val parameters = descriptionViewData.parameters
        val parametersFullListSize = parameters.size
        when (parametersFullListSize) {
            PARAMETERS_LIST_SIZE_WITHOUT_POSITION_AND_RUN -> {
                parametersColumn1TextView.text = parseParametersText(
                    parameters = parameters.subList(
                        FIRST_INDEX_PARAMETER,
                        PART_LIST_INDEX_PARAMETER
                    )
                )
                parametersColumn2TextView.text = parseParametersText(
                    parameters = parameters.subList(
                        PART_LIST_INDEX_PARAMETER,
                        parametersFullListSize
                    )
                )
            }
            // Uses the same split at index 2 as the three-item case, so only the second column
            // grows.
            PARAMETERS_LIST_SIZE_WITHOUT_POSITION_OR_RUN -> {
                parametersColumn1TextView.text = parseParametersText(
                    parameters = parameters.subList(
                        FIRST_INDEX_PARAMETER,
                        PART_LIST_INDEX_PARAMETER
                    )
                )
                parametersColumn2TextView.text = parseParametersText(
                    parameters = parameters.subList(
                        PART_LIST_INDEX_PARAMETER,
                        parametersFullListSize
                    )
                )
            }
            PARAMETERS_FULL_LIST_SIZE -> {
                parametersColumn1TextView.text = parseParametersText(
                    parameters = parameters.subList(
                        FIRST_INDEX_PARAMETER,
                        FULL_LIST_INDEX_PARAMETER
                    )
                )
                parametersColumn2TextView.text = parseParametersText(
                    parameters = parameters.subList(
                        FULL_LIST_INDEX_PARAMETER,
                        parametersFullListSize
                    )
                )
            }
            else -> {
                parametersColumn1TextView.text = parseParametersText(
                    parameters = parameters
                )
            }
        }
    }

    /**
     * Formats each parameter with the resource pattern and joins them. trim strips whitespace only
     * at the ends of the whole string, so an empty list yields an empty string.
     */
    private fun parseParametersText(parameters: List<String>): String {
        val parsedParametersString = StringBuilder()
        for (parameter in parameters) {
            parsedParametersString.append(
                resources.getString(
                    R.string.layout_item_advert_details_average_bottom_sheet_parameters_text_fmt,
                    parameter
                )
            )
        }
        return parsedParametersString.toString().trim()
    }


}

/**
 * Sizes 3, 4 and 5 select the branches above, and indices 2 and 3 are the exclusive ends of the
 * first column's subList.
 */
private const val PARAMETERS_LIST_SIZE_WITHOUT_POSITION_AND_RUN = 3
private const val PARAMETERS_LIST_SIZE_WITHOUT_POSITION_OR_RUN = 4
private const val PARAMETERS_FULL_LIST_SIZE = 5
private const val PART_LIST_INDEX_PARAMETER = 2
private const val FIRST_INDEX_PARAMETER = 0
private const val FULL_LIST_INDEX_PARAMETER = 3

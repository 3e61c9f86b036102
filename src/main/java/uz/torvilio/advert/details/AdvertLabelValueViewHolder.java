/*
 * Binds one advert parameter row, showing the label as plain text and the value parsed as HTML
 * into two views found once in the constructor.
 */
package uz.torvilio.advert.details;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import uz.torvilio.R;
import uz.torvilio.advert.details.presentation.model.AdvertDetailsParameter;
import uz.torvilio.base.BaseItemViewHolder;
import uz.torvilio.base.BaseViewHolder;

class AdvertLabelValueViewHolder extends BaseItemViewHolder<AdvertDetailsParameter, BaseViewHolder.OnHolderClickListener> {

    private TextView mLabelView;
    private TextView mValueView;

    /**
     * Both text views are looked up once here, so each rebind only sets text.
     */
    AdvertLabelValueViewHolder(View itemView) {
        super(itemView);

        mLabelView = itemView.findViewById(R.id.layout_item_advert_details_parameter_label);
        mValueView = itemView.findViewById(R.id.layout_item_advert_details_parameter_value);
    }

    @Override
    public void onBind(AdvertDetailsParameter item) {
        mLabelView.setText(item.getLabel());

        // The value is parsed as HTML, so any markup in it is rendered as styled text.
        mValueView.setText(Html.fromHtml(item.getValue()));
    }

}

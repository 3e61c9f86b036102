/*
 * Binds one advert-details parameter into a label/value row, showing the label as plain text and
 * the value parsed as HTML markup.
 */
package uz.avtoelon.advert.details;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import uz.avtoelon.R;
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameter;
import uz.avtoelon.base.BaseItemViewHolder;
import uz.avtoelon.base.BaseViewHolder;

class AdvertLabelValueViewHolder
        extends BaseItemViewHolder<AdvertDetailsParameter, BaseViewHolder.OnHolderClickListener> {
    private TextView mLabelView;
    private TextView mValueView;

    AdvertLabelValueViewHolder(View view) {
        super(view);
        mLabelView = view.findViewById(R.id.layout_item_advert_details_parameter_label);
        mValueView = view.findViewById(R.id.layout_item_advert_details_parameter_value);
    }

    @Override
    public void onBind(AdvertDetailsParameter model) {
        mLabelView.setText(model.getLabel());
        // Html.fromHtml turns tags in the value into styled text, so markup is rendered rather
        // than shown as literal characters.
        mValueView.setText(Html.fromHtml(model.getValue()));
    }
}

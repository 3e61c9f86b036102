/*
 * Displays advertisement detail parameters as non-clickable label and value rows in a
 * RecyclerView. Each AdvertDetailsParameter item is passed unchanged through convertTo and bound
 * directly to an AdvertLabelValueViewHolder, and no click listener is ever attached to the rows.
 */
package uz.torvilio.advert.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uz.torvilio.R;
import uz.torvilio.advert.details.presentation.model.AdvertDetailsParameter;
import uz.torvilio.base.BaseRecycleViewAdapter;

public class ParametersAdapter
        extends BaseRecycleViewAdapter<
        AdvertDetailsParameter,
        BaseRecycleViewAdapter.OnItemClickListener<AdvertDetailsParameter>,
        AdvertDetailsParameter,
        AdvertLabelValueViewHolder> {

    @Override
    protected AdvertLabelValueViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_item_advert_details_parameter, parent, false);

        return new AdvertLabelValueViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolderListener(AdvertLabelValueViewHolder holder, int position) {
        // Do nothing
    }

    @Override
    protected void onBindItemViewHolderPosition(AdvertLabelValueViewHolder holder, int position) {
        // The holder gets the stored item as it is, because convertTo is an identity mapping.
        holder.onBind(getItem(position));
    }

    @Override
    protected AdvertDetailsParameter convertTo(AdvertDetailsParameter object) {
        return object;
    }
}

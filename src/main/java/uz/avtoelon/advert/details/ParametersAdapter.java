/*
 * Feeds advert-details parameters to a RecyclerView, inflating one label/value row per item and
 * binding the parameter at each position as it is.
 */
package uz.avtoelon.advert.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uz.avtoelon.R;
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameter;
import uz.avtoelon.base.BaseRecycleViewAdapter;

public class ParametersAdapter extends BaseRecycleViewAdapter<AdvertDetailsParameter, BaseRecycleViewAdapter.OnItemClickListener<AdvertDetailsParameter>, AdvertDetailsParameter, AdvertLabelValueViewHolder> {

    @Override
    protected AdvertDetailsParameter convertTo(AdvertDetailsParameter model) {
        return model;
    }

    @Override
    protected AdvertLabelValueViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while letting RecyclerView attach it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_advert_details_parameter, parent, false);
        return new AdvertLabelValueViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolderPosition(AdvertLabelValueViewHolder holder, int position) {
        holder.onBind(getItem(position));
    }

    @Override
    protected void onBindItemViewHolderListener(AdvertLabelValueViewHolder holder, int position) {

    }
}

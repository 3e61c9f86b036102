/*
 * Lists ApsPackage items as applied-package rows, each bound straight from the list with no
 * conversion and no click wiring. The date flag is read only when a holder is created, so
 * setShouldShowDate must be called before rows are inflated; holders made earlier keep the value
 * they got.
 */
package uz.avtoelon.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uz.avtoelon.R;
import uz.avtoelon.aps.apsservicepack.ApsPackage;

public class AdvertStatisticsPackageAdapter extends uz.avtoelon.base.BaseRecycleViewAdapter<ApsPackage,
        uz.avtoelon.base.BaseRecycleViewAdapter.OnItemClickListener<ApsPackage>, ApsPackage, ApsPackageStatisticsViewHolder> {

    private boolean mShouldShowDate;

    @Override
    protected ApsPackageStatisticsViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aps_applied_pack, parent, false);
        return new ApsPackageStatisticsViewHolder(view, mShouldShowDate);
    }

    /**
     * Left empty, so rows get no click listener.
     */
    @Override
    protected void onBindItemViewHolderListener(ApsPackageStatisticsViewHolder holder, int position) {
    }

    @Override
    protected void onBindItemViewHolderPosition(ApsPackageStatisticsViewHolder holder, int position) {
        holder.onBind(mList.get(position));
    }

    public void setShouldShowDate(boolean shouldShowDate) {
        mShouldShowDate = shouldShowDate;
    }

    /**
     * Items are shown as they are, so the converted type is the item type itself.
     */
    @Override
    protected ApsPackage convertTo(ApsPackage object) {
        return object;
    }
}

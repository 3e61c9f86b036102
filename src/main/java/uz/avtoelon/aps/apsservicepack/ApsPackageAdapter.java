/*
 * Binds ApsPackage items to a RecyclerView, using each item's type string to pick one of two
 * layouts and a matching view holder. The layout resource id serves as the view type, so
 * onCreateItemViewHolder inflates it directly, and every holder gets the choice listener at bind
 * time.
 */
package uz.avtoelon.aps.apsservicepack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import uz.avtoelon.R;
import uz.avtoelon.aps.apsservicepack.paidpack.ApsPackagePaidViewHolder;
import uz.avtoelon.aps.apsservicepack.u441onstructor.ApsConstructorViewHolder;
import uz.avtoelon.base.BaseRecycleViewAdapter;

public class ApsPackageAdapter extends BaseRecycleViewAdapter<ApsPackage,
		BaseRecycleViewAdapter.OnItemClickListener<ApsPackage>,
		ApsPackage, ApsPackageViewHolder> {

	/**
	 * Layout ids serve as view-type values, so the same int picks the holder and the layout to
	 * inflate.
	 */
	private final int PACKAGE = R.layout.layout_aps_paid_pack;
	private final int CONSTRUCTOR = R.layout.layout_aps_basic_pack;
	private PackageChoiceListener mPackageChoiceListener;

	public void setPackageChoiceListener(final PackageChoiceListener packageChoiceListener) {
		mPackageChoiceListener = packageChoiceListener;
	}

	@Override
	public int getItemViewType(int position) {

		// getType() must be non-null because equals is called on it; a type other than "package"
		// or "constructor" yields -1, which onCreateItemViewHolder rejects with an exception.
		if (mList.get(position).getType().equals("package")) {
			return PACKAGE;
		} else if (mList.get(position).getType().equals("constructor")){
			return CONSTRUCTOR;
		} else {
			return -1;
		}
	}

	@Override
	protected void onBindItemViewHolderPosition(final ApsPackageViewHolder holder, final int position) {
		holder.onBind(mList.get(position));
	}

	@Override
	protected ApsPackage convertTo(final ApsPackage object) {
		return object;
	}

	@NonNull
	@Override
	protected ApsPackageViewHolder onCreateItemViewHolder(final ViewGroup parent, final int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ApsPackageViewHolder viewHolder;
		View                 view;
		if (viewType == CONSTRUCTOR) {
			view = inflater
					.inflate(viewType, parent, false);
			viewHolder = new ApsConstructorViewHolder(view);
		} else if (viewType == PACKAGE) {
			view = inflater
					.inflate(viewType, parent, false);
			viewHolder = new ApsPackagePaidViewHolder(view);
		} else {
			throw new IllegalArgumentException(viewType + " is not defined");
		}

		return viewHolder;
	}

	@Override
	protected void onBindItemViewHolderListener(final ApsPackageViewHolder holder, final int position) {
		// The listener is applied on each bind, so setPackageChoiceListener should be called
		// before the list is set for holders to get it.
		holder.setPackageChoiceListener(mPackageChoiceListener);
	}
}

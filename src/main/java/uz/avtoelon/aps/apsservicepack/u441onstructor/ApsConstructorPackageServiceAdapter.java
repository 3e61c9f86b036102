/*
 * Lists the services of a constructor package as checkbox rows and reports each checkbox tap to a
 * ServiceChoiceListener. Rows are inflated from the item_aps_basic_pack_service layout. Every
 * bound holder gets this adapter as its click listener, and onHolderClicked looks up the service
 * at the clicked position and passes it on with the checkbox's current state. Items are stored as
 * given, because convertTo returns its argument unchanged.
 */
package uz.avtoelon.aps.apsservicepack.u441onstructor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import uz.avtoelon.R;
import uz.avtoelon.aps.apsservicepack.ApsPackService;
import uz.avtoelon.base.BaseRecycleViewAdapter;
import uz.avtoelon.base.BaseViewHolder;

public class ApsConstructorPackageServiceAdapter
        extends BaseRecycleViewAdapter<ApsPackService,
        BaseRecycleViewAdapter.OnItemClickListener<ApsPackService>,
        ApsPackService, ApsConstructorPackageServiceViewHolder>
        implements BaseViewHolder.OnHolderClickListener {

    /**
     * Optional; while it is null, checkbox taps are ignored.
     */
    private ServiceChoiceListener mServiceChoiceListener;

    public void setServiceChoiceListener(ServiceChoiceListener listener) {
        mServiceChoiceListener = listener;
    }

    @Override
    protected void onBindItemViewHolderPosition(ApsConstructorPackageServiceViewHolder holder,
                                                int position) {
        holder.onBind(mList.get(position));
    }

    @Override
    protected ApsConstructorPackageServiceViewHolder onCreateItemViewHolder(ViewGroup parent,
                                                                            int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_aps_basic_pack_service, parent, false);

        return new ApsConstructorPackageServiceViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolderListener(ApsConstructorPackageServiceViewHolder holder,
                                                int position) {
        // Every holder reports its clicks back to this adapter, which turns the position into a
        // service.
        holder.setListener(this);
    }

    @Override
    protected ApsPackService convertTo(ApsPackService object) {
        return object;
    }

    @Override
    public void onHolderClicked(int position, View viewClicked) {
        // If no item is found for the position, the click ends here and nothing is reported.
        ApsPackService service = getItem(position);
        if (service == null) {
            return;
        }

        // Only checkbox clicks are forwarded. A CheckBox toggles before its click listener runs,
        // so isChecked already gives the new state.
        if (viewClicked instanceof CheckBox && mServiceChoiceListener != null) {
            mServiceChoiceListener.onServiceChosen(service, ((CheckBox) viewClicked).isChecked());
        }
    }
}

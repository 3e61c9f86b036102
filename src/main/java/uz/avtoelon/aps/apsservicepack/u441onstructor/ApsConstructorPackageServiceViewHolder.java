/*
 * Shows one service row with its name, its price and a checkbox that mirrors the service's checked
 * flag. A name that matches the account key of any PaidColor gets a shared color-service title.
 * Any other name is looked up as a TorvilioService and shown with that service's title resource,
 * or left blank when the lookup returns None. Checkbox taps go through this holder's click
 * handling to the listener that the adapter sets.
 */
package uz.avtoelon.aps.apsservicepack.u441onstructor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import uz.avtoelon.R;
import uz.avtoelon.aps.apsservicepack.ApsPackService;
import uz.avtoelon.base.BaseItemViewHolder;
import uz.avtoelon.base.BaseViewHolder;
import uz.avtoelon.model.TorvilioService;
import uz.avtoelon.model.PaidColor;

public class ApsConstructorPackageServiceViewHolder
        extends BaseItemViewHolder<ApsPackService, BaseViewHolder.OnHolderClickListener> {

    private TextView mServiceName;
    private TextView mServicePrice;
    private CheckBox mServiceCheckBox;

    public ApsConstructorPackageServiceViewHolder(View itemView) {
        super(itemView);

        mServiceName = itemView.findViewById(R.id.aps_constructor_package_service_name);
        mServicePrice = itemView.findViewById(R.id.aps_constructor_package_service_price);
        mServiceCheckBox = itemView.findViewById(R.id.aps_constructor_package_service_checkbox);

        // The holder itself handles checkbox clicks; the adapter sets itself as the holder's
        // listener when it binds the row.
        mServiceCheckBox.setOnClickListener(this);
    }

    @Override
    public void onBind(final ApsPackService apsPackService) {

        // Color services are checked first, so a name that matches a PaidColor account key never
        // goes through the TorvilioService lookup.
        boolean isColor = hasColorService(apsPackService.getName());

        if (isColor) {
            mServiceName.setText(R.string.aps_constructor_color_service_title);
        } else {
            TorvilioService service = TorvilioService.getService(apsPackService.getName());
            // For names that map to TorvilioService.None, the title view is cleared.
            if (service != TorvilioService.None) {
                mServiceName.setText(service.titleRes);
            } else {
                mServiceName.setText("");
            }
        }

        // The price comes from the service and is formatted with the basic package service price
        // string.
        mServicePrice.setText(itemView.getContext()
                .getString(R.string.aps_basic_package_service_price, apsPackService.getPrice()));

        // The checkbox is set from the model on every bind, so a recycled row shows this service's
        // state; setChecked does not fire the click listener.
        mServiceCheckBox.setChecked(apsPackService.isChecked());
    }

    /**
     * Scans all PaidColor values and compares the name with each accountKey; the name must be
     * non-null, because equals is called on it.
     */
    private boolean hasColorService(String name) {
        PaidColor[] paidColors = PaidColor.values();
        for (PaidColor paidColor : paidColors) {
            if (name.equals(paidColor.accountKey)) {
                return true;
            }
        }
        return false;
    }
}

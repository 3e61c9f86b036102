/*
 * Abstract base for list item holders that bind an ApsPackage; subclasses implement the binding
 * and accept a PackageChoiceListener.
 */
package uz.avtoelon.aps.apsservicepack;

import android.view.View;

import uz.avtoelon.base.BaseItemViewHolder;
import uz.avtoelon.base.BaseViewHolder;

public abstract class ApsPackageViewHolder extends BaseItemViewHolder<ApsPackage, BaseViewHolder.OnHolderClickListener> {

    public abstract void setPackageChoiceListener(PackageChoiceListener packageChoiceListener);

    public ApsPackageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public abstract void onBind(ApsPackage apsPackage);

}

/*
 * Card variant of the demo-package row: it binds the same way as the base holder, but overrides
 * imageSizeFromServer so photo paths get the larger card size suffix.
 */
package uz.avtoelon.ui.adapter.advertlist;

import android.view.View;

import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;

public class DemoPackageViewHolderCard extends DemoPackageViewHolder
{
    public static final String IMAGE_SIZE_FOR_LIST = "-440x330.jpg";

    public DemoPackageViewHolderCard(View itemView, ImageLoaderRequestFactory imageLoadManager)
    {
        super(itemView, imageLoadManager);
        initView(itemView);
    }

    @Override
    protected String imageSizeFromServer()
    {
        return IMAGE_SIZE_FOR_LIST;
    }
}

/*
 * Supplies similar adverts to a RecyclerView, creating one SimilarAdvertViewHolder per row and
 * handing each the image request factory and load status listener the adapter holds. The adapter
 * also listens to holder clicks and forwards the position and the advert at that position to the
 * item click listener, when one is set.
 */
package uz.avtoelon.advert.details.similar.presentation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener;

import uz.avtoelon.R;
import uz.avtoelon.base.BaseRecycleViewAdapter;
import uz.avtoelon.base.BaseViewHolder;

public class SimilarAdvertsAdapter extends BaseRecycleViewAdapter<AdvertisementV2,
        BaseRecycleViewAdapter.OnItemClickListener<AdvertisementV2>,
        AdvertisementV2, SimilarAdvertViewHolder> implements BaseViewHolder.OnHolderClickListener {
    /**
     * Set through setImageLoadManager rather than the constructor; each holder keeps the instance
     * it was given when created, so it should be set before the first rows are created.
     */
    private ImageLoaderRequestFactory mImageLoadManager;

    private ImageLoadStatusListener mImageLoadStatusListener;

    public SimilarAdvertsAdapter(ImageLoadStatusListener imageLoadStatusListener) {
        mImageLoadStatusListener = imageLoadStatusListener;
    }

    @Override
    protected AdvertisementV2 convertTo(AdvertisementV2 model) {
        return model;
    }

    @Override
    protected SimilarAdvertViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_advert_similar, parent, false);
        return new SimilarAdvertViewHolder(view, mImageLoadManager, mImageLoadStatusListener);
    }

    @Override
    protected void onBindItemViewHolderListener(SimilarAdvertViewHolder holder, int position) {
        // Each bind registers this adapter as the holder's click listener, which routes card
        // clicks into onHolderClicked.
        holder.onBindListener(SimilarAdvertsAdapter.this);
    }

    @Override
    protected void onBindItemViewHolderPosition(SimilarAdvertViewHolder holder, int position) {
        holder.onBind(getItem(position));
    }

    @Override
    public void onHolderClicked(int pos, View v) {
        // With no item click listener set, the click is simply dropped.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClicked(this, pos, getItem(pos), v);
        }
    }

    public void setImageLoadManager(ImageLoaderRequestFactory imageLoadManager) {
        this.mImageLoadManager = imageLoadManager;
    }
}

/*
 * Adapts a list of similar advertisements into SimilarAdvertViewHolder cards and acts as the click
 * listener for each holder. Each holder is given the image request factory and the load-status
 * listener when it is created. A holder click is turned into an item click that carries the
 * adapter, the position and the item.
 */
package uz.torvilio.advert.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener;

import uz.torvilio.R;
import uz.torvilio.base.BaseRecycleViewAdapter;
import uz.torvilio.base.BaseViewHolder;
import uz.torvilio.data.AdvertisementBuilder;

public class SimilarAdvertsAdapter
        extends BaseRecycleViewAdapter<
        AdvertisementBuilder,
        BaseRecycleViewAdapter.OnItemClickListener<AdvertisementBuilder>,
        AdvertisementBuilder,
        SimilarAdvertViewHolder>
        implements BaseViewHolder.OnHolderClickListener {

    /**
     * The holder receives this at construction, so setImageLoadManager must be called before any
     * holders are created; earlier holders keep the old value.
     */
    private ImageLoaderRequestFactory mImageLoadManager;
    private ImageLoadStatusListener mImageLoadStatusListener;

    public SimilarAdvertsAdapter(ImageLoadStatusListener imageLoadStatusListener) {
        mImageLoadStatusListener = imageLoadStatusListener;
    }

    @Override
    protected SimilarAdvertViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_item_advert_similar, parent, false);

        return new SimilarAdvertViewHolder(itemView, mImageLoadManager, mImageLoadStatusListener);
    }

    @Override
    protected void onBindItemViewHolderListener(SimilarAdvertViewHolder holder, int position) {
        // Registers the adapter as the holder's click target on every bind.
        holder.onBindListener(this);
    }

    @Override
    protected void onBindItemViewHolderPosition(SimilarAdvertViewHolder holder, int position) {
        holder.onBind(getItem(position));
    }

    @Override
    public void onHolderClicked(int position, View view) {
        // Clicks are dropped when no item listener is set.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClicked(this, position, getItem(position), view);
        }
    }

    public void setImageLoadManager(ImageLoaderRequestFactory imageLoadManager) {
        mImageLoadManager = imageLoadManager;
    }

    @Override
    protected AdvertisementBuilder convertTo(AdvertisementBuilder object) {
        return object;
    }
}

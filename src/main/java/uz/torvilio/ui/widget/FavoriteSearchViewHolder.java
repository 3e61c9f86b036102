/*
 * RecyclerView holder for one saved search row, showing its title, optional description, date and
 * a favourite star. bindSearch fills the views from a FavoriteSearchQueryBuilder and registers
 * this holder as the click handler for both the row and the star. onClick then tells the supplied
 * FavoriteItemClicked which target was tapped, along with the current adapter position.
 * recycleViewHolder detaches all of this again.
 */
package uz.torvilio.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uz.torvilio.R;
import uz.torvilio.model.FavoriteSearchQueryBuilder;
import uz.torvilio.ui.adapter.FavoriteItemClicked;

public class FavoriteSearchViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener
{
    private TextView mTitle;
    private TextView mDescription;
    private TextView mDate;
    private ImageView mStarImageView;
    private FavoriteItemClicked mOnClickListener;

    public FavoriteSearchViewHolder(View itemView)
    {
        super(itemView);
        initView(itemView);
    }

    /**
     * Protected so subclasses can look up other views. It runs from the constructor, before any
     * subclass fields are set.
     */
    protected void initView(View itemView)
    {

        mStarImageView = (ImageView) itemView.findViewById(R.id.layout_item_favorite_search_star);
        mTitle = itemView.findViewById(R.id.layout_item_favorite_title);
        mDescription = itemView.findViewById(R.id.layout_item_favorite_description);
        mDate = itemView.findViewById(R.id.layout_item_favorite_date);
    }

    /**
     * Click handlers are attached before the callback is stored, but onClick ignores taps while
     * the callback is null.
     */
    public void bindSearch(FavoriteSearchQueryBuilder item, FavoriteItemClicked onClickListener)
    {
        itemView.setOnClickListener(this);
        populateTitle(item);
        populateDescription(item);
        populateDate(item);
        populateFavorite(item);
        mOnClickListener = onClickListener;
    }

    private void populateDate(FavoriteSearchQueryBuilder item)
    {
        mDate.setText(item.generateDate(mDate.getContext()));
    }

    /**
     * A null or empty description hides the view with GONE so it takes no space. Otherwise the
     * text is set and the view is shown again, which matters for recycled rows.
     */
    private void populateDescription(FavoriteSearchQueryBuilder item)
    {
        String description = item.getDescription();

        if (!TextUtils.isEmpty(description)) {
            mDescription.setText(description);
            mDescription.setVisibility(View.VISIBLE);
        } else {
            mDescription.setVisibility(View.GONE);
        }
    }

    private void populateTitle(FavoriteSearchQueryBuilder item) {
        mTitle.setText(item.getTitle());
    }

    private void populateFavorite(final FavoriteSearchQueryBuilder searchBuilder)
    {
        mStarImageView.setOnClickListener(this);
        // The selected state drives the star's checked look, so whether the item is a favourite is
        // shown through the view's state, not through a different image.
        mStarImageView.setSelected(searchBuilder.isFavorite());
    }

    @Override
    public void onClick(View view) {
        if (mOnClickListener != null) {
            // Taps are told apart by view id: the star calls onFavoriteIconClicked, and any other
            // tap (the whole row) calls onFavoriteItemClicked.
            if (view.getId() == R.id.layout_item_favorite_search_star) {
                mOnClickListener.onFavoriteIconClicked(getAdapterPosition());
            } else {
                mOnClickListener.onFavoriteItemClicked(getAdapterPosition());
            }
        }
    }

    public void setOnClickListener(FavoriteItemClicked view) {
        mOnClickListener = view;
    }

    /**
     * Clears the callback and both click handlers so a recycled row sends nothing until it is
     * bound again.
     */
    public void recycleViewHolder() {
        mOnClickListener = null;
        itemView.setOnClickListener(null);
        mStarImageView.setOnClickListener(null);
    }
}

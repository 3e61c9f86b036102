/*
 * Binds one saved search to a list row: title, optional description, favorite icon state and, when
 * the first category id is 2, a notification switch. The row, the icon and the switch send clicks
 * to onClick, which passes the adapter position to the FavoriteItemClicked callback chosen by the
 * view id. Listeners are set on each bind and cleared on recycle, so a recycled holder ignores
 * clicks until it is bound again.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import uz.avtoelon.R;
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder;
import uz.avtoelon.ui.adapter.FavoriteItemClicked;

public class FavoriteSearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView mDescription;
    private TextView mTitle;

    private SwitchCompat mNotificationToggle;
    private TextView mNotificationDescription;

    private ImageView mStarImageView;

    private FavoriteItemClicked mOnClickListener;

    public FavoriteSearchViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * Runs from the constructor, so the views exist before the first bindSearch.
     */
    protected void initView(View itemView) {
        mStarImageView = (ImageView) itemView.findViewById(R.id.layout_item_favorite_search_heart_icon_ab_test);
        mTitle = (TextView) itemView.findViewById(R.id.layout_item_favorite_title_ab_test);
        mDescription = (TextView) itemView.findViewById(R.id.layout_item_favorite_description_ab_test);

        mNotificationDescription = (TextView) itemView.findViewById(R.id.layout_item_favorite_notification_text_ab_test);
        mNotificationToggle = (SwitchCompat) itemView.findViewById(R.id.layout_item_favorite_notification_toggle_ab_test);
    }

    public void bindSearch(FavoriteSearchQueryBuilder item, FavoriteItemClicked onClickListener) {
        // Set on every bind because recycleViewHolder clears the row and icon listeners.
        itemView.setOnClickListener(this);

        populateTitle(item);
        populateDescription(item);
        populateFavorite(item);
        populateNotification(item);

        mOnClickListener = onClickListener;
    }

    private void populateDescription(FavoriteSearchQueryBuilder item) {
        // TextUtils.isEmpty is true for null or empty text; GONE removes the description's space
        // from the row.
        if (!TextUtils.isEmpty(item.getDescription())) {
            mDescription.setText(item.getDescription());
            mDescription.setVisibility(View.VISIBLE);
        } else {
            mDescription.setVisibility(View.GONE);
        }
    }

    private void populateTitle(FavoriteSearchQueryBuilder item) {
        mTitle.setText(item.getTitle());
    }

    private void populateFavorite(FavoriteSearchQueryBuilder item) {
        mStarImageView.setOnClickListener(this);
        mStarImageView.setSelected(item.isFavorite());
    }

    private void populateNotification(FavoriteSearchQueryBuilder item) {
        // The size check keeps get(0) from throwing on an empty list; a row that fails either test
        // hides both the switch and its caption.
        if (item.getCatIds().size() > 0 && item.getCatIds().get(0) == 2) {
            mNotificationToggle.setOnClickListener(this);
            mNotificationDescription.setText(R.string.layout_item_favorite_notification_text);
            mNotificationDescription.setVisibility(View.VISIBLE);
            mNotificationToggle.setVisibility(View.VISIBLE);
            mNotificationToggle.setChecked(item.getIsNotificationEnabled());
        } else {
            mNotificationDescription.setVisibility(View.GONE);
            mNotificationToggle.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        // Null after recycleViewHolder until the next bind, so clicks in that window are dropped.
        if (mOnClickListener == null) {
            return;
        }

        // The heart icon, the notification switch and the row itself each reach a different
        // callback. getAdapterPosition can be RecyclerView.NO_POSITION while a layout is pending,
        // and it is passed on unchanged.
        int id = view.getId();
        if (id == R.id.layout_item_favorite_search_heart_icon_ab_test) {
            mOnClickListener.onFavoriteIconClicked(getAdapterPosition());
        } else if (id == R.id.layout_item_favorite_notification_toggle_ab_test) {
            mNotificationToggle.setChecked(!mNotificationToggle.isChecked());
            mOnClickListener.onFavoriteNotificationToggleClicked(getAdapterPosition());
        } else {
            mOnClickListener.onFavoriteItemClicked(getAdapterPosition());
        }
    }

    /**
     * Called from the adapter's onViewRecycled; clears the callback and the row and icon
     * listeners.
     */
    public void recycleViewHolder() {
        mOnClickListener = null;
        itemView.setOnClickListener(null);
        mStarImageView.setOnClickListener(null);
    }

    public void setOnClickListener(FavoriteItemClicked onClickListener) {
        mOnClickListener = onClickListener;
    }
}

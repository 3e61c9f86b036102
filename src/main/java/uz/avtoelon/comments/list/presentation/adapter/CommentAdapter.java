/*
 * Shows comment threads in a RecyclerView, one card for each entry of an ordered map from a
 * top-level comment to its replies, followed by a single footer spacer as the last row. Each card
 * builds its rows at bind time: a header, then one text or link-preview view for each content
 * piece, repeated for every reply after a separator. Link previews are looked up by advert id in a
 * builder cache that only the two-argument update fills. Header buttons, popup menu items and
 * preview taps are all forwarded to the OnCommentClickListener given to the constructor. The reply
 * button is wired up only when the injected Fetcher reports "torvilio_comments_enabled" as true.
 */
package uz.avtoelon.comments.list.presentation.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kz.albevo.fetcher.Fetcher;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Comment;
import kz.albevo.sdk.api.models.Counter;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.AppSettings;
import uz.avtoelon.R;
import uz.avtoelon.comments.post.presentation.OnCommentClickListener;
import uz.avtoelon.data.AdvertisementBuilder;
import uz.avtoelon.ui.adapter.advertlist.AdvertPhotoPlaceholderFactory;
import uz.avtoelon.ui.widget.LoadableView;
import uz.avtoelon.util.AppUtils;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    /**
     * Only the last adapter position uses the footer type; every earlier position is a comment
     * card.
     */
    private final static int CARD_VIEW_TYPE = 0;
    private final static int FOOTER_SPACE_TYPE = 1;
    private final static String TAG = Logger.makeLogTag("CommentAdapter");

    private OnCommentClickListener mListener;
    private ImageLoaderRequestFactory mImageLoadManager;
    /**
     * Keys are top-level comments and values are the replies drawn inside the same card; the
     * LinkedHashMap's insertion order is what maps adapter position n to the n-th entry.
     */
    private Map<Comment, List<Comment>> mComments;
    /**
     * Advert id to builder for link previews; a present key with a null value makes its preview
     * show as outdated.
     */
    private Map<Long, AdvertisementBuilder> mBuilderCache = new HashMap<>();
    /**
     * Decides which popup items appear for every comment, together with whether the current user
     * wrote it.
     */
    private boolean mIsAdvertOwner;
    private AdvertPhotoPlaceholderFactory mAdvertPhotoPlaceholderFactory;
    /**
     * Resolved from Koin when the adapter is created; read on every header bind to check the
     * comments flag.
     */
    private Fetcher mFetcher = KoinJavaComponent.<Fetcher>get(Fetcher.class);

    public CommentAdapter(final boolean isAdvertOwner,
                          final Map<Comment, List<Comment>> comments,
                          final OnCommentClickListener listener,
                          final ImageLoaderRequestFactory imageLoadManager,
                          final AdvertPhotoPlaceholderFactory advertPhotoPlaceholderFactory) {
        // Copied into the adapter's own LinkedHashMap, so update clears and refills this copy
        // rather than the caller's map, keeping the caller's iteration order; a null map fails
        // here.
        mComments = new LinkedHashMap<>(comments);
        mListener = listener;
        mIsAdvertOwner = isAdvertOwner;
        mImageLoadManager = imageLoadManager;
        mAdvertPhotoPlaceholderFactory = advertPhotoPlaceholderFactory;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case CARD_VIEW_TYPE: {
                final View view = inflater.inflate(R.layout.layout_item_comment_card, parent, false);
                return new CommentCardViewHolder(view);
            }
            case FOOTER_SPACE_TYPE: {
                final View view = inflater.inflate(R.layout.layout_item_comment_footer, parent, false);
                return new CommentFooterViewHolder(view);
            }
            default:
                throw new IllegalArgumentException(viewType + " is not defined");
        }
    }

    @Override
    public int getItemViewType(final int position) {
        if (position == getItemCount() - 1) {
            return FOOTER_SPACE_TYPE;
        }
        return CARD_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, final int position) {
        if (holder instanceof CommentCardViewHolder) {
            int i = 0;
            for (Map.Entry<Comment, List<Comment>> comment : mComments.entrySet()) {
                if (i++ == position) {
                    holder.onBind(comment.getKey(), comment.getValue());
                }
            }
        }
    }

    @Override
    public void onViewRecycled(CommentViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onRecycled();
    }

    @Override
    public int getItemCount() {
        final int footerViewsCount = 1;
        return mComments != null
                ? mComments.size() + footerViewsCount
                : 0;
    }

    /**
     * Replaces the threads in place and redraws all rows; the builder cache is left as it was.
     */
    public void update(final Map<Comment, List<Comment>> commentsMap) {
        mComments.clear();
        mComments.putAll(commentsMap);
        notifyDataSetChanged();
    }

    /**
     * The cache is replaced before the comments so that the redraw triggered by update already
     * finds the new builders.
     */
    public void update(final Map<Comment, List<Comment>> commentsMap,
                       final Map<Long, AdvertisementBuilder> commentAdverts) {
        mBuilderCache.clear();
        mBuilderCache.putAll(commentAdverts);
        update(commentsMap);
    }

    /**
     * Base for both row kinds: onBind receives a top-level comment and its replies, onRecycled
     * tears down what binding built.
     */
    public abstract class CommentViewHolder extends RecyclerView.ViewHolder {
        public CommentViewHolder(final View itemView) {
            super(itemView);
        }

        public abstract void onRecycled();

        public abstract void onBind(final Comment comment, final List<Comment> subComments);
    }

    /**
     * Plain holder for views inflated inside a card; it is not a RecyclerView holder and only
     * keeps the root view.
     */
    private abstract static class ViewHolder {

        protected final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * Blank spacer after the last card, with nothing to bind or clear.
     */
    private class CommentFooterViewHolder extends CommentViewHolder {

        public CommentFooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onRecycled() {
            // do nothing
        }

        @Override
        public void onBind(Comment comment, List<Comment> subComments) {
            // do nothing
        }
    }

    /**
     * Holds the LinearLayout that all of one thread's rows are added into.
     */
    public class CommentCardViewHolder extends CommentViewHolder {

        private LinearLayout mLinearLayout;
        private LayoutInflater mInflater;

        public CommentCardViewHolder(final View itemView) {
            super(itemView);
            mLinearLayout = itemView.findViewById(R.id.layout_item_comment_card_linear_layout);
            mInflater = LayoutInflater.from(itemView.getContext());
        }

        @Override
        public void onRecycled() {
            mLinearLayout.removeAllViews();
        }

        @Override
        public void onBind(final Comment comment, final List<Comment> subComments) {
            appendViewItem(comment);
            for (final Comment sub : subComments) {
                final View separator = mInflater.inflate(R.layout.layout_item_separator, mLinearLayout, false);
                mLinearLayout.addView(separator);
                appendViewItem(sub);
            }
        }

        /**
         * Adds the header first, then one view per content pair in the order getContents returns
         * them.
         */
        private void appendViewItem(final Comment comment) {
            final View viewHeader = mInflater.inflate(R.layout.layout_item_comment_header, mLinearLayout, false);
            final HeaderViewHolder holder = new HeaderViewHolder(viewHeader);
            holder.onBindViewHolder(comment);
            mLinearLayout.addView(holder.itemView);
            final List<Pair<Comment.CommentType, String>> contents = comment.getContents();
            for (Pair<Comment.CommentType, String> content : contents) {
                final View view = getView(comment, content);
                mLinearLayout.addView(view);
            }
        }

        /**
         * Text pieces become HTML text rows and Link pieces become advert previews; any other type
         * throws. The holder is not stored, only its view is returned, and a preview holder stays
         * reachable as its view's click listener.
         */
        private View getView(final Comment comment, final Pair<Comment.CommentType, String> content) {
            final ViewHolder viewHolder;
            switch (content.first) {
                case Text: {
                    final View view = mInflater.inflate(R.layout.layout_item_comment_text, mLinearLayout, false);
                    viewHolder = new TextViewHolder(view);
                    ((TextViewHolder) viewHolder).onBindViewHolder(content.second, comment);
                    break;
                }
                case Link: {
                    final View view = mInflater.inflate(R.layout.layout_item_comment_preview, mLinearLayout, false);
                    viewHolder = new PreviewViewHolder(view);
                    ((PreviewViewHolder) viewHolder).onBindViewHolder(content.second);
                    break;
                }
                default:
                    throw new IllegalArgumentException(content.first.name() + " is not defined");
            }
            return viewHolder.itemView;
        }
    }

    /**
     * Header row with the author and time line, a reply button and an options button; both buttons
     * send clicks to onClick, which reads the comment back from the button's tag.
     */
    private class HeaderViewHolder extends ViewHolder implements View.OnClickListener {

        private TextView mNameView;
        private ImageButton mOptionalButton;
        private ImageButton mReplyButton;

        public HeaderViewHolder(final View itemView) {
            super(itemView);
            mNameView = itemView.findViewById(R.id.layout_item_comment_text_view_name);
            mReplyButton = itemView.findViewById(R.id.layout_item_comment_header_reply);
            mOptionalButton = itemView.findViewById(R.id.layout_item_comment_header_optional);
            // Runs before any binding; when the flag is false the reply button gets no click
            // listener and keeps its layout visibility.
            enableReplyCommentView();
            mOptionalButton.setOnClickListener(this);
        }

        /**
         * The created time is parsed as ISO 8601, the date is formatted as "d MMMM" in the app
         * locale and the time as "HH:mm" in the device default locale, then both go into the time
         * format string.
         */
        public void onBindViewHolder(final Comment comment) {
            final Context context = itemView.getContext();
            final String title = comment.getName();
            showReplyButton();
            try {
                final Date commentCreateDate = Utils.formatDate(comment.getCreatedAt(), "iso_8601");
                final String date = AppUtils.formatDate(commentCreateDate, "d MMMM", LocaleHelper.getInstance().getLocale());
                final String time = AppUtils.formatDate(commentCreateDate, "HH:mm", Locale.getDefault());
                // Plain spaces become non-breaking spaces so the date and time wrap as one unit.
                final String timeFormat = context.getString(R.string.layout_item_comment_time_format, date, time).replaceAll("[ ]", "\u00A0");
                final int color = ContextCompat.getColor(context, R.color.layout_item_comment_footer_black);
                final String timeLine = title + "\t" + timeFormat;
                final Spannable text = new SpannableString(timeLine);
                // For the name "Ali" the spans cover index 3 to the end, so the tab and the time
                // are drawn at 0.8 size in the footer colour while the name keeps the default
                // style.
                text.setSpan(new RelativeSizeSpan(0.8F), title.length(), timeLine.length(), 0);
                text.setSpan(new ForegroundColorSpan(color), title.length(), timeLine.length(), 0);
                mNameView.setText(text);
            } catch (ParseException e) {
                Logger.e(TAG, e.getLocalizedMessage(), e);
                // If the date cannot be parsed the header shows the name alone.
                mNameView.setText(title);
            }
            // The tags carry the comment to onClick, since one listener serves both buttons.
            mReplyButton.setTag(comment);
            mOptionalButton.setTag(comment);
        }


        @Override
        public void onClick(final View view) {
            final Comment comment = (Comment) view.getTag();
            switch (view.getId()) {
                case R.id.layout_item_comment_header_reply:
                    mListener.onReply(comment);
                    break;
                case R.id.layout_item_comment_header_optional:
                    showOptionalPopupWindow(comment);
                    break;
                case R.id.layout_item_comment_popup_report:
                    mListener.onComplain(comment);
                    break;
                case R.id.layout_item_comment_popup_delete:
                    mListener.onDelete(comment);
                    break;
                default:
                    break;
            }
        }

        /**
         * Does nothing when the flag is false, leaving the layout's visibility in place.
         */
        private void showReplyButton() {
            if (!isCommentsEnabled()) {
                return;
            }
            mReplyButton.setVisibility(View.VISIBLE);
        }

        private void hideReplyButton() {
            if (!isCommentsEnabled()) {
                return;
            }
            mReplyButton.setVisibility(View.INVISIBLE);
        }

        private void enableReplyCommentView() {
            if (!isCommentsEnabled()) {
                return;
            }
            showReplyButton();
            mReplyButton.setOnClickListener(this);
        }

        /**
         * Read on each call, so the flag's current value applies at every bind.
         */
        private boolean isCommentsEnabled() {
            return mFetcher.getBoolean("torvilio_comments_enabled");
        }

        /**
         * Between report and delete, the advert owner or the comment's author sees only delete and
         * everyone else sees only report.
         */
        private void showOptionalPopupWindow(final Comment comment) {
            PopupMenu popup = new PopupMenu(itemView.getContext(), mOptionalButton);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.layout_item_comment_popup_menu, popup.getMenu());
            if (mIsAdvertOwner || isCommentOwner(comment)) {
                popup.getMenu().removeItem(R.id.layout_item_comment_popup_report);
            }
            if (!mIsAdvertOwner && !isCommentOwner(comment)) {
                popup.getMenu().removeItem(R.id.layout_item_comment_popup_delete);
            }
            popup.setOnMenuItemClickListener(new CommentPopupListener(comment));
            popup.show();
        }

        /**
         * Without a signed-in user nobody is treated as the author; otherwise the comment's user
         * id is compared with the user's global id.
         */
        private boolean isCommentOwner(final Comment comment) {
            final User user = User.getCurrentUser();
            if (user == null) {
                return false;
            }
            return comment.getUserId() == user.getGlobalId();
        }
    }

    /**
     * Renders the piece as HTML and colours it by the comment's isOwner flag.
     */
    private class TextViewHolder extends ViewHolder {

        private TextView mTextView;

        public TextViewHolder(final View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.layout_item_comment_text_view);
        }

        public void onBindViewHolder(final String text, final Comment comment) {
            mTextView.setText(Html.fromHtml(text));
            final int color = comment.isOwner()
                    ? R.color.layout_item_comment_la_palma
                    : R.color.fragment_advert_details_black_85;
            mTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), color));
        }
    }

    /**
     * Card previewing an advert linked from a comment; tapping it opens the advert unless the
     * advert is in moderation.
     */
    private class PreviewViewHolder extends ViewHolder implements View.OnClickListener {

        private ImageView mImageView;
        private TextView mPriceView;
        private TextView mModelView;
        private TextView mDescrView;
        private TextView mAddressView;
        private View mHolderView;
        private View mOutdatedView;
        private View mModerateView;
        private LoadableView mProgressView;
        /**
         * Set by setViewInModeration and checked first in onClick to ignore taps.
         */
        private boolean mInModeration;

        public PreviewViewHolder(final View itemView) {
            super(itemView);
            mHolderView = itemView.findViewById(R.id.layout_item_comment_preview_relative_holder);
            mPriceView = itemView.findViewById(R.id.layout_item_comment_preview_text_view_price);
            mModelView = itemView.findViewById(R.id.layout_item_comment_preview_text_view_model);
            mDescrView = itemView.findViewById(R.id.layout_item_comment_preview_text_view_description);
            mAddressView = itemView.findViewById(R.id.layout_item_comment_preview_text_view_address);
            mImageView = itemView.findViewById(R.id.layout_item_comment_preview_image_view);
            mOutdatedView = itemView.findViewById(R.id.layout_item_comment_preview_text_view_outdated);
            mProgressView = itemView.findViewById(R.id.layout_item_comment_preview_progress);
            mModerateView = itemView.findViewById(R.id.layout_comment_in_moderate_view);
            itemView.setOnClickListener(this);
        }

        /**
         * The id is the text after the last slash, so ".../12345" gives 12345; an id missing from
         * the cache leaves the views in their inflated state, while a null builder or a
         * non-numeric id shows the outdated state.
         */
        public void onBindViewHolder(final String text) {
            String advertId = text.substring(text.lastIndexOf("/") + 1);
            try {
                final long id = Long.parseLong(advertId);
                if (mBuilderCache.containsKey(id)) {
                    final AdvertisementBuilder builder = mBuilderCache.get(id);
                    if (builder != null) {
                        showPreviewAdvert(builder);
                    } else {
                        stopProgress(false);
                    }
                }
            } catch (final NumberFormatException e) {
                Logger.e(TAG, e.getLocalizedMessage(), e);
                stopProgress(false);
            }
        }

        private void startProgress() {
            mHolderView.setVisibility(View.GONE);
            mOutdatedView.setVisibility(View.GONE);
            mProgressView.startLoading();
        }

        /**
         * On success the preview card is shown and the outdated label hidden, on failure the
         * reverse; loading stops either way.
         */
        private void stopProgress(final boolean success) {
            if (!success) {
                mHolderView.setVisibility(View.GONE);
                mOutdatedView.setVisibility(View.VISIBLE);
            } else {
                mHolderView.setVisibility(View.VISIBLE);
                mOutdatedView.setVisibility(View.GONE);
            }
            mProgressView.stopLoading();
        }

        /**
         * Archived, deleted, pay-limited, draft or rejected adverts show as outdated; any other
         * advert is filled in, shown and faded in.
         */
        private void showPreviewAdvert(final AdvertisementBuilder builder) {
            if (isAdvertInArchive(builder)) {
                stopProgress(false);
                return;
            }
            setPreviewView(builder);
            stopProgress(true);
            setAnimation(mHolderView);
        }

        /**
         * Adverts in edit storage or with the MODER status are still previewed, but marked and
         * made not clickable.
         */
        private boolean isAdvertInModeration(final AdvertisementBuilder builder) {
            return builder.getAdvertisement().getStorageId() == Storage.EDIT
                   ||
                   builder.getAdvertisement().getStatus() == Counter.Status.MODER;
        }

        private boolean isAdvertInArchive(final AdvertisementBuilder builder) {
            return builder.getAdvertisement().getStorageId() == Storage.ARCHIVE
                   ||
                   builder.getAdvertisement().getStorageId() == Storage.DELETE
                   ||
                   builder.getAdvertisement().getStatus() == Counter.Status.LIMIT_PAY
                   ||
                   builder.getAdvertisement().getStatus() == Counter.Status.DRAFT
                   ||
                   builder.getAdvertisement().getStatus() == Counter.Status.REJECTED;
        }

        /**
         * Fades the view from fully transparent to opaque on API 12 and above; older versions just
         * make it visible.
         */
        private void setAnimation(View view) {
            view.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                view.setAlpha(0F);
                view.animate().alpha(1F);
            }
        }

        /**
         * Shows the moderation badge, recolours the title and turns off preview taps for this
         * holder.
         */
        private void setViewInModeration() {
            mModerateView.setVisibility(View.VISIBLE);
            mModelView.setTextColor(itemView.getContext().getResources().getColor(R.color.layout_comment_exchange_car_in_moderate_title));
            mInModeration = true;
        }

        /**
         * The price uses the currency from AppSettings; a price of zero or less hides the price
         * view with INVISIBLE, so its space stays in the layout.
         */
        private void setPreviewView(final AdvertisementBuilder builder) {
            final String currency = AppSettings.getCurrency();
            final long price = builder.getAdvertisement().getPrice(currency);
            if (isAdvertInModeration(builder)) setViewInModeration();
            mModelView.setText(builder.getTitle(itemView.getContext()));
            mDescrView.setText(builder.getInListDescription(itemView.getContext()));
            mAddressView.setText(builder.getRegion());
            // The advert id stored here is what onClick uses to find the builder again.
            itemView.setTag(builder.getAdvertisement().getId());
            if (price > 0) {
                mPriceView.setVisibility(View.VISIBLE);
                ResourceManager resourceManager = KoinJavaComponent.<ResourceManager>get(ResourceManager.class);
                mPriceView.setText(AppUtils.getRoundedPriceWithSymbol(builder.getAdvertisement(), currency, resourceManager));

            } else {
                mPriceView.setVisibility(View.INVISIBLE);
            }
            final List<Photo> photos = builder.getAdvertisement().getPhotos();
            // Missing photos, or a first photo without a path, fall back to a placeholder chosen
            // by section.
            if (photos == null || photos.size() == 0) {
                handleEmptyPhoto(builder.getAdvertisement().getSectionId());
                return;
            }
            final String path = photos.get(0).getImagePath();
            if (path == null) {
                handleEmptyPhoto(builder.getAdvertisement().getSectionId());
                return;
            }
            // Loads the first photo at the image view's current size, showing the no-photo
            // drawable if the load fails.
            mImageLoadManager.load(path)
                    .resize(mImageView.getWidth(), mImageView.getHeight())
                    .errorResource(R.drawable.ic_no_photo)
                    .into(mImageView);
        }

        /**
         * Uses the placeholder drawable that the factory picks for the advert's section id.
         */
        private void handleEmptyPhoto(long sectionId) {
            final int placeholderId = mAdvertPhotoPlaceholderFactory.getPhotoPlaceHolderBySectionId(sectionId);
            mImageView.setImageResource(placeholderId);
        }

        @Override
        public void onClick(View view) {
            if (mInModeration) {
                return;
            }
            final Object tag = view.getTag();
            if (tag != null) {
                final long id = (long) tag;
                if (mBuilderCache.containsKey(id)) {
                    final AdvertisementBuilder builder = mBuilderCache.get(id);
                    mListener.onPreview(builder.getAdvertisement());
                }
            }
        }
    }

    /**
     * Ties one popup to the comment it was opened for; delete and report go to the listener and
     * return true, any other item returns false so it is not handled here.
     */
    private class CommentPopupListener implements PopupMenu.OnMenuItemClickListener {

        private Comment mComment;

        public CommentPopupListener(final Comment comment) {
            mComment = comment;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.layout_item_comment_popup_delete:
                    mListener.onDelete(mComment);
                    return true;
                case R.id.layout_item_comment_popup_report:
                    mListener.onComplain(mComment);
                    return true;
                default:
                    return false;
            }
        }
    }
}

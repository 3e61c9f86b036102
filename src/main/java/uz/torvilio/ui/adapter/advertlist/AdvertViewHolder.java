/*
 * Binds one advertisement to a reusable RecyclerView row. bindAdvertisement fills the price, paid
 * color, thumbnail, favorite icon, texts, dividers, archive label, rent terms, expiration notice
 * and restore button; bindPacks fills the applied-packages list on its own. Because a holder is
 * reused across rows, most steps set both the shown and the hidden state of their views rather
 * than relying on layout defaults. The thumbnail loads asynchronously through the image loader.
 * Its callbacks show or hide an error view that is inflated lazily from a ViewStub, and store a
 * shared-element transition tag on the item view. Clicks on the row, the favorite icon and the
 * restore button all go through onClick to the listener given at bind time, which onRecycle
 * clears.
 */
package uz.torvilio.ui.adapter.advertlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.imageload.listeners.DefaultImageLoadProgressListenerKt;
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener;
import kz.albevo.sdk.util.Utils;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.AppSettings;
import uz.torvilio.R;
import uz.torvilio.advertlist.presentation.RentTermsDelegate;
import uz.torvilio.aps.apsservicepack.ApsPackage;
import uz.torvilio.base.BaseItemViewHolder;
import uz.torvilio.base.BaseViewHolder;
import uz.torvilio.data.AdvertisementBuilder;
import uz.torvilio.model.TorvilioService;
import uz.torvilio.ui.adapter.AdvertStatisticsPackageAdapter;
import uz.torvilio.util.AnimationUtils;
import uz.torvilio.util.AppUtils;
import uz.torvilio.util.ColorUtils;

/**
 * Holds view references looked up once in initView, plus the image loader, resource manager and
 * rent-terms delegate injected through the constructor; per-row data arrives only through the bind
 * methods.
 */
public class AdvertViewHolder extends BaseItemViewHolder<AdvertisementBuilder, BaseViewHolder.OnHolderClickListener>
        implements View.OnClickListener {

    /**
     * Events carry the adapter position; sharedView is whichever view was clicked, so it is the
     * item view for row clicks and the restore button for that button's clicks.
     */
    public interface OnAdvertItemClickListener {
        void onAdvertItemClicked(int pos, View sharedView);

        void onFavoriteIconClicked(int pos);
    }

    protected TextView mPlaceAndDateTextView;
    protected TextView mPriceTextView;
    protected TextView mTitleTextView;
    protected TextView mPhotosNumberTextView;
    protected TextView mDetailsTextView;
    protected ImageView mThumbnailImageView;
    protected ImageView mFavoriteImageView;
    protected View mPaidColoringView;
    protected TextView mTorgTextView;

    protected View mModerationView;
    protected View mErrorView;
    /**
     * mErrorView stays null until the first load error inflates this stub; after inflation the
     * stub has no parent, and setVisibility on it is applied to the inflated view.
     */
    protected ViewStub mErrorViewStub;

    protected OnAdvertItemClickListener mItemClickListener;

    protected View mArchiveLabel;

    private View mRentTermsView;
    private TextView mRentTermsPaymentTextView;
    private RentTermsDelegate mRentTermsDelegate;
    private ResourceManager mResourceManager;

    protected TextView mNoticeView;
    protected RecyclerView mAppliedPackRecyclerView;

    protected View mSimpleDivider;
    protected View mGradientDivider;
    protected Button mRestoreAdvertButton;
    /**
     * Creates the thumbnail load request; each load attaches a per-load callback that updates the
     * error view and transition tag.
     */
    private ImageLoaderRequestFactory mImageLoadManager;
    private ImageLoadStatusListener mImageLoadStatusListener;
    /**
     * Replaced with a new adapter on every bind that shows packs.
     */
    private AdvertStatisticsPackageAdapter mUsedPackagesAdapter;
    /**
     * Suffix that replaces "-full.jpg" in photo URLs to request the list-sized thumbnail;
     * subclasses return another suffix from imageSizeFromServer.
     */
    public static final String IMAGE_SIZE_FOR_LIST = "-224x168.jpg";

    public AdvertViewHolder(View itemView, final ImageLoaderRequestFactory imageLoadManager,
            final ResourceManager resourceManager, RentTermsDelegate rentTermsDelegate,
                            final ImageLoadStatusListener imageLoadStatusListener) {
        super(itemView);

        mImageLoadManager = imageLoadManager;
        mResourceManager = resourceManager;
        mRentTermsDelegate = rentTermsDelegate;
        mImageLoadStatusListener = imageLoadStatusListener;

        // initView runs inside the constructor, so an override in a subclass executes before that
        // subclass's own field initializers have run.
        initView(itemView);
    }

    /**
     * findViewById returns null for an id the inflated layout lacks; bindAdvertisement null-checks
     * the dividers, archive label and notice view for that case.
     */
    protected void initView(View itemView) {
        mThumbnailImageView = itemView.findViewById(R.id.layout_item_adv_image_view_thumbnail);
        mPaidColoringView = itemView.findViewById(R.id.layout_item_adv_view_paid_coloring);
        mPriceTextView = itemView.findViewById(R.id.layout_item_adv_text_view_price);
        mTitleTextView = itemView.findViewById(R.id.layout_item_adv_text_view_title);
        mPlaceAndDateTextView = itemView.findViewById(R.id.layout_item_adv_text_view_place_date);
        mPhotosNumberTextView = itemView.findViewById(R.id.layout_item_adv_text_view_photos_number);
        mDetailsTextView = itemView.findViewById(R.id.layout_item_adv_text_view_details);
        mFavoriteImageView = itemView.findViewById(R.id.layout_item_adv_image_view_favorite);
        mTorgTextView = itemView.findViewById(R.id.layout_item_adv_text_view_torg);
        mModerationView = itemView.findViewById(R.id.layout_photo_moderation_layout);
        mErrorViewStub = itemView.findViewById(R.id.layout_item_advert_error_stub);
        mArchiveLabel = itemView.findViewById(R.id.layout_item_adv_archive);
        mRentTermsView = itemView.findViewById(R.id.layout_item_adv_rent_terms);
        mRentTermsPaymentTextView = itemView.findViewById(R.id.layout_item_adv_rent_terms_payment);
        mNoticeView = itemView.findViewById(R.id.layout_item_adv_notice_text);
        mAppliedPackRecyclerView = itemView.findViewById(R.id.layout_item_advert_list_applied_pack_recycler);
        mSimpleDivider = itemView.findViewById(R.id.layout_item_advert_list_simple_divider);
        mRestoreAdvertButton = itemView.findViewById(R.id.layout_item_advert_list_button_restore_advert);
        mGradientDivider = itemView.findViewById(R.id.layout_item_advert_list_gradient_divider);
    }

    public void bindAdvertisement(@NonNull AdvertisementBuilder advertisementBuilder,
                                  OnAdvertItemClickListener itemClickListener,
                                  boolean isCanChangeFavoriteState) {
        // Passes a null price, which keeps the restore button hidden.
        bindAdvertisement(advertisementBuilder, itemClickListener, isCanChangeFavoriteState, null);
    }

    public void bindAdvertisement(@NonNull AdvertisementBuilder advertisementBuilder,
                                  OnAdvertItemClickListener itemClickListener,
                                  boolean isCanChangeFavoriteState,
                                  ApsPrice apsPrice) {
        // onBind is an empty hook here; it runs before anything is populated, so a subclass
        // override sees the builder first.
        onBind(advertisementBuilder);
        itemView.setOnClickListener(this);
        mItemClickListener = itemClickListener;

        populateAdPaidColor(advertisementBuilder);
        // Reads the currency from AppSettings on each bind, so a currency change shows once the
        // row is rebound.
        populatePrice(advertisementBuilder, AppSettings.getCurrency());
        populatePhoto(advertisementBuilder);
        populateFavorite(advertisementBuilder, isCanChangeFavoriteState);

        final Context context = itemView.getContext();
        // Storage decides the dividers, archive label and restore button below.
        final Storage advertisementStorage = advertisementBuilder.getAdvertisement().getStorageId();

        mTitleTextView.setText(advertisementBuilder.getTitle(context));

        mDetailsTextView.setText(advertisementBuilder.getInListDescription(context));
        mPlaceAndDateTextView.setText(advertisementBuilder.getRegionAndAddDate());
        // Visibility is derived from the text just set, so an empty description collapses the line
        // instead of leaving a blank gap.
        mDetailsTextView.setVisibility(TextUtils.isEmpty(mDetailsTextView.getText()) ? View.GONE : View.VISIBLE);

        mTorgTextView.setVisibility(advertisementBuilder.getAdvertisement().isTorg() ? View.VISIBLE : View.GONE);

        // LIVE and ARCHIVE count as the user's own adverts. For example, an ARCHIVE advert shows
        // the simple divider and the archive label, and shows the gradient divider only when
        // favorites cannot be changed.
        final boolean isMyAdvert = advertisementStorage == Storage.LIVE || advertisementStorage == Storage.ARCHIVE;

        if (mSimpleDivider != null) {
            mSimpleDivider.setVisibility(isMyAdvert ? View.VISIBLE : View.GONE);
        }

        if (mGradientDivider != null) {
            mGradientDivider.setVisibility(advertisementStorage == Storage.ARCHIVE && !isCanChangeFavoriteState
                    ? View.VISIBLE : View.GONE);
        }

        if (mArchiveLabel != null) {
            mArchiveLabel.setVisibility(advertisementStorage == Storage.ARCHIVE ? View.VISIBLE : View.GONE);
        }

        populateRentTerms(advertisementBuilder.getAdvertisement());

        if (mNoticeView != null) {
            // A null or empty notice text hides the notice view entirely.
            final String infoText = advertisementBuilder.getExpirationNoticeText(context);
            if (!Utils.isEmpty(infoText)) {
                // Both cases set the icon and text color because the holder is reused.
                if (! advertisementBuilder.isExpiryDateCritical()) {
                    // non-critical notice: no icon and regular text color
                    mNoticeView.setCompoundDrawables(null, null, null, null);
                    mNoticeView.setTextColor(ContextCompat.getColor(mNoticeView.getContext(),
                            R.color.fragment_advert_details_black_85));
                } else {
                    // critical notice: warning icon and red text color
                    mNoticeView.setTextColor(ContextCompat.getColor(context, R.color.paid_service_text_red));
                    mNoticeView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(context, R.drawable.ic_error_outline), null);
                }
                mNoticeView.setText(infoText);
                mNoticeView.setVisibility(View.VISIBLE);
            } else {
                mNoticeView.setVisibility(View.GONE);
            }
        }

        // Runs last; the restore button appears only for ARCHIVE storage with a non-null price.
        populateRestoreAdvertButton(context, advertisementStorage, apsPrice);
    }

    /**
     * Kept apart from bindAdvertisement, so the packages list is updated only when the caller
     * invokes this.
     */
    public void bindPacks(Storage advertisementStorage, List<ApsPackage> packs) {
        populateAppliedPack(advertisementStorage, packs);
    }

    @Override
    public void onBind(AdvertisementBuilder builder) {
    }

    /**
     * Drops the listener and click handlers so a recycled holder cannot report clicks for a stale
     * row before it is rebound.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        mItemClickListener = null;
        itemView.setOnClickListener(null);
        mFavoriteImageView.setOnClickListener(null);
    }

    protected void populateFavorite(final AdvertisementBuilder builder,
                                    boolean isCanChangeFavoriteState) {
        // Selected state mirrors the builder's favorite flag on every bind.
        mFavoriteImageView.setSelected(builder.isFavorite());

        if (isCanChangeFavoriteState) {
            mFavoriteImageView.setVisibility(View.VISIBLE);
        } else {
            // When the state cannot be changed, the icon is shown only for favorites; for example,
            // a non-favorite advert in such a list hides it.
            mFavoriteImageView.setVisibility(builder.isFavorite() ? View.VISIBLE : View.GONE);
        }

        // Set on each bind because onRecycle clears it.
        mFavoriteImageView.setOnClickListener(this);
    }

    protected void populateAdPaidColor(AdvertisementBuilder builder) {
        // Picks a color resource from the advert's color and whether it has paid packages, with
        // app_white passed as the last argument; the resource is then resolved to a color int
        // against the view's context.
        @ColorRes final int paidColor = ColorUtils.getPaidColor(builder.getAdvertisement().getColor(),
                builder.hasPaidPackages(), R.color.app_white);
        mPaidColoringView.setBackgroundColor(ContextCompat.getColor(mPaidColoringView.getContext(), paidColor));
    }

    protected void populatePrice(AdvertisementBuilder builder, String currency) {
        if (currency == null) {
            // A null currency falls back to the app setting, the same value bindAdvertisement
            // passes in.
            currency = AppSettings.getCurrency();
        }

        final Advertisement advertisement = builder.getAdvertisement();

        if (AppUtils.isAdvertisementPriceAvailable(advertisement)) {
            // ResourceManager is fetched from Koin on each call rather than taken from the
            // injected field.
            ResourceManager resourceManager = KoinJavaComponent.get(ResourceManager.class);
            mPriceTextView.setText(AppUtils.getRoundedPriceWithSymbol(advertisement, currency, resourceManager));
            mPriceTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the price's layout space, so rows without a price
            // keep the same layout.
            mPriceTextView.setVisibility(View.INVISIBLE);
        }
    }

    protected void populatePhoto(AdvertisementBuilder builder) {
        final Advertisement advertisement = builder.getAdvertisement();

        // Cleared first so a reused holder never shows the previous row's image while a new load
        // runs or when no photo is loaded.
        mThumbnailImageView.setImageDrawable(null);
        if (advertisement.hasPhotos()) {
            // Only the first photo's moderation state decides the branch; an unmoderated first
            // photo shows the moderation view and nothing is loaded.
            if (!advertisement.getPhotos().get(0).isModerated()) {
                mPhotosNumberTextView.setVisibility(View.GONE);
                mModerationView.setVisibility(View.VISIBLE);

                // ViewStub has no parent once inflated; hide the inflated error view
                if (mErrorViewStub.getParent() == null) {
                    mErrorViewStub.setVisibility(View.INVISIBLE);
                }

                if (AnimationUtils.isAnimationCompatible()) {
                    final HashMap<Integer, String> viewIdNameMap = new HashMap<>();
                    // Maps the moderation text view's id to the default transition name for the
                    // shared-element transition.
                    viewIdNameMap.put(R.id.layout_item_advert_moderation_text, AnimationUtils.getDefaultViewTransitionName());

                    // Each thumbnail state puts its own PhotoData argument in the item view's tag:
                    // 2 here, 1 for no photo, 0 with path and bitmap size after a load, and 3
                    // after an error.
                    final AnimationUtils.TransitionTag.PhotoData tagData = new AnimationUtils.TransitionTag.PhotoData(2);
                    itemView.setTag(AnimationUtils.getTransitionTag(mModerationView, String.valueOf(advertisement.getId()),
                            mModerationView.getResources().getConfiguration().orientation, viewIdNameMap, tagData ));
                }
            } else {
                // Clears the previous row's tag; loadPhoto's callback sets a new one only once the
                // load finishes.
                itemView.setTag(null);

                loadPhoto(advertisement);
            }
        } else {
            mPhotosNumberTextView.setVisibility(View.GONE);
            mModerationView.setVisibility(View.INVISIBLE);
            // With no photos, a placeholder replaces the thumbnail and both the counter and the
            // moderation view are hidden.
            mThumbnailImageView.setImageResource(R.drawable.ic_no_photo);

            // ViewStub has no parent once inflated; hide the inflated error view
            if (mErrorViewStub.getParent() == null) {
                mErrorViewStub.setVisibility(View.INVISIBLE);
            }

            if (AnimationUtils.isAnimationCompatible()) {
                final AnimationUtils.TransitionTag.PhotoData tagData = new AnimationUtils.TransitionTag.PhotoData(1);
                itemView.setTag(AnimationUtils.getTransitionTag(mThumbnailImageView, String.valueOf(advertisement.getId()),
                        mThumbnailImageView.getResources().getConfiguration().orientation, tagData));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // getAdapterPosition is read at click time, so the reported position follows items
            // that moved after binding. The favorite icon is recognized by its id; any other view
            // counts as a row click.
            int id = v.getId();

            if (id == R.id.layout_item_adv_image_view_favorite) {
                mItemClickListener.onFavoriteIconClicked(getAdapterPosition());
            } else {
                mItemClickListener.onAdvertItemClicked(getAdapterPosition(), v);
            }
        }
    }

    private void loadPhoto(final Advertisement advertisement) {
        // Also checks isEmpty, so the get(0) below cannot fail on an empty list.
        if (advertisement != null && advertisement.hasPhotos() && !advertisement.getPhotos().isEmpty()) {
            List<Photo> photos = advertisement.getPhotos();
            String path = photos.get(0).getImagePath();
            // For example, "a/b-full.jpg" becomes "a/b-224x168.jpg" here, or uses a subclass's
            // suffix; paths without "-full.jpg" load unchanged.
            if (path.contains("-full.jpg")) {
                path = path.replace("-full.jpg", imageSizeFromServer());
            }
            // path is reassigned above, so this final copy is what the anonymous callback
            // captures.
            final String finalPath = path;
            // The callbacks run when the load completes, which can be after the holder has been
            // rebound to another row.
            mImageLoadManager.load(path)
                    .progressListener(DefaultImageLoadProgressListenerKt.getDefaultImageLoadProgressListener(path, mImageLoadStatusListener))
                    .into(mThumbnailImageView, new ImageLoadManager.ImageLoaderCallback() {
                        @Override
                        public void onSuccess(Bitmap loadedImage, long startTimestamp, boolean hasKmStorage) {
                            // Hides an error view left from an earlier failure; before any failure
                            // the stub still has a parent and is left alone.
                            if (mErrorViewStub.getParent() == null) {
                                mErrorViewStub.setVisibility(View.INVISIBLE);
                            }

                            if (AnimationUtils.isAnimationCompatible()) {
                                // A null bitmap is recorded with width and height 0.
                                final AnimationUtils.TransitionTag.PhotoData tagData = new AnimationUtils.TransitionTag.PhotoData(0, finalPath,
                                        (loadedImage != null ? loadedImage.getWidth() : 0),
                                        (loadedImage != null ? loadedImage.getHeight() : 0));
                                itemView.setTag(AnimationUtils.getTransitionTag(mThumbnailImageView, String.valueOf(advertisement.getId()),
                                        mThumbnailImageView.getResources().getConfiguration().orientation, tagData));
                            }
                        }

                        @Override
                        public void onError(Exception e, long startTimestamp, boolean hasKmStorage) {
                            // A stub that still has a parent has never been inflated. The first
                            // error inflates it and tints its icon once; later errors only make
                            // the inflated view visible again.
                            if (mErrorViewStub.getParent() != null) {
                                mErrorView = mErrorViewStub.inflate();
                                ImageView imageView = mErrorView.findViewById(R.id.layout_item_adv_photo_error_icon);
                                final int color = ContextCompat.getColor(imageView.getContext(), R.color.layout_item_adv_photo_image);
                                DrawableCompat.setTint(imageView.getDrawable(), color);
                            } else {
                                mErrorViewStub.setVisibility(View.VISIBLE);
                            }

                            if (AnimationUtils.isAnimationCompatible()) {
                                final HashMap<Integer, String> viewIdNameMap = new HashMap<>();
                                viewIdNameMap.put(R.id.layout_item_adv_photo_error_text, AnimationUtils.getDefaultViewTransitionName());

                                final AnimationUtils.TransitionTag.PhotoData tagData = new AnimationUtils.TransitionTag.PhotoData(3);
                                // mErrorView is non-null here because the stub was inflated either
                                // in this call or in an earlier failure.
                                itemView.setTag(AnimationUtils.getTransitionTag(mErrorView, String.valueOf(advertisement.getId()),
                                        mErrorView.getResources().getConfiguration().orientation, viewIdNameMap, tagData ));
                            }
                        }
                    });
            // These run right after the load starts, before either callback, so the photo counter
            // shows while the image is still loading.
            mModerationView.setVisibility(View.INVISIBLE);
            mPhotosNumberTextView.setVisibility(View.VISIBLE);

            int size = advertisement.getPhotos().size();
            // A "+" is added only when the count is exactly 500: 500 shows "500+", 499 shows
            // "499".
            boolean isMoreThanTwoDigits = size == 500;
            mPhotosNumberTextView.setText(size + (isMoreThanTwoDigits ? "+" : ""));
        }
    }

    private void populateAppliedPack(Storage storage, List<ApsPackage> packs) {
        if (!shouldShowAppliedPacks(storage, packs)) {
            mAppliedPackRecyclerView.setVisibility(View.GONE);
            return;
        }

        mAppliedPackRecyclerView.setVisibility(View.VISIBLE);

        // A new layout manager and adapter are created on every bind that shows packs.
        mAppliedPackRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        mAppliedPackRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mUsedPackagesAdapter = new AdvertStatisticsPackageAdapter();
        mUsedPackagesAdapter.setList(packs);
        mUsedPackagesAdapter.setShouldShowDate(false);

        mAppliedPackRecyclerView.setAdapter(mUsedPackagesAdapter);
    }

    private boolean shouldShowAppliedPacks(Storage storage, List<ApsPackage> packs) {
        // Packs are shown only for TEMP storage with a non-empty list; a null or empty list, or
        // any other storage, hides them.
        final boolean isMyTempAdvertisement = Storage.TEMP.equals(storage);
        final boolean hasPacks = packs != null && !packs.isEmpty();
        return isMyTempAdvertisement && hasPacks;
    }

    protected void populateRestoreAdvertButton(final Context context,
                                               Storage storage,
                                               ApsPrice refreshServiceCost) {
        if (storage != Storage.ARCHIVE) {
            setRestoreAdvertButtonVisibility(View.GONE);
            return;
        }

        // Without a price the button is hidden even for archived adverts.
        if (refreshServiceCost == null) {
            setRestoreAdvertButtonVisibility(View.GONE);
        } else {
            setRestoreAdvertButtonVisibility(View.VISIBLE);
            setRestoreAdvertButtonText(context, refreshServiceCost);
            setRestoreAdvertButtonClickListener();
        }
    }

    private void setRestoreAdvertButtonVisibility(int visibility) {
        mRestoreAdvertButton.setVisibility(visibility);
    }

    private void setRestoreAdvertButtonText(final Context context, ApsPrice refreshServiceCost) {
        // When there is no Restore entry this returns before setText, and the button keeps the
        // text it already had.
        final Integer cost = refreshServiceCost.getServiceCost(TorvilioService.Restore.accountKey);
        if (cost == null) {
            return;
        }

        // For example, a cost of 30 is formatted into activity_payment_re_fmt as "30"; a cost of 0
        // or less uses the free-restore text.
        final String costString = (cost > 0)
                ? context.getString(R.string.activity_payment_re_fmt, String.valueOf(cost))
                : context.getString(R.string.activity_payment_free_re);

        mRestoreAdvertButton.setText(costString);
    }

    private void setRestoreAdvertButtonClickListener() {
        // Clicks reach onClick, which reports them through onAdvertItemClicked with the button as
        // the view.
        mRestoreAdvertButton.setOnClickListener(this);
    }

    private void populateRentTerms(Advertisement advertisement) {
        final boolean isRentTerms = advertisement.isRentTerms();

        // The whole rent-terms block is hidden for adverts without rent terms, and nothing else is
        // set for them.
        mRentTermsView.setVisibility(isRentTerms ? View.VISIBLE : View.GONE);

        if (!isRentTerms) {
            return;
        }

        List<Map<String, Number>> rentTerms = advertisement.getRentTerms();
        // With no terms, the payment line is hidden.
        if (rentTerms.isEmpty()) {
            mRentTermsPaymentTextView.setVisibility(View.GONE);
            return;
        }

        // The delegate picks the minimum payment from the term maps; a null result hides the
        // payment line.
        Number minPayment = mRentTermsDelegate.getMinPayment(rentTerms);
        mRentTermsPaymentTextView.setVisibility(minPayment == null ? View.GONE : View.VISIBLE);

        if (minPayment == null) {
            return;
        }

        String rentTermsPaymentRoundedWithSymbol = getRentTermsPaymentRoundedWithSymbol(minPayment);
        mRentTermsPaymentTextView.setText(rentTermsPaymentRoundedWithSymbol);
    }

    private String getRentTermsPaymentRoundedWithSymbol(Number minPayment) {
        // longValue drops any fraction, so 1500.75 is formatted as 1500 in the current currency,
        // and the per-month suffix string is appended.
        return AppUtils.getRoundedPriceWithSymbol(mResourceManager,
                AppSettings.getCurrency(), minPayment.longValue()) +
                    mResourceManager.getString(R.string.layout_item_adv_rent_terms_payment_month_sum);
    }

    /**
     * Subclasses override this to request another thumbnail size.
     */
    protected String imageSizeFromServer() {
        return  IMAGE_SIZE_FOR_LIST;
    }
}

/*
 * Binds one of the user's own adverts into a reused list row. On each onBindUserAdvert call it
 * wires the click listeners and then fills the title, paid marker color, price, view, phone and
 * favorite counters, thumbnail, paid-service buttons, torg label, service packages, dates and rent
 * terms. Views are looked up once in the constructor and kept across binds, so each populate step
 * resets the text, visibility or child views an earlier advert may have left. Thumbnail loading is
 * asynchronous; its callback shows or hides a lazily inflated error view and stores a transition
 * tag on the row view.
 */
package uz.torvilio.ui.adapter.advertlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.text.ParseException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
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
import uz.torvilio.model.Price;
import uz.torvilio.useradverts.Statistics;
import uz.torvilio.useradverts.StatisticsItem;
import uz.torvilio.useradverts.UserAdvert;
import uz.torvilio.useradverts.presentation.apspackage.ApsPackageView;
import uz.torvilio.useradverts.presentation.apspackage.DefaultApsPackageView;
import uz.torvilio.useradverts.presentation.service.DefaultPaidServiceView;
import uz.torvilio.useradverts.presentation.service.PaidServiceView;
import uz.torvilio.util.AnimationUtils;
import uz.torvilio.util.AppUtils;
import uz.torvilio.util.ApsPriceManager;
import uz.torvilio.util.ColorUtils;

public class UserAdvertHolder extends BaseItemViewHolder<UserAdvert, BaseViewHolder.OnHolderClickListener>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Key into the ApsPrice service cost map; its value, possibly null, becomes the auto-renewal
     * cost of the prolongation button.
     */
    private static final String PAID_AUTO_RE_KEY = "paid-auto-re";
    /**
     * Keys looked up in the advert's Statistics; a missing key hides that counter instead of
     * showing zero.
     */
    private static final String NB_PHONE_VIEWS = "nb_phone_views";
    private static final String ADDED_TO_FAVORITES = "added_to_favorite";
    private static final String NB_VIEWS = "nb_views";
    /**
     * Full-size photo suffix that populatePhoto swaps for imageSizeFromServer, so a path ending in
     * photo-full.jpg becomes photo-224x168.jpg.
     */
    private static final String FULL_JPG = "-full.jpg";
    private static final String TAG = Logger.makeLogTag(UserAdvertHolder.class.getSimpleName());

    private TextView mViewsCount;
    private TextView mPhonesCount;
    private TextView mFavoritesCount;
    private LinearLayout mApsPackagesContainer;
    private TextView mTitleTextView;
    private TextView mTorgTextView;
    private TextView mPlaceAndDateTextView;
    private TextView mExpiryDate;
    private TextView mPriceTextView;
    private ImageView mThumbnailImageView;
    private LinearLayout mServicesContainer;
    private ViewStub mErrorViewStub;
    private View mErrorView;
    private View mRentTermsView;
    private TextView mRentTermsPaymentTextView;

    /**
     * Gets clicks from the fixed row areas set on each bind; separate from the inherited
     * mListener, which gets checked-change events.
     */
    private AdvertViewHolder.OnAdvertItemClickListener mItemClickListener;

    /**
     * Advert currently bound; assigned before the populate steps that read it and cleared in
     * onRecycle.
     */
    private UserAdvert mUserAdvert;

    /**
     * Key in the advertisement's raw data map whose value formatDate parses as ISO 8601.
     */
    private static final String ADD_DATE_KEY = "add_date";
    private View mModerationView;
    private ImageLoaderRequestFactory mImageLoadManager;
    private ResourceManager mResourceManager;
    private RentTermsDelegate mRentTermsDelegate;

    /**
     * Views are resolved once here, so each later bind only updates existing views.
     */
    public UserAdvertHolder(View itemView,
                            ImageLoaderRequestFactory imageLoadManager,
                            ResourceManager resourceManager,
                            RentTermsDelegate rentTermsDelegate) {
        super(itemView);

        mImageLoadManager = imageLoadManager;
        mResourceManager = resourceManager;
        mRentTermsDelegate = rentTermsDelegate;

        initView(itemView);
    }

    /**
     * Only these four service keys get a button in populateServices; any other priced service is
     * skipped, and the prolongation button is added separately after the loop.
     */
    private static Set<String> sPossibleServices = new HashSet<String>() {
        {
            add(TorvilioService.Up.accountKey);
            add(TorvilioService.Hot.accountKey);
            add(TorvilioService.S.accountKey);
            add(TorvilioService.Color.accountKey);
        }
    };

    @Override
    public void onBind(UserAdvert userAdvert) {

    }

    /**
     * Shared by every view wired in setupClickListeners; the listener gets the adapter position
     * plus the tapped view to tell the areas apart. Does nothing until a bind has set a listener.
     */
    @Override
    public void onClick(View view) {
        if (mItemClickListener == null) {
            return;
        }

        mItemClickListener.onAdvertItemClicked(getAdapterPosition(), view);
    }

    /**
     * Forwards the toggle to the base holder listener with the adapter position and the button
     * itself; the new checked value is not passed on.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (mListener == null) {
            return;
        }

        mListener.onHolderClicked(getAdapterPosition(), compoundButton);
    }

    /**
     * Only the item view's own click listener is removed; the child listeners from
     * setupClickListeners stay until the next bind replaces them.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();

        mUserAdvert = null;
        itemView.setOnClickListener(null);
    }

    /**
     * Listeners are set first, then mUserAdvert is assigned before populateServices and
     * populateApsPackages read it; each later step overwrites what a previous advert left on the
     * reused views.
     */
    public void onBindUserAdvert(AdvertViewHolder.OnAdvertItemClickListener itemClickListener,
                                 UserAdvert userAdvert) {
        setupClickListeners(itemClickListener);

        Context context = itemView.getContext();

        mUserAdvert = userAdvert;
        AdvertisementBuilder builder = userAdvert.getAdvertisementBuilder();

        mTitleTextView.setText(builder.getTitle(context));
        populatePaidColor(builder);
        populatePrice(builder);
        populateStatistics(userAdvert);
        populatePhoto(builder.getAdvertisement());
        populateServices(mUserAdvert, context);
        populateTorg(builder);
        populateApsPackages(mUserAdvert.getApsPackages(), context);
        populateDate(builder);
        populateRentTerms(userAdvert.getAdvertisementBuilder().getAdvertisement());
    }

    /**
     * The casts require the layout to declare these ids with these view types, or construction
     * fails with a ClassCastException.
     */
    private void initView(View view) {
        mTitleTextView = (TextView) view.findViewById(R.id.item_advert_control_title);
        mTorgTextView = (TextView) view.findViewById(R.id.item_advert_control_torg);
        mPlaceAndDateTextView = (TextView) view.findViewById(R.id.layout_item_advert_control_added_date);
        mExpiryDate = (TextView) view.findViewById(R.id.layout_item_advert_control_delete_date);
        mPriceTextView = (TextView) view.findViewById(R.id.item_advert_control_price);
        mViewsCount = (TextView) view.findViewById(R.id.item_advert_control_views);
        mPhonesCount = (TextView) view.findViewById(R.id.item_advert_control_phones);
        mFavoritesCount = (TextView) view.findViewById(R.id.item_advert_control_favorites);
        mThumbnailImageView = (ImageView) view.findViewById(R.id.layout_item_advert_control_image);
        mModerationView = view.findViewById(R.id.layout_photo_moderation_layout);

        mServicesContainer = (LinearLayout) view.findViewById(R.id.item_advert_control_payment_container);
        mApsPackagesContainer = (LinearLayout) view.findViewById(R.id.item_advert_control_packages_container);
        mErrorViewStub = (ViewStub) view.findViewById(R.id.item_advert_error_stub);
        mRentTermsView = view.findViewById(R.id.layout_item_advert_control_rent_terms);
        mRentTermsPaymentTextView = (TextView) view.findViewById(R.id.layout_item_advert_control_rent_terms_payment);
    }

    /**
     * Cleared first because the holder is reused; otherwise packages from the previous advert
     * would pile up. An empty list leaves the container empty.
     */
    private void populateApsPackages(List<ApsPackage> packages, Context context) {
        mApsPackagesContainer.removeAllViews();

        for (ApsPackage advertPackage : packages) {
            // Packages of type constructor get no view.
            if ("constructor".equals(advertPackage.getType())) {
                continue;
            }

            ApsPackageView apsPackageView = new DefaultApsPackageView(itemView.getContext());
            apsPackageView.setAdvertPackage(advertPackage);

            View packageView = (View) apsPackageView;
            // The tag lets the click receiver recover the package from the clicked view alone.
            packageView.setTag(advertPackage);

            apsPackageView.setOnPackageClickedListener(this);
            mApsPackagesContainer.addView(packageView);
        }
    }

    /**
     * ColorUtils returns a color resource id from the advert's color and whether it has paid
     * packages, with app_white as third argument; the id is resolved against the marker view's
     * context.
     */
    private void populatePaidColor(AdvertisementBuilder builder) {
        final int paidColor = ColorUtils.getPaidColor(
                builder.getAdvertisement().getColor(),
                builder.hasPaidPackages(),
                R.color.app_white);

        View advertMarker = itemView.findViewById(R.id.item_advert_control_advert);
        advertMarker.setBackgroundColor(ContextCompat.getColor(advertMarker.getContext(), paidColor));
    }

    /**
     * Runs on every bind, replacing the previous listener; all four areas route to onClick on this
     * holder.
     */
    private void setupClickListeners(AdvertViewHolder.OnAdvertItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
        itemView.findViewById(R.id.item_advert_control_advert).setOnClickListener(this);
        itemView.findViewById(R.id.layout_item_advert_control_edit).setOnClickListener(this);
        itemView.findViewById(R.id.layout_item_advert_control_archive).setOnClickListener(this);
        itemView.findViewById(R.id.item_advert_scheduler).setOnClickListener(this);
    }

    /**
     * The added-date line is always set, possibly to an empty string; the expiry line is hidden
     * when there is no notice text.
     */
    private void populateDate(AdvertisementBuilder builder) {
        Context context = mPlaceAndDateTextView.getContext();

        String currentDate = getAddedDate(context, builder);
        mPlaceAndDateTextView.setText(currentDate);

        String expirationText = builder.getExpirationNoticeText(context);

        if (Utils.isEmpty(expirationText)) {
            mExpiryDate.setVisibility(View.GONE);
            return;
        }

        mExpiryDate.setText(expirationText);
        mExpiryDate.setVisibility(View.VISIBLE);

        // Both branches set color and drawable because a reused view may still carry the red text
        // and error icon of an earlier critical advert.
        if (builder.isExpiryDateCritical()) {
            mExpiryDate.setTextColor(ContextCompat.getColor(context, R.color.paid_service_text_red));
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_error_outline);
            mExpiryDate.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            mExpiryDate.setCompoundDrawables(null, null, null, null);
            mExpiryDate.setTextColor(ContextCompat.getColor(context, R.color.fragment_advert_details_black_85));
        }
    }

    /**
     * Adds one button per allowed service in the order getSortedServiceByPrice returns, then the
     * prolongation button last. When the cost map or the sorted list is empty it returns with an
     * empty container, and no prolongation button is added.
     */
    private void populateServices(final UserAdvert userAdvert, Context context) {
        ApsPrice apsPrice = userAdvert.getApsPrice();
        Map<String, Integer> serviceCosts = apsPrice.getServiceCosts();

        mServicesContainer.removeAllViews();

        if (serviceCosts.isEmpty()) return;

        Advertisement advertisement = userAdvert.getAdvertisementBuilder().getAdvertisement();

        // Prices are resolved for the live storage name and keyed by TorvilioService.
        ApsPriceManager apsPriceManager = new ApsPriceManager(apsPrice, Storage.LIVE.nameLowerCased());
        Map<TorvilioService, Price> mappedPrices = apsPriceManager.getMappedPrices();

        List<TorvilioService> sortedService = apsPriceManager.getSortedServiceByPrice(mappedPrices);

        if (sortedService.isEmpty()) return;

        for (TorvilioService service : sortedService) {
            if (!sPossibleServices.contains(service.accountKey)) {
                continue;
            }

            Price price = mappedPrices.get(service);
            PaidServiceView serviceView = new DefaultPaidServiceView(context);

            serviceView.setService(service, price.getAccountPrice());

            addService(service, serviceView);
        }

        // A missing auto-renewal key yields null, passed on unchanged.
        Integer autoReCost = serviceCosts.get(PAID_AUTO_RE_KEY);

        Integer restorePrice = apsPrice.getServiceCost(TorvilioService.Re.accountKey);

        addProlongationService(context, restorePrice, autoReCost, advertisement.isAutoRe());
    }

    /**
     * Three outcomes: the whole rent block hidden when the advert has no rent terms; the block
     * shown without a payment line when the term list is empty or the delegate finds no minimum;
     * otherwise the minimum payment text.
     */
    private void populateRentTerms(Advertisement advertisement) {
        boolean isRentTerms = advertisement.isRentTerms();
        mRentTermsView.setVisibility(isRentTerms ? View.VISIBLE : View.GONE);

        if (!isRentTerms)
            return;

        List<Map<String, Number>> stringMap = advertisement.getRentTerms();
        if (stringMap.isEmpty()) {
            mRentTermsPaymentTextView.setVisibility(View.GONE);
            return;
        }

        Number minPayment = mRentTermsDelegate.getMinPayment(stringMap);

        mRentTermsPaymentTextView.setVisibility(minPayment == null ? View.GONE : View.VISIBLE);

        if (minPayment == null)
            return;

        String rentTermsPaymentRoundedWithSymbol = getRentTermsPaymentRoundedWithSymbol(minPayment);
        mRentTermsPaymentTextView.setText(rentTermsPaymentRoundedWithSymbol);
    }

    /**
     * longValue drops any fraction before formatting, so 1250.9 is passed as 1250; the localized
     * monthly suffix string is appended after the formatted amount.
     */
    private String getRentTermsPaymentRoundedWithSymbol(Number minPayment) {
        String price = AppUtils.getRoundedPriceWithSymbol(
                mResourceManager,
                AppSettings.getCurrency(),
                minPayment.longValue()
        );
        return price + mResourceManager.getString(R.string.layout_item_adv_rent_terms_payment_month_sum);
    }

    /**
     * This holder becomes the service click listener, and the tag lets the receiver read the
     * TorvilioService from the clicked view.
     */
    private void addService(TorvilioService service, PaidServiceView serviceView) {
        serviceView.onServiceClickListener(this);

        View paidServiceView = (View) serviceView;
        paidServiceView.setTag(service);
        mServicesContainer.addView(paidServiceView);
    }

    /**
     * A null restore price becomes 0, while the auto-renewal cost stays nullable and goes to the
     * view as is.
     */
    private void addProlongationService(Context context, Integer restorePrice, Integer autoReCost, boolean autoReIsEnabled) {
        TorvilioService service = TorvilioService.Re;
        int restore = restorePrice == null ? 0 : restorePrice;

        PaidServiceView serviceView = new DefaultPaidServiceView(context);
        serviceView.setAutoReService(service, restore, autoReIsEnabled, autoReCost);
        serviceView.onAutoReClickListener(this);

        addService(service, serviceView);
    }

    private boolean isFreeProlongation(int restorePrice, long restoreTime) {
        return restoreTime <= 0 && restorePrice == 0;
    }

    private String getProlongationText(Context context, TorvilioService service, long restoreTime, int restorePrice) {
        String result;

        if (isFreeProlongation(restorePrice, restoreTime)) {
            result = context.getString(R.string.layout_pay_service_free_fmt,
                    context.getString(service.titleRes));
        } else {
            result = AppUtils.getFreeProlongTimeText(context, restoreTime,
                    R.plurals.fragment_advert_statistics_days_fmt,
                    R.plurals.fragment_advert_statistics_hour_minute_fmt,
                    R.plurals.fragment_advert_statistics_minute_fmt);
        }

        return result;
    }

    /**
     * Each counter is hidden when its key is absent, so a reused row never shows the previous
     * advert's numbers; only the views count goes through a format string, phones and favorites
     * show the bare number.
     */
    private void populateStatistics(final UserAdvert userAdvert) {
        Statistics statistics = userAdvert.getStatistics();
        StatisticsItem statisticViews = statistics.getItemByKey(NB_VIEWS);

        if (statisticViews == null) {
            mViewsCount.setVisibility(View.GONE);
        } else {
            String viewCountText = itemView.getContext().getString(R.string.item_advert_control_views_count_fmt,
                    statisticViews.getAllCount());
            mViewsCount.setText(viewCountText);
            mViewsCount.setVisibility(View.VISIBLE);
        }

        StatisticsItem statisticPhones = statistics.getItemByKey(NB_PHONE_VIEWS);

        if (statisticPhones == null) {
            mPhonesCount.setVisibility(View.GONE);
        } else {
            mPhonesCount.setText(String.valueOf(statisticPhones.getAllCount()));
            mPhonesCount.setVisibility(View.VISIBLE);
        }

        StatisticsItem statisticFavorites = statistics.getItemByKey(ADDED_TO_FAVORITES);

        if (statisticFavorites == null) {
            mFavoritesCount.setVisibility(View.GONE);
        } else {
            mFavoritesCount.setText(String.valueOf(statisticFavorites.getAllCount()));
            mFavoritesCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the price's space in the layout when the advert has no
     * available price.
     */
    private void populatePrice(AdvertisementBuilder builder) {
        final String currency = AppSettings.getCurrency();

        if (AppUtils.isAdvertisementPriceAvailable(builder.getAdvertisement())) {
            ResourceManager resourceManager = KoinJavaComponent.get(ResourceManager.class);
            String priceText = AppUtils.getRoundedPriceWithSymbol(builder.getAdvertisement(), currency, resourceManager);
            mPriceTextView.setText(priceText);
            mPriceTextView.setVisibility(View.VISIBLE);
        } else {
            mPriceTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A ViewStub with no parent has already been inflated, and setting its visibility then applies
     * to the inflated error view, hiding an error left from the previous bind.
     */
    private void populatePhoto(final Advertisement advertisement) {
        if (mErrorViewStub.getParent() == null) {
            mErrorViewStub.setVisibility(View.INVISIBLE);
        }

        // A missing photo flag, an empty list or a first photo without a path all fall back to the
        // placeholder; only the first photo is ever shown.
        if (!advertisement.hasPhotos() || advertisement.getPhotos().isEmpty()) {
            mThumbnailImageView.setImageResource(R.drawable.ic_no_photo);
            return;
        }

        Photo advertPhoto = advertisement.getPhotos().get(0);
        String imagePath = advertPhoto.getImagePath();

        if (imagePath == null) {
            mThumbnailImageView.setImageResource(R.drawable.ic_no_photo);
            return;
        }

        if (imagePath.contains(FULL_JPG)) {
            imagePath = imagePath.replace(FULL_JPG, imageSizeFromServer());
        }

        String finalPath = imagePath;

        // The load is asynchronous; the callback captures this bind's path and advert, and the
        // moderation view is hidden when the request is made, not when it finishes.
        mImageLoadManager.load(finalPath).into(mThumbnailImageView, getImageLoaderCallBack(finalPath, advertisement));
        mModerationView.setVisibility(View.INVISIBLE);
    }

    /**
     * Both handlers get the exact path and advert this request was made for.
     */
    private ImageLoadManager.ImageLoaderCallback getImageLoaderCallBack(final String finalPath, final Advertisement advert) {
        return new ImageLoadManager.ImageLoaderCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, long loadTime, boolean cache) {
                onSuccessLoadingImage(bitmap, finalPath, advert);
            }

            @Override
            public void onError(Exception e, long loadTime, boolean cache) {
                onErrorLoadingImage(advert);
            }
        };
    }

    /**
     * The first failure in this holder inflates the stub and tints its icon; later failures only
     * make the inflated view visible again, since a stub can be inflated just once.
     */
    private void onErrorLoadingImage(Advertisement advertisement) {
        if (mErrorViewStub.getParent() == null) {
            mErrorViewStub.setVisibility(View.VISIBLE);
        } else {
            mErrorView = mErrorViewStub.inflate();

            ImageView imageView = (ImageView) mErrorView.findViewById(R.id.layout_item_adv_photo_error_icon);

            int tintColor = ContextCompat.getColor(imageView.getContext(), R.color.layout_item_adv_photo_image);

            DrawableCompat.setTint(imageView.getDrawable(), tintColor);
        }

        // Maps the error text view to the default transition name and stores the resulting tag on
        // the row, replacing any tag set before.
        if (AnimationUtils.isAnimationCompatible()) {
            HashMap<Integer, String> mapTransitionNames = new HashMap<>();
            mapTransitionNames.put(R.id.layout_item_adv_photo_error_text, AnimationUtils.getDefaultViewTransitionName());

            // photo data type for a failed image load
            AnimationUtils.TransitionTag.PhotoData photoData
                    = new AnimationUtils.TransitionTag.PhotoData(3);

            AnimationUtils.TransitionTag tag = AnimationUtils.getTransitionTag(mErrorView,
                    String.valueOf(advertisement.getId()),
                    mErrorView.getResources().getConfiguration().orientation,
                    mapTransitionNames,
                    photoData);

            itemView.setTag(tag);
        }
    }

    /**
     * A null bitmap is recorded with width and height 0; the tag stored on the row overwrites
     * whatever an earlier bind or error put there.
     */
    private void onSuccessLoadingImage(Bitmap bitmap, String finalPath, Advertisement advert) {
        if (mErrorViewStub.getParent() == null) {
            mErrorViewStub.setVisibility(View.INVISIBLE);
        }

        if (AnimationUtils.isAnimationCompatible()) {
            // photo data type for a loaded image
            AnimationUtils.TransitionTag.PhotoData photoData
                    = new AnimationUtils.TransitionTag.PhotoData(0,
                    finalPath, bitmap != null ? bitmap.getWidth() : 0, bitmap != null ? bitmap.getHeight() : 0);

            AnimationUtils.TransitionTag tag = AnimationUtils.getTransitionTag(mThumbnailImageView,
                    String.valueOf(advert.getId()),
                    mThumbnailImageView.getResources().getConfiguration().orientation,
                    photoData);

            itemView.setTag(tag);
        }
    }

    private View getView(Context context, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(layoutId, null, true);
    }

    /**
     * Returns an empty string when the data map lacks the key; a present value is turned into text
     * by concatenation, so a null value becomes the text null before formatting.
     */
    private String getAddedDate(Context context, AdvertisementBuilder builder) {
        if (builder.getAdvertisement().getData().containsKey(ADD_DATE_KEY)) {
            String addDate = "" + builder.getAdvertisement().getData().get(ADD_DATE_KEY);
            return formatDate(R.string.fragment_advert_statistics_added_format, addDate, context);
        }
        return "";
    }

    /**
     * Parses the raw value as ISO 8601 and reformats it as day, full month name and year in the
     * app locale; on a parse failure it logs and puts the raw value into the same format string.
     */
    private String formatDate(int resId, String rawValue, Context context) {
        try {
            String formattedTime = Utils.formatDate(Utils.formatDate(rawValue, "iso_8601"),
                    "d MMMM yyyy",
                    LocaleHelper.getInstance().getLocale());
            return context.getString(resId, formattedTime);
        } catch (ParseException e) {
            Logger.e(TAG, e.getLocalizedMessage(), e);
        }

        return context.getString(resId, rawValue);
    }

    /**
     * INVISIBLE keeps the label's space in the row when the advert is not torg.
     */
    private void populateTorg(AdvertisementBuilder builder) {
        int isTorgVisibility = builder.getAdvertisement().isTorg() ? View.VISIBLE : View.INVISIBLE;
        mTorgTextView.setVisibility(isTorgVisibility);
    }

    /**
     * Replacement for FULL_JPG, so the thumbnail request asks for the 224x168 file of the same
     * photo path.
     */
    private String imageSizeFromServer() {
        return "-224x168.jpg";
    }
}

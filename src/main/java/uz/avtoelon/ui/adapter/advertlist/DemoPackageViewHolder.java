/*
 * Binds a demo-package recommendation row in the advert list: a header with texts from the package
 * description, a sample advert body with price and first photo, and a footer note with a button.
 * The constructor caches the child views through initView, and bindDemoPackage is then called for
 * each position to store the click listener and apply colors, price, photo and texts. Photos load
 * through the injected request factory, whose callbacks toggle a lazily inflated error icon. The
 * header button opens a popup whose hide item reports back to the listener with the adapter
 * position captured when the menu was opened.
 */
package uz.avtoelon.ui.adapter.advertlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.AppSettings;
import uz.avtoelon.R;
import uz.avtoelon.aps.apsservicepack.DemoDescription;
import uz.avtoelon.aps.apsservicepack.DemoPackage;
import uz.avtoelon.aps.apsservicepack.DemoPackageColors;
import uz.avtoelon.base.BaseItemViewHolder;
import uz.avtoelon.base.BaseViewHolder;
import uz.avtoelon.data.AdvertisementBuilder;
import uz.avtoelon.util.AppUtils;
import uz.avtoelon.util.ColorUtils;

public class DemoPackageViewHolder
        extends BaseItemViewHolder<DemoPackage, BaseViewHolder.OnHolderClickListener>
        implements View.OnClickListener
{
    /**
     * Size suffix put in place of the full-size marker for the compact row; the card subclass
     * requests another size by overriding imageSizeFromServer, since its constant of the same name
     * only hides this one.
     */
    public static final String IMAGE_SIZE_FOR_LIST = "-224x168.jpg";
    /**
     * Marker of a full-size photo path; loadPhoto replaces it with the size suffix, so
     * "x-full.jpg" becomes "x-224x168.jpg".
     */
    private static final String IMAGE_SIZE_FULL_SUFFIX = "-full.jpg";

    /** Заголовок */
    protected TextView mHeaderTitleTextView;
    /** Кнопка в заголовке */
    protected ImageButton mHeaderTitleButtonImageButton;
    /** Подзаголовок */
    protected TextView mHeaderSubtitleTextView;
    /** Описание */
    protected TextView mHeaderDescriptionTextView;
    /** Полная цена */
    protected TextView mHeaderFullPriceTextView;

    /** Контейнер области изображения */
    protected ImageView mBaseThumbnailImageView;
    /** Заглушка фото на модерации */
    protected View mBaseModerationView;

    /** Платное выделение */
    protected View mBasePaidColoringView;
    /** Невозможно отобразить изображение */
    protected ViewStub mBaseErrorViewStub;
    /** Цена */
    protected TextView mBasePriceTextView;
    /** Заголовок */
    protected TextView mBaseTitleTextView;
    /** Детали */
    protected TextView mBaseDetailsTextView;

    /** Note контейнер */
    protected View mFooterNoteColoringView;
    /** Сообщение (подсказка) */
    protected TextView mFooterNoteTextView;
    /** Кнопка */
    protected ImageButton mFooterNoteImageButton;
    /** Кнопка внизу */
    protected Button mFooterButton;

    /**
     * Set once in the constructor and used by loadPhoto on every bind.
     */
    private ImageLoaderRequestFactory mImageLoadManager;

    /**
     * Callback of the current bind: set in setupClickListeners and cleared in onRecycle. While it
     * is null, onClick ignores every click.
     */
    protected DemoPackageItemClickListener mItemClickListener;

    /**
     * Views are looked up here, so the fields are ready before the first bind. A subclass override
     * of initView is called from this constructor, before the subclass's own field initializers
     * run.
     */
    public DemoPackageViewHolder(View itemView, ImageLoaderRequestFactory imageLoadManager)
    {
        super(itemView);
        mImageLoadManager = imageLoadManager;
        initView(itemView);
    }

    /**
     * Supplied by the list owner on each bind; both methods receive the adapter position of this
     * row.
     */
    public interface DemoPackageItemClickListener
    {
        /**
         * clickedView lets the receiver tell which bound button was pressed.
         */
        void onDemoPackageClicked(int position, View clickedView);

        /**
         * Called from the popup's hide item with the position taken when the menu was opened, not
         * when the item is tapped.
         */
        void onHideRecommendationClicked(int position);
    }

    @Override
    public void onClick(View v)
    {
        // Clicks that arrive before the first bind or after recycling are dropped here.
        if (mItemClickListener == null)
        {
            return;
        }
        // работаем с менюшкой, если нажали на кнопку
        if (v.getId() == R.id.layout_advert_demo_package_header_title_button)
        {
            // Only the header button opens the popup; the position read now stays fixed in the
            // popup listener.
            showOptionalPopupWindow(getAdapterPosition(), v);
        }
        // иначе, считаем, что нажали на область рекомендации
        else
        {
            // Both footer buttons end up here and are passed through with the view, so the
            // receiver tells them apart.
            mItemClickListener.onDemoPackageClicked(getAdapterPosition(), v);
        }
    }

    @Override
    public void onRecycle()
    {
        // After recycling, onClick sees a null listener and ignores clicks. The buttons keep this
        // holder as their listener until the next bind supplies a new callback.
        super.onRecycle();
        mItemClickListener = null;
        itemView.setOnClickListener(null);
    }

    /**
     * Left empty, but bindDemoPackage still calls it first, so a subclass can run its own binding
     * before the views are filled.
     */
    @Override
    public void onBind(DemoPackage demoPackage)
    {
    }

    /**
     * Записывает ссылки на View, входящие в состав иерархии itemView.
     */
    protected void initView(View itemView)
    {
        // The casts assume these ids exist with these widget types; findViewById returns null for
        // a missing id, and the first use during a bind then throws.
        mHeaderTitleTextView = (TextView) itemView.findViewById(R.id.layout_advert_demo_package_header_title_text);
        mHeaderTitleButtonImageButton = (ImageButton) itemView.findViewById(R.id.layout_advert_demo_package_header_title_button);
        mHeaderSubtitleTextView = (TextView) itemView.findViewById(R.id.layout_advert_demo_package_header_subtitle);
        mHeaderDescriptionTextView = (TextView) itemView.findViewById(R.id.layout_advert_demo_package_header_description);
        mHeaderFullPriceTextView = (TextView) itemView.findViewById(R.id.layout_advert_demo_package_header_note);

        mBasePaidColoringView = itemView.findViewById(R.id.layout_item_adv_view_paid_coloring);
        mBaseThumbnailImageView = (ImageView) itemView.findViewById(R.id.layout_item_advert_base_image_view_thumbnail);
        mBaseModerationView = itemView.findViewById(R.id.layout_photo_moderation_layout);
        mBaseErrorViewStub = (ViewStub) itemView.findViewById(R.id.layout_item_advert_base_error_stub);
        mBasePriceTextView = (TextView) itemView.findViewById(R.id.layout_item_advert_base_text_view_price);
        mBaseTitleTextView = (TextView) itemView.findViewById(R.id.layout_item_advert_base_text_view_title);
        mBaseDetailsTextView = (TextView) itemView.findViewById(R.id.layout_item_advert_base_text_view_details);

        mFooterNoteColoringView = itemView.findViewById(R.id.layout_advert_demo_package_footer_note);
        mFooterNoteTextView = (TextView) itemView.findViewById(R.id.layout_advert_demo_package_footer_note_text);
        mFooterNoteImageButton = (ImageButton) itemView.findViewById(R.id.layout_advert_demo_package_footer_note_button);
        mFooterButton = (Button) itemView.findViewById(R.id.layout_advert_demo_package_footer_button);
    }

    /**
     * Fills the row in a fixed order: the listener first, then colors, price, photo and texts. A
     * null package data or description makes the chained getters below throw.
     */
    public void bindDemoPackage(DemoPackage demoPackage, AdvertisementBuilder advertisementBuilder, DemoPackageItemClickListener listener)
    {
        onBind(demoPackage);
        setupClickListeners(listener);

        DemoDescription demoDescription = demoPackage.getDemoPackageData().getDemoDescription();
        DemoPackageColors demoPackageColors = demoDescription.getColors();

        // ставим цвет фона выделения
        populateAdPaidColor(demoPackageColors);
        // цвета блока с подсказкой
        populateNoteColor(demoPackageColors);

        // цена
        populatePrice(demoPackage, AppSettings.getCurrency());
        // изображение
        populatePhoto(advertisementBuilder);

        // текст
        mHeaderTitleTextView.setText(R.string.layout_advert_demo_package_header_title);
        mHeaderSubtitleTextView.setText(LocaleHelper.getLabel(demoDescription.getTab()));
        mHeaderDescriptionTextView.setText(LocaleHelper.getLabel(demoDescription.getHint()));
        mHeaderFullPriceTextView.setText(LocaleHelper.getLabel(demoDescription.getFullPriceText()));

        Context context = itemView.getContext();
        // Title and details come from the builder and not from the package. The sample advert
        // shown can therefore differ from the package's first advert, which is where populatePrice
        // reads the price.
        mBaseTitleTextView.setText(advertisementBuilder.getTitle(context));
        mBaseDetailsTextView.setText(advertisementBuilder.getInListDescription(context));

        mFooterNoteTextView.setText(LocaleHelper.getLabel(demoDescription.getDescription()));

        mFooterButton.setText(LocaleHelper.getLabel(demoDescription.getButton()));
    }

    protected void populateAdPaidColor(DemoPackageColors demoPackageColors)
    {
        // Color.WHITE is passed to parseColor as the fallback for the package color.
        mBasePaidColoringView.setBackgroundColor(ColorUtils.parseColor(demoPackageColors.getPackageColor(), Color.WHITE));
    }

    protected void populateNoteColor(DemoPackageColors demoPackageColors)
    {
        // The fallbacks passed to parseColor are white for the background and black for the text.
        mFooterNoteColoringView.setBackgroundColor(ColorUtils.parseColor(demoPackageColors.getDescriptionBackgroundColor(), Color.WHITE));
        mFooterNoteTextView.setTextColor(ColorUtils.parseColor(demoPackageColors.getDescriptionTextColor(), Color.BLACK));
    }

    protected void populatePrice(DemoPackage demoPackage, String currency)
    {
        // With no first advert, the price view keeps whatever text and visibility the previous
        // bind left.
        Advertisement advertisement = demoPackage.getFirstAdvert();
        if (advertisement == null)
        {
            return;
        }
        if (currency == null)
        {
            currency = AppSettings.getCurrency();
        }
        // INVISIBLE rather than GONE keeps the price's space, so the row layout does not shift
        // between adverts with and without a price.
        if (AppUtils.isAdvertisementPriceAvailable(advertisement))
        {
            // ResourceManager is resolved from Koin on every call rather than kept in a field.
            ResourceManager resourceManager = KoinJavaComponent.get(ResourceManager.class);
            String priceText = AppUtils.getRoundedPriceWithSymbol(advertisement, currency, resourceManager);
            mBasePriceTextView.setText(priceText);
            mBasePriceTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            mBasePriceTextView.setVisibility(View.INVISIBLE);
        }
    }

    protected void populatePhoto(AdvertisementBuilder advBuilder)
    {
        // The advert is taken from the builder, so the photo matches the title and details set
        // from the same builder.
        Advertisement advertisement = advBuilder.getAdvertisement();
        // Сбрасываем изображение, оставшееся от предыдущего объявления в этой view
        mBaseThumbnailImageView.setImageDrawable(null);
        // With no photos, the placeholder drawable is shown and both overlays are hidden.
        if (!advertisement.hasPhotos())
        {
            hidePhotoModerationView();
            mBaseThumbnailImageView.setImageResource(R.drawable.ic_no_photo);
            hidePhotoErrorView();
            return;
        }

        Photo photo = advertisement.getPhotos().get(0);
        // Only the first photo is checked. An unmoderated one shows the moderation overlay and
        // loads nothing, so the image stays empty from the reset above.
        if (!photo.isModerated())
        {
            showPhotoModerationView();
            hidePhotoErrorView();
            return;
        }

        itemView.setTag(null);
        // loadPhoto repeats the photo checks and hides the moderation overlay once the request has
        // been issued.
        loadPhoto(advertisement);
    }

    private void hidePhotoModerationView()
    {
        mBaseModerationView.setVisibility(View.INVISIBLE);
    }

    private void showPhotoModerationView()
    {
        mBaseModerationView.setVisibility(View.VISIBLE);
    }


    /** Скрывает иконку недоступности изображения */
    private void hidePhotoErrorView()
    {
        // A stub still attached to a parent has not been inflated, so there is no icon to hide.
        // inflate removes the stub from the hierarchy, and after that getParent returns null.
        if (mBaseErrorViewStub.getParent() != null)
        {
            // view ещё не заинфлейчена
            return;
        }
        // After inflation, the stub forwards visibility changes to the view it inflated.
        mBaseErrorViewStub.setVisibility(View.INVISIBLE);
    }

    /** Показывает иконку недоступности изображения */
    private void showPhotoErrorView()
    {
        // The first call inflates the stub, which makes the icon visible, and tints its drawable
        // once. Later calls only switch visibility, and the tint from the first call stays.
        if (mBaseErrorViewStub.getParent() != null)
        {
            // если иконка ещё не была показана, то заинфлейчиваем её, чтобы учитывался тинт
            View view = mBaseErrorViewStub.inflate();

            ImageView imageView = (ImageView) view.findViewById(R.id.layout_item_adv_photo_error_icon);
            Context context = imageView.getContext();
            int tintColor = ContextCompat.getColor(context, R.color.layout_item_adv_photo_image);
            DrawableCompat.setTint(imageView.getDrawable(), tintColor);
        }
        else
        {
            mBaseErrorViewStub.setVisibility(View.VISIBLE);
        }
    }

    private void loadPhoto(final Advertisement advertisement)
    {
        // Repeats the checks made by populatePhoto, and returns without touching any view if a
        // check fails.
        if (advertisement == null
                || !advertisement.hasPhotos()
                || advertisement.getPhotos().isEmpty())
        {
            return;
        }
        // Only the first photo is loaded; a path without the full-size marker is requested
        // unchanged.
        String imagePath = advertisement.getPhotos().get(0).getImagePath();
        if (imagePath.contains(IMAGE_SIZE_FULL_SUFFIX))
        {
            // Ссылка хранится как ссылка на фото в полном размере, поэтому надо подставить нужный размер
            String imageSize = imageSizeFromServer();
            // replace swaps every occurrence of the marker: "x-full.jpg" becomes "x-224x168.jpg"
            // here and "x-440x330.jpg" in the card holder.
            imagePath = imagePath.replace(IMAGE_SIZE_FULL_SUFFIX, imageSize);
        }

        // The callbacks only toggle the error icon; a success also hides an icon left from an
        // earlier failed load in this reused row.
        mImageLoadManager.load(imagePath)
                .into(mBaseThumbnailImageView, new ImageLoadManager.ImageLoaderCallback()
                {
                    @Override
                    public void onSuccess(Bitmap resource, long requestStartTime, boolean isFirstResource)
                    {
                        hidePhotoErrorView();
                    }

                    @Override
                    public void onError(Exception error, long requestStartTime, boolean isFirstResource)
                    {
                        showPhotoErrorView();
                    }
                });
        // Runs right after the request is issued, not when it completes, so the overlay is already
        // hidden while the image is still loading.
        hidePhotoModerationView();
    }

    /** Метод позволяет получить размер изображения в зависимости от задачи,
     * решаемой на экране */
    protected String imageSizeFromServer()
    {
        // Base row size; the card holder overrides this to request a larger image.
        return IMAGE_SIZE_FOR_LIST;
    }

    /**
     * Показывает всплывающее меню дополнительных действий
     *
     * @param position {@link #getAdapterPosition()}
     * @param clickedView View, на который нажал пользователь
     */
    private void showOptionalPopupWindow(int position, View clickedView)
    {
        // The cast holds because onClick calls this only for the header title button, which
        // initView casts to ImageButton.
        ImageButton button = (ImageButton) clickedView;
        PopupMenu popupMenu = new PopupMenu(clickedView.getContext(), button);

        MenuInflater menuInflater = popupMenu.getMenuInflater();
        Menu menu = popupMenu.getMenu();

        menuInflater.inflate(R.menu.layout_item_advert_demo_package_menu, menu);
        // The popup listener keeps its own references to the position and the callback, so a later
        // onRecycle, which clears only the holder's field, does not affect a menu that is already
        // open.
        popupMenu.setOnMenuItemClickListener(new DemoPackagePopupListener(position, mItemClickListener));
        popupMenu.show();
    }

    private void setupClickListeners(DemoPackageItemClickListener listener)
    {
        mItemClickListener = listener;

        // The holder is the listener for all three buttons, and onClick tells them apart by id;
        // the callback is assigned first because onClick drops clicks while it is null.
        itemView.findViewById(R.id.layout_advert_demo_package_header_title_button).setOnClickListener(this);
        itemView.findViewById(R.id.layout_advert_demo_package_footer_note_button).setOnClickListener(this);
        itemView.findViewById(R.id.layout_advert_demo_package_footer_button).setOnClickListener(this);

    }

    /**
     * Static, so the open menu keeps no reference to the holder, only the two values it was given
     * when created.
     */
    private static class DemoPackagePopupListener implements PopupMenu.OnMenuItemClickListener
    {
        private DemoPackageItemClickListener mItemClickListener;

        // Позиция, на которой находится объявление.
        private int mPosition;

        DemoPackagePopupListener(int position, DemoPackageItemClickListener itemClickListener)
        {
            mPosition = position;
            mItemClickListener = itemClickListener;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            if (mItemClickListener == null)
            {
                // false reports the item as not handled.
                return false;
            }
            // Only the hide item is handled; any other item returns false.
            if (item.getItemId() == R.id.layout_item_demo_package_popup_hide_recommendation)
            {
                mItemClickListener.onHideRecommendationClicked(mPosition);
                return true;
            }
            return false;
        }
    }

}

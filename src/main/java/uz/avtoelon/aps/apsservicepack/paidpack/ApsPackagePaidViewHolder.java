/*
 * Binds one paid package card, which has a header with title, subtitle and discount badge, a
 * description body, and a footer with a per-day discounted price, a price and a choose button. The
 * constructor resolves fallback colors and looks up the child views once. onBind then stores the
 * package, its description and its color set, and fills the header, body and footer in that order,
 * because each of those steps reads the stored description and colors. Every color is parsed from
 * the package's color strings with ColorUtils.parseColor, with a resource color passed as the
 * fallback. Tapping the button sends the bound package to the listener set through
 * setPackageChoiceListener, and onRecycle clears that listener.
 */
package uz.avtoelon.aps.apsservicepack.paidpack;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import kz.albevo.sdk.util.LocaleHelper;

import uz.avtoelon.R;
import uz.avtoelon.aps.apsservicepack.ApsPackDescription;
import uz.avtoelon.aps.apsservicepack.ApsPackage;
import uz.avtoelon.aps.apsservicepack.ApsPackageColors;
import uz.avtoelon.aps.apsservicepack.ApsPackageViewHolder;
import uz.avtoelon.aps.apsservicepack.PackageChoiceListener;
import uz.avtoelon.util.ColorUtils;

public class ApsPackagePaidViewHolder extends ApsPackageViewHolder implements View.OnClickListener {

    /**
     * Alpha passed to ColorUtils.applyAlpha for the body and price text, which use the same
     * package text color as the title but are drawn with this alpha.
     */
    private static final float TEXT_COLOR_ALPHA = 0.65F;

    // Header
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mDiscountPercent;
    private ImageView mDiscountTriangle;

    // Body
    private TextView mBody;

    //Footer
    private TextView mPriceDiscount;
    private TextView mPrice;
    private Button mSetPackageButton;
    /**
     * Both backgrounds are wrapped with DrawableCompat in initFooter and kept here, so bindFooter
     * can tint them again for each package.
     */
    private Drawable mSetPackageButtonBackground;
    private Drawable mPackBackground;

    // Colors
    private int mDefaultPackageBackgroundColor;
    private int mDefaultPackageTextColor;
    private int mDefaultButtonBackgroundColor;
    private int mDefaultButtonTextColor;
    private int mDefaultDiscountBackgroundColor;
    private int mDefaultDiscountTextColor;

    // Package
    private ApsPackage mApsPackage;
    /**
     * Set in onBind from the bound package; the bind helpers read these fields instead of fetching
     * them again from the package.
     */
    private ApsPackDescription mApsPackDescription;
    private ApsPackageColors mApsPackageColors;
    private PackageChoiceListener mPackageChoiceListener;

    /**
     * Fallback colors and child views are resolved once per holder, so onBind only sets text and
     * colors.
     */
    public ApsPackagePaidViewHolder(View itemView) {
        super(itemView);
        initDefaultColors();
        initHeader();
        initBody();
        initFooter();
    }

    @Override
    public void onBind(ApsPackage apsPackage) {
        // The package must carry a description with a color set, because the header, body and
        // footer steps all dereference these fields.
        mApsPackage = apsPackage;
        mApsPackDescription = apsPackage.getApsPackDescription();
        mApsPackageColors = mApsPackDescription.getColors();

        bindHeader(apsPackage);
        bindBody();
        bindFooter(apsPackage);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // A reused holder should not report clicks to the listener of its previous binding, so a
        // new listener must be set before the button is tapped again.
        mPackageChoiceListener = null;
    }

    @Override
    public void onClick(View v) {
        // Reports the package from the latest onBind; in this class, the choose button registered
        // in initFooter is the only view that uses this listener.
        mPackageChoiceListener.onPackageChosen(mApsPackage);
    }

    @Override
    public void setPackageChoiceListener(PackageChoiceListener packageChoiceListener) {
        mPackageChoiceListener = packageChoiceListener;
    }

    /**
     * Formats the value with the discount price string resource; bindFooter passes the discount's
     * value here, not the per-day price.
     */
    private void bindPrice(int packPrice) {
        String packPriceString = mPrice
                .getContext()
                .getString(R.string.aps_paid_pack_discount_price_fmt, packPrice);
        mPrice.setText(packPriceString);
    }

    private void initDefaultColors() {
        // Without an item view there is no context for resources, so all six defaults stay 0,
        // which as an ARGB color is fully transparent.
        if (itemView == null) {
            return;
        }
        Context context = itemView.getContext();
        mDefaultPackageBackgroundColor = ContextCompat
                .getColor(context, R.color.paid_service_aps_turbo_block);
        mDefaultPackageTextColor = ContextCompat.getColor(context, R.color.app_black);
        mDefaultButtonBackgroundColor = ContextCompat
                .getColor(context, R.color.paid_service_aps_turbo_button_yellow);
        mDefaultButtonTextColor = ContextCompat
                .getColor(context, R.color.aps_paid_package_price_without_discount);
        mDefaultDiscountBackgroundColor = ContextCompat.getColor(context, R.color.app_red);
        mDefaultDiscountTextColor = ContextCompat.getColor(context, R.color.app_white);
    }

    private void initHeader() {
        mTitle = itemView.findViewById(R.id.aps_paid_package_title);
        mSubTitle = itemView.findViewById(R.id.aps_paid_package_sub_title);
        mDiscountPercent = itemView.findViewById(R.id.aps_paid_pack_discount_percent);
        mDiscountTriangle = itemView.findViewById(R.id.aps_paid_pack_discount_triangle);
    }

    private void initBody() {
        mBody = itemView.findViewById(R.id.aps_paid_package_body);
    }

    private void initFooter() {
        mPriceDiscount = itemView.findViewById(R.id.aps_paid_pack_discount_price);
        mPrice = itemView.findViewById(R.id.aps_paid_pack_price);

        mSetPackageButton = itemView.findViewById(R.id.aps_paid_package_button);
        // The button and card backgrounds are wrapped so that DrawableCompat.setTint can recolor
        // them in bindFooter on every bind.
        mSetPackageButtonBackground = DrawableCompat.wrap(mSetPackageButton.getBackground());
        mPackBackground = DrawableCompat.wrap(itemView.getBackground());

        mSetPackageButton.setOnClickListener(this);
    }

    private void bindHeader(ApsPackage apsPackage) {
        // Title and subtitle both use the package text color, with app black as the fallback.
        mTitle.setText(LocaleHelper.getLabel(mApsPackDescription.getTitle()));
        mTitle.setTextColor(ColorUtils.parseColor(mApsPackageColors.getPackageTextColor(),
                mDefaultPackageTextColor));

        mSubTitle.setText(LocaleHelper.getLabel(mApsPackDescription.getSubTitle()));
        mSubTitle.setTextColor(ColorUtils.parseColor(mApsPackageColors.getPackageTextColor(),
                mDefaultPackageTextColor));

        // The percent comes from the package's discount and is formatted with a string resource;
        // the triangle is tinted through a color filter with the discount background color.
        mDiscountPercent.setText(itemView.getContext().getString(R.string.aps_paid_pack_discount_percent_fmt,
                apsPackage.getDiscount().getPercent()));
        mDiscountPercent.setTextColor(ColorUtils.parseColor(mApsPackageColors.getDiscountTextColor(),
                mDefaultDiscountTextColor));
        mDiscountTriangle.setColorFilter(ColorUtils
                .parseColor(mApsPackageColors.getDiscountBackgroundColor(),
                        mDefaultDiscountBackgroundColor));
    }

    private void bindBody() {
        mBody.setText(LocaleHelper.getLabel(mApsPackDescription.getPackageDescription()));
        // Body text uses the package text color passed through applyAlpha with TEXT_COLOR_ALPHA.
        int textColor = ColorUtils
                .parseColor(mApsPackageColors.getPackageTextColor(), mDefaultPackageTextColor);
        mBody.setTextColor(ColorUtils.applyAlpha(textColor, TEXT_COLOR_ALPHA));
    }

    private void bindFooter(ApsPackage apsPackage) {
        // The per-day discounted price uses the full package text color, while the price below it
        // uses the same color with TEXT_COLOR_ALPHA.
        mPriceDiscount.setText(itemView.getContext().getString(R.string.aps_paid_pack_discount_price_per_day_fmt,
                apsPackage.getDiscountedPricePerDay()));
        mPriceDiscount.setTextColor(ColorUtils
                .parseColor(mApsPackageColors.getPackageTextColor(), mDefaultPackageTextColor));

        int textColor = ColorUtils
                .parseColor(mApsPackageColors.getPackageTextColor(), mDefaultPackageTextColor);
        mPrice.setTextColor(ColorUtils.applyAlpha(textColor, TEXT_COLOR_ALPHA));
        // The price shown is the discount's value, formatted in bindPrice.
        bindPrice(apsPackage.getDiscount().getValue());

        // The button text color, button tint and card tint are set again on every bind, so a
        // recycled holder does not keep the colors of its previous package.
        mSetPackageButton.setTextColor(ColorUtils
                .parseColor(mApsPackageColors.getButtonTextColor(), mDefaultButtonTextColor));
        mSetPackageButton.setText(LocaleHelper
                .getLabel(mApsPackDescription.getButtonDescription()));
        DrawableCompat.setTint(mSetPackageButtonBackground, ColorUtils
                .parseColor(mApsPackageColors.getButtonBackgroundColor(),
                        mDefaultButtonBackgroundColor));
        DrawableCompat.setTint(mPackBackground, ColorUtils
                .parseColor(mApsPackageColors.getPackageBackgroundColor(),
                        mDefaultPackageBackgroundColor));
    }
}

/*
 * Shows one applied ApsPackage: an icon picked by the package name, a title formatted for the
 * current locale, and, if enabled, the time left until the package expires. The date flag is fixed
 * when the holder is built, so one holder either always shows or always skips the expiry line.
 * Remaining time is written in the largest unit whose whole count is above zero: days, else hours,
 * else minutes.
 */
package uz.avtoelon.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import kz.albevo.sdk.util.LocaleHelper;

import uz.avtoelon.R;
import uz.avtoelon.aps.apsservicepack.ApsPackage;
import uz.avtoelon.base.BaseItemViewHolder;
import uz.avtoelon.base.BaseViewHolder;
import uz.avtoelon.util.AppUtils;

public class ApsPackageStatisticsViewHolder extends BaseItemViewHolder<ApsPackage, BaseViewHolder.OnHolderClickListener> {

    private static final String TURBO_SALE = "turbo-sale";

    private static final String FAST_SALE = "fast-sale";

    private ImageView mPackIcon;

    private TextView mPackName;

    private TextView mPackExpireDate;

    private boolean mShouldShowDate;

    public ApsPackageStatisticsViewHolder(View itemView, boolean shouldShowDate) {
        super(itemView);
        mPackIcon = (ImageView) itemView.findViewById(R.id.aps_applied_pack_icon);
        mPackName = (TextView) itemView.findViewById(R.id.aps_applied_pack_name);
        mPackExpireDate = (TextView) itemView.findViewById(R.id.aps_applied_pack_expire_date);
        mShouldShowDate = shouldShowDate;
    }

    @Override
    public void onBind(ApsPackage item) {
        // Only these two names set an icon; for any other name the ImageView keeps the image it
        // already has.
        if (TURBO_SALE.equals(item.getName())) {
            mPackIcon.setImageResource(R.drawable.ic_turbo_applied);
        } else if (FAST_SALE.equals(item.getName())) {
            mPackIcon.setImageResource(R.drawable.ic_fast_sale_applied);
        }

        Context context = itemView.getContext();
        mPackName.setText(context.getString(R.string.aps_applied_package_title_fmt,
                LocaleHelper.getLabel(item.getApsPackDescription().getTitle())));

        // With the flag off the view keeps the visibility the layout gave it; it is only ever made
        // visible here.
        if (mShouldShowDate) {
            mPackExpireDate.setVisibility(View.VISIBLE);
            mPackExpireDate.setText(getExpireText(context, item.getExpireDate()));
        }
    }

    private String getExpireText(Context context, Date expireDate) {
        Date currentDate = AppUtils.getCurrentTime();
        long dayDiff = (int) AppUtils.getDateDifferenceInMinutes(currentDate, expireDate);
        // Example: 1500 minutes gives 1 day (1500 / 1440, truncated), so the day plural is used
        // with count 1.
        int expireDays = (int) TimeUnit.MINUTES.toDays(dayDiff);

        if (expireDays > 0) {
            return context.getResources().getQuantityString(
                    R.plurals.fragment_advert_statistics_applied_pack_day_fmt,
                    expireDays, expireDays);
        }

        // Example: 200 minutes is 0 days but 3 hours; below 60 minutes both counts are 0 and the
        // minute form follows.
        int expireHours = (int) TimeUnit.MINUTES.toHours(dayDiff);
        if (expireHours > 0) {
            return context.getResources().getQuantityString(
                    R.plurals.fragment_advert_statistics_applied_pack_hour_fmt,
                    expireHours, expireHours);
        }

        // Zero or negative differences also reach this line, and the raw minute value is used as
        // the plural count.
        return context.getResources().getQuantityString(
                R.plurals.fragment_advert_statistics_applied_minute_fmt,
                (int) dayDiff, (int) dayDiff);
    }
}

/*
 * Payment method model with the known method names and static checks that spot store billing
 * methods by name. The two nested subclasses build a store method from just a display title. All
 * three types share one Parcelable creator.
 */
package uz.avtoelon.model;

import android.os.Parcel;
import android.os.Parcelable;

import kz.albevo.sdk.api.models.PaymentMethod;

public class AvtoelonPaymentMethod extends PaymentMethod {

    public static final String NAME_CARD = "card";
    public static final String NAME_BANK = "ibank";
    public static final String NAME_GOOGLE_PLAY = "google_play";
    public static final String NAME_HUAWEI_IAP = "huawei_iap";

    /**
     * Always builds a plain AvtoelonPaymentMethod from the parcel, whatever subclass wrote it.
     */
    public static final Creator<AvtoelonPaymentMethod> CREATOR =
            new Creator<AvtoelonPaymentMethod>() {
                @Override
                public AvtoelonPaymentMethod createFromParcel(Parcel in) {
                    return new AvtoelonPaymentMethod(in);
                }

                @Override
                public AvtoelonPaymentMethod[] newArray(int size) {
                    return new AvtoelonPaymentMethod[size];
                }
            };

    public AvtoelonPaymentMethod(String title,
                                 String titleRu,
                                 String titleUz,
                                 String name,
                                 String description,
                                 String icon,
                                 String hint,
                                 int sort) {
        super(title, titleRu, titleUz, name, description, icon, hint, sort);
    }

    public AvtoelonPaymentMethod(Parcel in) {
        super(in);
    }

    public static boolean isGooglePlay(PaymentMethod googlePlayMethod) {
        // The name check ignores case, so "Google_Play" also matches. A null name gives false, but
        // a null method throws.
        return NAME_GOOGLE_PLAY.equalsIgnoreCase(googlePlayMethod.getName());
    }

    public static boolean isHuaweiInApp(PaymentMethod huaweiInAppMethod) {
        return NAME_HUAWEI_IAP.equalsIgnoreCase(huaweiInAppMethod.getName());
    }

    public static class GooglePlayPaymentMethod extends AvtoelonPaymentMethod {

        /**
         * Reuses the base creator, so unparcelling yields an AvtoelonPaymentMethod rather than
         * this subclass. The name still passes isGooglePlay.
         */
        public static final Creator<AvtoelonPaymentMethod> CREATOR =
                AvtoelonPaymentMethod.CREATOR;

        public GooglePlayPaymentMethod(String title) {
            // The one title fills the plain, Russian and Uzbek titles alike. Description is empty,
            // icon and hint are null, and sort is -1.
            super(title, title, title, NAME_GOOGLE_PLAY, "", null, null, -1);
        }

        public GooglePlayPaymentMethod(Parcel in) {
            super(in);
        }

    }

    public static class HuaweiIapPaymentMethod extends AvtoelonPaymentMethod {

        public static final Parcelable.Creator<AvtoelonPaymentMethod> CREATOR =
                AvtoelonPaymentMethod.CREATOR;

        public HuaweiIapPaymentMethod(String title) {
            // Built the same way as the Google Play method, but with the Huawei name, so
            // isHuaweiInApp matches it.
            super(title, title, title, NAME_HUAWEI_IAP, "", null, null, -1);
        }

        public HuaweiIapPaymentMethod(Parcel in) {
            super(in);
        }
    }

}

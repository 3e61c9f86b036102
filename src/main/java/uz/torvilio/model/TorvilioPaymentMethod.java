package uz.torvilio.model;

import android.os.Parcel;
import android.os.Parcelable;

import kz.albevo.sdk.api.models.PaymentMethod;

/**
 * Payment method whose name decides the processing route; the NAME_ constants are matched
 * case-insensitively.
 */
public class TorvilioPaymentMethod extends PaymentMethod {

    public static final String NAME_CARD = "card";
    public static final String NAME_GOOGLE_PLAY = "google_play";
    public static final String NAME_HUAWEI_IAP = "huawei_iap";
    public static final String NAME_BANK = "ibank";



    public TorvilioPaymentMethod(final String label, final String labelUz,
                               final String labelEng,
                               final String name,
                               final String url, final String finalUrl,
                               final String finalFailUrl,
                               int price) {
        super(label, labelUz, labelEng, name, url, finalUrl, finalFailUrl, price);
    }

    public TorvilioPaymentMethod(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds through the Parcel constructor, so parceled subclasses come back as plain
     * TorvilioPaymentMethod.
     */
    public static final Parcelable.Creator<TorvilioPaymentMethod> CREATOR = new Parcelable.Creator<TorvilioPaymentMethod>() {
        @Override
        public TorvilioPaymentMethod createFromParcel(Parcel in) {
            return new TorvilioPaymentMethod(in);
        }

        @Override
        public TorvilioPaymentMethod[] newArray(int size) {
            return new TorvilioPaymentMethod[size];
        }
    };

    /**
     * Method to check if particular payment method should be processed via Google Play in app
     * purchase.
     * @return True if should be processed via Google Play in app purchase, otherwise false.
     */

    public static boolean isGooglePlay(final PaymentMethod paymentMethod) {
        // Matches by name, so it also recognises instances restored from a Parcel.
        return NAME_GOOGLE_PLAY.equalsIgnoreCase(paymentMethod.getName());
    }

    /**
     * Payment method processed via Google Play in app purchase
     */
    public static class GooglePlayPaymentMethod extends TorvilioPaymentMethod {

        /**
         * Reuses the parent creator; after unparcelling, check the route with isGooglePlay rather
         * than instanceof.
         */
        public static final Parcelable.Creator<TorvilioPaymentMethod> CREATOR = TorvilioPaymentMethod.CREATOR;

        public GooglePlayPaymentMethod(String label) {
            // Same label for every language; the store name is what isGooglePlay relies on.
            super(label, label, label, TorvilioPaymentMethod.NAME_GOOGLE_PLAY, "", null, null, -1);
        }

        public GooglePlayPaymentMethod(Parcel in) {
            super(in);
        }
    }

    /**
     * Method to check if particular payment method should be processed via Huawei in app
     * purchase.
     * @return True if should be processed via Huawei in app purchase, otherwise false.
     */

    public static boolean isHuaweiInApp(final PaymentMethod paymentMethod) {
        return NAME_HUAWEI_IAP.equalsIgnoreCase(paymentMethod.getName());
    }

    public static class HuaweiIapPaymentMethod extends TorvilioPaymentMethod {

        /**
         * As with Google Play, unparcelling yields a plain TorvilioPaymentMethod; use isHuaweiInApp.
         */
        public static final Parcelable.Creator<TorvilioPaymentMethod> CREATOR = TorvilioPaymentMethod.CREATOR;

        public HuaweiIapPaymentMethod(String label) {
            super(label, label, label, TorvilioPaymentMethod.NAME_HUAWEI_IAP, "", null, null, -1);
        }

        public HuaweiIapPaymentMethod(Parcel in) {
            super(in);
        }
    }


}

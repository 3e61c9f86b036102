/*
 * Holds one paid service as read by Jackson from a server response: its name, price, three
 * localized texts and the data needed to charge for it. The constructor always builds a
 * description and a default payment data keyed by the name, so every field that equals, hashCode
 * and toString use is non-null after construction. PaidServiceRepository later replaces the
 * payment data through setPaymentData, and PaidServicesLoader may build a copy that carries a
 * different price. The nested string-definition annotations list the service and color names that
 * PaidServicePaymentDataFactory switches on.
 */
package uz.avtoelon.payment.paidservices;

import androidx.annotation.StringDef;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import uz.avtoelon.aps.apsservicepack.Description;

/**
 * Здесь хранятся данные, полученные с сервера с описанием услуги.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaidService {
    /**
     * Never null. It also serves as the account key of the default payment data built in the
     * constructor.
     */
    private final String mName;
    private int mPrice;
    private final PaidServiceDescription mDescription;
    private PaidServicePaymentData mPaymentData;

    /**
     * Jackson calls this constructor for each service object in the response. Unknown JSON
     * properties are skipped because of the class annotation, and null texts are replaced inside
     * PaidServiceDescription.
     */
    public PaidService(
            @JsonProperty("name") String name,
            @JsonProperty("price") int price,
            @JsonProperty("title_localized") Description title,
            @JsonProperty("description_localized") Description description,
            @JsonProperty("success_localized") Description successMessage) {
        // имя может прийти null, тогда используется пустая строка
        mName = name != null ? name : "";
        mPrice = price;
        mDescription = new PaidServiceDescription(title, description, successMessage);
        // This default has only the name as its account key, with empty comment, SKU and action.
        // It stays in place until setPaymentData replaces it.
        mPaymentData = new PaidServicePaymentData(mName);
    }

    public String getName() {
        return mName;
    }

    public int getPrice() {
        return mPrice;
    }

    /**
     * Price is part of hashCode, so an instance used as a HashMap key cannot be found after its
     * price changes.
     */
    public void setPrice(int price) {
        mPrice = price;
    }

    public PaidServiceDescription getDescription() {
        return mDescription;
    }

    /**
     * Payment data takes part in equals and hashCode too, so replacing it changes the hash in the
     * same way a price change does.
     */
    public void setPaymentData(PaidServicePaymentData paymentData) {
        mPaymentData = paymentData;
    }

    public PaidServicePaymentData getPaymentData() {
        return mPaymentData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaidService that = (PaidService) o;

        // Two services are equal only when name, price, description and payment data all match. A
        // copy of a service with a different price is therefore not equal to the original.
        if (!mName.equals(that.mName)) return false;
        if (mPrice != that.mPrice) return false;
        if (!mDescription.equals(that.mDescription)) return false;
        return mPaymentData.equals(that.mPaymentData);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals with the usual multiplier of 31, so equal objects
        // get equal hashes.
        int result = mName.hashCode();
        result = 31 * result + mPrice;
        result = 31 * result + mDescription.hashCode();
        result = 31 * result + mPaymentData.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PaidService{" +
                "mName='" + mName + '\'' +
                ", mPrice=" + mPrice +
                ", mDescription=" + mDescription +
                ", mPaymentData=" + mPaymentData +
                '}';
    }

    /**
     * With SOURCE retention the annotation exists only for lint checks on String parameters; at
     * runtime the values are plain strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ServiceName.UP, ServiceName.HOT, ServiceName.S, ServiceName.PROLONG, ServiceName.RESTORE,
            ServiceName.PHOTO, ServiceName.LIMIT_PAY, ServiceName.AUTO_RE, ServiceName.UNSET_AUTO_RE,
            ServiceName.COLOR, ServiceName.NONE, ServiceName.IN_APP_500, ServiceName.IN_APP_1000})
    public @interface ServiceName {
        String UP = "up";
        String HOT = "hot";
        String S = "s";
        String PROLONG = "re";
        String RESTORE = "archive-re";
        String PHOTO = "w";
        String LIMIT_PAY = "limit-pay";
        String AUTO_RE = "auto-re";
        String UNSET_AUTO_RE = "unset-auto-re";
        // Every ColorName value starts with this string, and the factory sends any name with this
        // prefix to its color branch.
        String COLOR = "color";
        String IN_APP_500 = "inApp500";
        String IN_APP_1000 = "inApp1000";
        // Empty name used for the payment data of unknown services.
        String NONE = "";
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ColorName.BASIC, ColorName.GREEN, ColorName.YELLOW, ColorName.BLUE, ColorName.RED})
    public @interface ColorName {
        String BASIC = "color-basic";
        String GREEN = "color-green";
        String YELLOW = "color-yellow";
        String BLUE = "color-blue";
        String RED = "color-red";
    }
}

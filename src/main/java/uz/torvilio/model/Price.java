/*
 * Holds a price in two forms: an integer account price fixed at construction and a Google Play
 * price string set afterwards. Both travel through a Parcel.
 */
package uz.torvilio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Price implements Parcelable {

    int accountPrice;
    String googlePlayPrice;

    /**
     * googlePlayPrice stays null until setGooglePlayPrice is called, and toString prints null
     * until then.
     */
    public Price(int accountPrice) {
        this.accountPrice = accountPrice;
    }

    /**
     * Reads the int and then the string, matching writeToParcel's order; changing one order
     * without the other would mix up the fields.
     */
    public Price(Parcel in) {
        accountPrice = in.readInt();
        googlePlayPrice = in.readString();
    }

    public void setGooglePlayPrice(String price) {
        this.googlePlayPrice = price;
    }

    public String getGooglePlayPrice() {
        return googlePlayPrice;
    }

    public int getAccountPrice() {
        return accountPrice;
    }

    @Override
    public String toString() {
        return "Price{" +
                "accountPrice=" + accountPrice +
                ", googlePlayPrice='" + googlePlayPrice + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(accountPrice);
        dest.writeString(googlePlayPrice);
    }

    public static final Creator<Price> CREATOR
            = new Creator<Price>() {
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
}

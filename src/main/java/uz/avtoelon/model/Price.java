/*
 * A price for a service: an integer amount charged to the account, plus an optional Google Play
 * price string. The string stays null until setGooglePlayPrice is called. It travels through a
 * parcel as an int followed by a string.
 */
package uz.avtoelon.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Price implements Parcelable {

    public static final Parcelable.Creator<Price> CREATOR = new Parcelable.Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel source) {
            return new Price(source);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
    /**
     * Package-private with no setter, so outside this package it is fixed once constructed.
     */
    int accountPrice;
    String googlePlayPrice;

    public Price(int accountPrice) {
        this.accountPrice = accountPrice;
    }

    public Price(Parcel source) {
        // Reads in exactly the order writeToParcel writes: the int first, then the string.
        accountPrice = source.readInt();
        googlePlayPrice = source.readString();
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

    public int getAccountPrice() {
        return accountPrice;
    }

    public String getGooglePlayPrice() {
        return googlePlayPrice;
    }

    public void setGooglePlayPrice(String googlePlayPrice) {
        this.googlePlayPrice = googlePlayPrice;
    }
}

/*
 * Holds a package discount as a percent and a value, read from JSON by Jackson and passed between
 * components as a Parcelable. equals compares both ints, and hashCode combines them. Unknown JSON
 * fields are ignored.
 */
package uz.avtoelon.aps.apsservicepack;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApsPackageDiscount implements Parcelable {

	private final int mPercent;
	private final int mValue;

	/**
	 * Means no discount: both the percent and the value are zero.
	 */
	public ApsPackageDiscount() {
		this(0,0 );
	}

	public ApsPackageDiscount(
			@JsonProperty("percent") final int percents,
			@JsonProperty("value") final int value
	) {
		mPercent        = percents;
		mValue          = value;
	}

	/**
	 * The ints are read in the same order writeToParcel writes them: percent first, then value.
	 */
	protected ApsPackageDiscount(Parcel in) {
		mPercent = in.readInt();
		mValue   = in.readInt();
	}

	public int getPercent() {
		return mPercent;
	}

	public int getValue() {
		return mValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mPercent);
		dest.writeInt(mValue);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		final ApsPackageDiscount that = (ApsPackageDiscount) obj;

		return mPercent == that.mPercent&&
				mValue == that.mValue;
	}

	@Override
	public int hashCode() {
		// For example, a percent of 10 and a value of 500 give 31 * 10 + 500 = 810.
		int result = mPercent;
		result = 31 * result + mValue;
		return result;
	}

	@Override
	public String toString() {
		return "ApsPackageDiscount{" +
				"mPercent=" + mPercent +
				", mValue=" + mValue +
				'}';
	}

	public static final Parcelable.Creator<ApsPackageDiscount> CREATOR = new Parcelable.Creator<ApsPackageDiscount>() {
		@Override
		public ApsPackageDiscount createFromParcel(Parcel in) {
			return new ApsPackageDiscount(in);
		}

		@Override
		public ApsPackageDiscount[] newArray(int size) {
			return new ApsPackageDiscount[size];
		}
	};
}

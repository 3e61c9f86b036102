/*
 * Holds the six display colors of a package, read from JSON by Jackson, and carries them across
 * Android parcels. The JSON constructor replaces each missing color with a default, so no field it
 * sets is null. equals and hashCode compare all six colors. Unknown JSON fields are ignored.
 */
package uz.avtoelon.aps.apsservicepack;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApsPackageColors implements Parcelable {

	/**
	 * Fallback used for any color missing from the JSON, so consumers always get a color string.
	 */
	private static final String DEFAULT_COLOR = "#000000";

	private final String mPackageBackgroundColor;
	private final String mPackageTextColor;
	private final String mButtonBackgroundColor;
	private final String mButtonTextColor;
	private final String mDiscountBackgroundColor;
	private final String mDiscountTextColor;

	/**
	 * Every color takes the default, the same as parsing an empty JSON object.
	 */
	public ApsPackageColors() {
		this(null, null, null, null, null, null);
	}

	public ApsPackageColors(
			@JsonProperty("package_background") final String packageBackgroundColor,
			@JsonProperty("package_text") final String packageTextColor,
			@JsonProperty("button_background") final String buttonBackgroundColor,
			@JsonProperty("button_text") final String buttonTextColor,
			@JsonProperty("discount_background") final String discountBackgroundColor,
			@JsonProperty("discount_text") final String discountTextColor
	) {
		// A null input is replaced by the default, which keeps the fields non-null for equals and
		// hashCode, since both dereference them directly.
		mPackageBackgroundColor = packageBackgroundColor == null ? DEFAULT_COLOR : packageBackgroundColor;
		mPackageTextColor       = packageTextColor == null ? DEFAULT_COLOR : packageTextColor;
		mButtonBackgroundColor  = buttonBackgroundColor == null ? DEFAULT_COLOR : buttonBackgroundColor;
		mButtonTextColor        = buttonTextColor == null ? DEFAULT_COLOR : buttonTextColor;
		mDiscountBackgroundColor = discountBackgroundColor == null ? DEFAULT_COLOR : discountBackgroundColor;
		mDiscountTextColor      = discountTextColor == null ? DEFAULT_COLOR : discountTextColor;
	}

	/**
	 * Fields must be read in the exact order writeToParcel writes them; swapping one pair would
	 * silently swap two colors.
	 */
	protected ApsPackageColors(Parcel in) {
		mPackageBackgroundColor = in.readString();
		mPackageTextColor       = in.readString();
		mButtonBackgroundColor  = in.readString();
		mButtonTextColor        = in.readString();
		mDiscountBackgroundColor = in.readString();
		mDiscountTextColor      = in.readString();
	}

	public String getPackageBackgroundColor() {
		return mPackageBackgroundColor;
	}

	public String getPackageTextColor() {
		return mPackageTextColor;
	}

	public String getButtonBackgroundColor() {
		return mButtonBackgroundColor;
	}

	public String getButtonTextColor() {
		return mButtonTextColor;
	}

	public String getDiscountBackgroundColor() {
		return mDiscountBackgroundColor;
	}

	public String getDiscountTextColor() {
		return mDiscountTextColor;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mPackageBackgroundColor);
		dest.writeString(mPackageTextColor);
		dest.writeString(mButtonBackgroundColor);
		dest.writeString(mButtonTextColor);
		dest.writeString(mDiscountBackgroundColor);
		dest.writeString(mDiscountTextColor);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		final ApsPackageColors that = (ApsPackageColors) obj;

		// The fields are compared with equals and no null check, relying on the constructor's
		// defaults.
		if (!mPackageBackgroundColor.equals(that.mPackageBackgroundColor)) {
			return false;
		}
		if (!mPackageTextColor.equals(that.mPackageTextColor)) {
			return false;
		}
		if (!mButtonBackgroundColor.equals(that.mButtonBackgroundColor)) {
			return false;
		}
		if (!mButtonTextColor.equals(that.mButtonTextColor)) {
			return false;
		}
		if (!mDiscountBackgroundColor.equals(that.mDiscountBackgroundColor)) {
			return false;
		}
		return mDiscountTextColor.equals(that.mDiscountTextColor);
	}

	@Override
	public int hashCode() {
		// This is the usual 31-multiplier fold over all six fields, so field order changes the
		// hash.
		int result = mPackageBackgroundColor.hashCode();
		result = 31 * result + mPackageTextColor.hashCode();
		result = 31 * result + mButtonBackgroundColor.hashCode();
		result = 31 * result + mButtonTextColor.hashCode();
		result = 31 * result + mDiscountBackgroundColor.hashCode();
		result = 31 * result + mDiscountTextColor.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "ApsPackageColors{" +
				"mPackageBackgroundColor='" + mPackageBackgroundColor + '\'' +
				", mPackageTextColor='" + mPackageTextColor + '\'' +
				", mButtonBackgroundColor='" + mButtonBackgroundColor + '\'' +
				", mButtonTextColor='" + mButtonTextColor + '\'' +
				", mDiscountBackgroundColor='" + mDiscountBackgroundColor + '\'' +
				", mDiscountTextColor='" + mDiscountTextColor + '\'' +
				'}';
	}

	/**
	 * Android finds this creator by the field name CREATOR when it unparcels the object.
	 */
	public static final Parcelable.Creator<ApsPackageColors> CREATOR = new Parcelable.Creator<ApsPackageColors>() {
		@Override
		public ApsPackageColors createFromParcel(Parcel in) {
			return new ApsPackageColors(in);
		}

		@Override
		public ApsPackageColors[] newArray(int size) {
			return new ApsPackageColors[size];
		}
	};
}

/*
 * Pairs a view count with a phone view count, both fixed at construction, so they can be sent
 * through an Android Parcel and compared by value.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the number of views and the number of phone views.
 */
public class NbViewsItem implements Parcelable{

	private long mNbViews;
	private long mNbPhoneViews;


	public NbViewsItem(long nbViews, long nbPhoneViews) {
		mNbViews = nbViews;
		mNbPhoneViews = nbPhoneViews;
	}

	/**
	 * Reads the two longs in the same order writeToParcel writes them.
	 */
	protected NbViewsItem(Parcel in) {
		mNbViews = in.readLong();
		mNbPhoneViews = in.readLong();
	}

	public static final Creator<NbViewsItem> CREATOR = new Creator<NbViewsItem>() {
		@Override
		public NbViewsItem createFromParcel(Parcel in) {
			return new NbViewsItem(in);
		}

		@Override
		public NbViewsItem[] newArray(int size) {
			return new NbViewsItem[size];
		}
	};

	public long getNbPhoneViews() {
		return mNbPhoneViews;
	}

	public long getNbViews() {
		return mNbViews;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeLong(mNbViews);
		parcel.writeLong(mNbPhoneViews);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// The getClass comparison means a subclass instance never equals a plain NbViewsItem.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		NbViewsItem that = (NbViewsItem) o;

		if (mNbPhoneViews != that.mNbPhoneViews) {
			return false;
		}
		return mNbViews == that.mNbViews;
	}

	@Override
	public int hashCode() {
		int result = (int) (mNbViews ^ (mNbViews >>> 32));
		// Only the low 32 bits of the phone view count enter the hash, while the view count folds
		// its high half into its low half; equal objects still hash alike.
		result = 31 * result + (int) mNbPhoneViews;
		return result;
	}

	@Override
	public String toString() {
		return "NbViewsItem{" +
			   "nbViews=" + mNbViews +
			   ", nbPhoneViews=" + mNbPhoneViews +
			   '}';
	}
}

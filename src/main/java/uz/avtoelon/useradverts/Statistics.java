/*
 * Holds advert statistics as a map from string keys to StatisticsItem, and can be passed through a
 * Parcel. addItem replaces any item already under the same key, and getItemByKey returns null for
 * an unknown key.
 */
package uz.avtoelon.useradverts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Statistics implements Parcelable {
    private Map<String, StatisticsItem> mStatisticsItemMap = new HashMap<>();

    public Statistics () {}

    protected Statistics(Parcel in) {
        // Field initializers run before the constructor body, so readMap fills the empty HashMap
        // that was already created.
        in.readMap(mStatisticsItemMap, StatisticsItem.class.getClassLoader());
    }

    public void addItem(String key, StatisticsItem statisticsItem) {
        mStatisticsItemMap.put(key, statisticsItem);
    }

    public StatisticsItem getItemByKey(String key) {
        return mStatisticsItemMap.get(key);
    }

    public static final Creator<Statistics> CREATOR = new Creator<Statistics>() {
        @Override
        public Statistics createFromParcel(Parcel in) {
            return new Statistics(in);
        }

        @Override
        public Statistics[] newArray(int size) {
            return new Statistics[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeMap writes the map in the format that readMap in the parcel constructor expects, so
        // both sides must keep using this pair.
        parcel.writeMap(mStatisticsItemMap);
    }
}

package uz.avtoelon.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;
import java.util.Map;

/**
 * The Google Analytics trackers that {@link Analytics} sends through, one per target, each made
 * on first use. The tracking id is the placeholder that the old analytics adapter module gives.
 */
public final class GoogleAnalyticsTrackers {

    public enum Target {
        APP
    }

    private static final String APP_TRACKING_ID = "UA-00000000-0";

    private static GoogleAnalyticsTrackers sInstance;

    private final Context mContext;

    private final Map<Target, Tracker> mTrackers = new EnumMap<>(Target.class);

    private GoogleAnalyticsTrackers(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalyticsTrackers(context);
        }
    }

    public static synchronized GoogleAnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sInstance;
    }

    public synchronized Tracker get(Target target) {
        Tracker tracker = mTrackers.get(target);
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(mContext).newTracker(APP_TRACKING_ID);
            mTrackers.put(target, tracker);
        }
        return tracker;
    }
}

/*
 * Static holder for the single Otto Bus shared across the app, plus the event payloads posted on
 * it. Otto's default Bus enforces main-thread use, so register and post calls must happen on the
 * main thread.
 */
package kz.albevo.sdk.util;

import com.squareup.otto.Bus;

public class TorvilioBus {

    private static final Bus sBus = new Bus();

    public static Bus getBus() {
        return sBus;
    }

    private TorvilioBus() {
        // Throws even when reached by reflection, so no instance can exist.
        throw new IllegalStateException("TorvilioBus class should never have an instance.");
    }

    public static class NewsFavoriteUpdateEvent {
        /**
         * Identifies the news item whose favorite status changed; status is the new state.
         */
        public String newsGuid;
        public boolean status;

        public NewsFavoriteUpdateEvent(final String newsGuid, final boolean status) {
            this.newsGuid = newsGuid;
            this.status = status;
        }
    }

    public static class SearchFavoriteUpdateEvent {
        /**
         * Search entries are identified by the time they were added.
         */
        public long addedDate;
        public boolean status;

        public SearchFavoriteUpdateEvent(final long addedDate, final boolean status) {
            this.addedDate = addedDate;
            this.status = status;
        }
    }

    public static class AdvertFavoriteUpdatedEvent {
        public long advertId;
        public boolean status;
        /**
         * Records whether the change came from the main list.
         */
        public boolean mainList;

        public AdvertFavoriteUpdatedEvent(final long advertId, final boolean status, final boolean mainList) {
            this.advertId = advertId;
            this.status = status;
            this.mainList = mainList;
        }
    }
}

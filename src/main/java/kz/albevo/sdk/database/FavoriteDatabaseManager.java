/*
 * Reads and writes favourite-advert rows through a ContentResolver, using the authority taken from
 * FavoriteCredentials. Alongside this it keeps an in-memory set of favourite advert ids in a
 * FavoriteAdvertsLocalDataSource. fillFavoriteAdvertCache seeds that set once from rows with
 * is_favorite=1. Methods that change favourite state then add or remove ids so the set follows the
 * table. isAdvertFavorite(long) reads only that set, so the fill must run first. Cursor-reading
 * helpers close the cursors they are given.
 */
package kz.albevo.sdk.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kz.albevo.sdk.api.favorite.data.FavoriteAdvertsLocalDataSource;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser;
import kz.albevo.sdk.auth.FavoriteCredentials;
import kz.albevo.sdk.util.Logger;

public class FavoriteDatabaseManager {

	private static final   String TAG = Logger.makeLogTag(FavoriteDatabaseManager.class.getSimpleName(), "kt-sdk_");
	protected ContentResolver mContentResolver;
	protected String          mFavoriteAuthority;
	/**
	 * Set once the cache has been seeded and guarded by mLock. Nothing here resets it, so a later
	 * fill does nothing, even after removeAllFavoriteAdvertsFromDB clears the cache.
	 */
	private   boolean mIsFilled = false;
	private FavoriteAdvertsLocalDataSource mCacheDataSource;
	private final Object mLock = new Object();

	protected FavoriteDatabaseManager(final Context context, final FavoriteCredentials credentials, final FavoriteAdvertsLocalDataSource cacheDataSource) {
		mContentResolver = context.getContentResolver();
		mFavoriteAuthority = credentials.getAuthority();
		mCacheDataSource = cacheDataSource;
	}

	/**
	 * The id goes into both the URI and the selection, and only the first row is used. The method
	 * returns null when the cursor is null, when no row matches, or when parsing throws an
	 * IOException, which is logged.
	 */
	public Advertisement getFavoriteAdvertisementById(final String id) {
		final Uri uri = Contractor.FavoriteAdvertsTable.buildFavoriteUri(mFavoriteAuthority, "" + id);
		final String selection = "favorite_id=? ";
		final String sortOrder = null;
		final String [] selectionArgs = new String[] {id};
		Cursor cursor = mContentResolver.query(uri, Query.FavoriteAdverts.PROJECTION, selection, selectionArgs, sortOrder);
		Advertisement advert = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				try {
					advert = getFavoriteAdvertisement(cursor);
				} catch (IOException e) {
					Logger.e(TAG, e.getLocalizedMessage(), e);
				}
			}
			cursor.close();
		}
		return advert;
	}

	/**
	 * Reads the in-memory cache with no provider query. It is only accurate after
	 * fillFavoriteAdvertCache has run and while writes go through this class.
	 */
	public boolean isAdvertFavorite(final long advertId) {
		return mCacheDataSource.isCached(advertId);
	}

	public void fillFavoriteAdvertCache() {
		// The lock makes concurrent callers wait and then return, so the provider is queried at
		// most once per instance.
		synchronized (mLock) {
			if(mIsFilled) {
				return;
			}

			final List<Long> ids = getAllFavoriteAdvertIds();
			mCacheDataSource.cacheFavoriteAdvertIds(ids);
			mIsFilled = true;
		}
	}

	/**
	 * Reads columns 1, 2, 3, 4 and 6 and skips 5. Columns 3 and 4 are read as 1/0 flags, and an
	 * IOException from parsing the column 1 JSON reaches the caller.
	 */
	public Advertisement getFavoriteAdvertisement(final Cursor cursor) throws IOException {
		// Column order follows Query.FavoriteAdverts.PROJECTION
		final Advertisement advertisement = new Advertisement(JsonAPIParser.parseAdvertisement(cursor.getString(1)),
				cursor.getLong(2), cursor.getInt(3) == 1,
				cursor.getInt(4) == 1, cursor.getString(6));

		return advertisement;
	}

	public Uri addFavoriteAdvertisement(final Advertisement advertisement) {
		final long advertId = advertisement.getId();
		final boolean isFavorite = advertisement.isFavorite();
		final String id = String.valueOf(advertId);
		final ContentValues cv = new ContentValues();
		cv.put("favorite_id", id);
		cv.put("favorite_advert_json", advertisement.getJSON());
		final long date = advertisement.getFavoriteAddedDate();
		// A non-positive added date is replaced by the current time; for example, 0 becomes
		// System.currentTimeMillis().
		cv.put("added_date", (date <= 0) ? System.currentTimeMillis() : date);
		cv.put("is_favorite", advertisement.isFavorite() ? 1 : 0);
		cv.put("storage", advertisement.getStorageId().nameLowerCased());
		cv.put("note", advertisement.getNote());
		// Stored as the text "1" or "0", which matches the "1" selection argument used by
		// getUnsentAdverts.
		cv.put("is_to_send", advertisement.isUnsend() ? "1" : "0");
		// Updates the cache before the insert, based on the advert's flag: inserting a
		// non-favourite advert removes its id from the cache.
		changeCache(advertId, isFavorite);
		return mContentResolver.insert(Contractor.FavoriteAdvertsTable.buildContentUri(mFavoriteAuthority), cv);
	}

	public long removeFavoriteAdvertisementById(final long id) {
		final String[] selectionArgs = new String[] {String.valueOf(id)};
		// Drops the id from the cache before deleting, whether or not a row exists. Returns the
		// number of deleted rows.
		removeIdFromCache(id);
		return mContentResolver.delete(Contractor.FavoriteAdvertsTable.buildContentUri(mFavoriteAuthority), "favorite_id=? ", selectionArgs);
	}

	public long removeAllFavoriteAdvertsFromDB() {
		clearCache();
		// An empty selection with no arguments does not narrow the delete to any row.
		return mContentResolver.delete(Contractor.FavoriteAdvertsTable.buildContentUri(mFavoriteAuthority), "", null);
	}

	/**
	 * Takes ownership of the cursor and closes it. A row that throws is logged and skipped, so one
	 * bad row does not lose the rest. A null cursor yields an empty list.
	 */
	public List<Advertisement> getFavoriteAdverts(final Cursor cursor) {
		final List<Advertisement> list = new ArrayList<>();
		if (cursor != null) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); ) {
				try {
					final Advertisement auto = getFavoriteAdvertisement(cursor);
					if (auto != null) {
						list.add(auto);
					}
				} catch (final Exception e) {
					Logger.e(TAG, "Error get all advert", e);
				}
				cursor.moveToNext();
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Selects rows with is_to_send=1 whether or not they are favourites, newest added date first.
	 */
	public List<Advertisement> getUnsentAdverts() {
		final String selection = "is_to_send=? ";
		final Uri uri = Contractor.FavoriteAdvertsTable.buildContentUri(mFavoriteAuthority);
		final String sortOrder = "added_date DESC";
		final String [] selectionArgs = new String[] {"1"};
		final Cursor dbCursor = mContentResolver.query(uri, Query.FavoriteAdverts.PROJECTION, selection, selectionArgs, sortOrder);
		return getFavoriteAdverts(dbCursor);
	}

	/**
	 * Returns the input ids that have no row at all, whatever their is_favorite value, keeping
	 * input order and duplicates. An empty input returns an immutable empty list without a query.
	 * Each contains call scans the saved list.
	 */
	public List<Long> getMissingFavoriteAdvertsIds(final List<Long> ids) {
		if (ids.isEmpty()) {
			return Collections.emptyList();
		}
		final List<Long> absentIds = new ArrayList<>();
		final List<Long> savedItems = getAllFavoriteAdvertsIds();
		for (final Long id : ids) {
			if (!savedItems.contains(id)) {
				absentIds.add(id);
			}
		}
		return absentIds;
	}

	public List<Advertisement> getAllFavoriteAdverts() {
		final Uri uri = Contractor.FavoriteAdvertsTable.buildContentUri(mFavoriteAuthority);
		final String selection = "is_favorite=? ";
		final String [] selectionArgs = new String[] {"1"};
		final Cursor cursor = mContentResolver.query(uri, Query.FavoriteAdverts.PROJECTION, selection, selectionArgs, null);
		return getFavoriteAdverts(cursor);
	}

	public List<Advertisement> getFavoriteAdverts(final int limit, final int offset) {
		final String selection = "is_favorite=? ";
		final String [] selectionArgs = new String[] {String.valueOf(1)};
		final String sortOrder = "added_date DESC";
		// Offset and limit travel in the URI built by buildParameterUri rather than in the query
		// arguments.
		final Uri paramsUri = Contractor.FavoriteAdvertsTable.buildParameterUri(mFavoriteAuthority, offset, limit);
		final Cursor cursor = mContentResolver.query(paramsUri, Query.FavoriteAdverts.PROJECTION, selection, selectionArgs, sortOrder);
		return getFavoriteAdverts(cursor);
	}

	public int getFavoriteAdvertsCount() {
		int count = 0;
		final Uri uri = Contractor.FavoriteAdvertsTable.buildContentUri(mFavoriteAuthority);
		final String selection = "is_favorite=? ";
		final String sortOrder = null;
		final String [] selectionArgs = new String[] {"1"};
		final Cursor cursor = mContentResolver.query(uri, new String[] {"count(*)"}, selection, selectionArgs, sortOrder);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	@Deprecated
	public boolean isAdvertFavorite(final String advertId) {
		final Uri uri = Contractor.FavoriteAdvertsTable.buildContentUri(mFavoriteAuthority);
		final String selection = "favorite_id=? AND is_favorite=?";
		final String [] selectionArgs = new String[] {advertId, String.valueOf(1)};

		final String[] projection = new String[] {"favorite_id", "is_favorite"};
		boolean isFavorite = false;
		final Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, null);
		if (cursor != null) {
			isFavorite = cursor.moveToFirst();
			cursor.close();
		}
		return isFavorite;
	}

	public boolean updateFavoriteAdvert(final Advertisement advertisement) {
		final boolean isFavorite = advertisement.isFavorite();
		final long advertId = advertisement.getId();
		final Uri uri = Contractor.FavoriteAdvertsTable.buildContentUri(mFavoriteAuthority);
		final ContentValues cv = new ContentValues();
		cv.put("favorite_advert_json", advertisement.getJSON());
		cv.put("storage", advertisement.getStorageId().nameLowerCased());
		cv.put("note", advertisement.getNote());
		cv.put("is_to_send", advertisement.isUnsend());
		final long date = advertisement.getFavoriteAddedDate();
		// Unlike addFavoriteAdvertisement, a non-positive date leaves the stored added_date
		// unchanged instead of using the current time.
		if (date > 0) {
			cv.put("added_date", date);
		}
		cv.put("is_favorite", advertisement.isFavorite() ? 1 : 0);
		final String selection = "favorite_id=?";
		final String[] selectionArgs = new String[] {String.valueOf(advertisement.getId())};
		final int updated = mContentResolver.update(uri, cv, selection, selectionArgs);
		// The cache changes even when no row matched, and the method returns true only if at least
		// one row was updated.
		changeCache(advertId, isFavorite);
		return updated > 0;
	}

	public boolean updateAdvertDate(final long date, final String advertId) {
		// Only 0 is replaced by the current time; negative dates are stored as given. The cache is
		// not touched.
		final long updateDate = (date == 0) ? System.currentTimeMillis() : date;
		final Uri uri = Contractor.FavoriteAdvertsTable.buildContentUri(mFavoriteAuthority);
		final ContentValues cv = new ContentValues();
		cv.put("added_date", updateDate);
		final String selection = "favorite_id=? ";
		final String[] selectionArgs = new String[] {advertId};
		final int updated = mContentResolver.update(uri, cv, selection, selectionArgs);
		return updated > 0;
	}

	public boolean updateAdvertStatus(final boolean isFavorite, final long advertId) {
		final long currentDate = System.currentTimeMillis();
		final Uri uri = Contractor.FavoriteAdvertsTable.buildContentUri(mFavoriteAuthority);
		final ContentValues cv = new ContentValues();
		cv.put("is_favorite", isFavorite ? 1 : 0);
		// Stamps the current time on every call, so changing the status moves the advert to the
		// top of lists sorted by added_date DESC.
		cv.put("added_date", currentDate);
		final String selection = "favorite_id=? ";
		final String[] selectionArgs = new String[] {String.valueOf(advertId)};
		final int updated = mContentResolver.update(uri, cv, selection, selectionArgs);
		changeCache(advertId, isFavorite);
		return updated > 0;
	}

	/**
	 * Unlike the private getAllFavoriteAdvertIds, this applies no is_favorite filter and returns
	 * the id of every row.
	 */
	public List<Long> getAllFavoriteAdvertsIds() {
		final Uri uri = Contractor.FavoriteAdvertsTable.buildContentUri(mFavoriteAuthority);
		final Cursor advertsIds = mContentResolver.query(uri, new String[] {"favorite_id"}, null, null, null);
		final List<Long> items = new ArrayList<>();
		if (advertsIds != null) {

			// A fresh cursor sits before the first row, so this step lands on the first row, or
			// past the end when there are none.
			advertsIds.moveToNext();

			for (; !advertsIds.isAfterLast(); ) {
				try {
					items.add(advertsIds.getLong(0));
					advertsIds.moveToNext();
				} catch (final Exception e) {
					Logger.e(TAG, "Error get all advert ids", e);
				}
			}
			advertsIds.close();
		}
		return items;
	}

	public boolean advertNeedToResend(final String advertId, final boolean isSendNeeded) {
		final Uri uri = Contractor.FavoriteAdvertsTable.buildContentUri(mFavoriteAuthority);
		final ContentValues cv = new ContentValues();
		// Changes only the resend flag and leaves the cache unchanged.
		cv.put("is_to_send", isSendNeeded ? "1" : "0");
		final String selection = "favorite_id=? ";
		final String[] selectionArgs = new String[] {String.valueOf(advertId)};
		final int updated = mContentResolver.update(uri, cv, selection, selectionArgs);
		return updated > 0;
	}

	private void clearCache() {
		mCacheDataSource.clean();
	}

	/**
	 * A true flag adds the id and a false flag removes it, so the cache follows the is_favorite
	 * column.
	 */
	private void changeCache(final long advertId, final boolean isInserted) {
		if (isInserted) {
			addIdToCache(advertId);
		} else {
			removeIdFromCache(advertId);
		}
	}

	private void addIdToCache(final long advertId) {
		mCacheDataSource.cacheFavoriteAdvertId(advertId);
	}

	private void removeIdFromCache(final long advertId) {
		mCacheDataSource.unCacheFavoriteAdvertId(advertId);
	}

	/**
	 * Returns only rows with is_favorite=1 and is used only by fillFavoriteAdvertCache. A null
	 * cursor yields an immutable empty list.
	 */
	private List<Long> getAllFavoriteAdvertIds() {
		final Uri uri = Contractor.FavoriteAdvertsTable.buildContentUri(mFavoriteAuthority);
		final String selection = "is_favorite=?";
		final String [] selectionArgs = new String[] {String.valueOf(1)};

		final String[] projection = new String[] {"favorite_id", "is_favorite"};
		final Cursor cursor = mContentResolver.query(uri, projection, selection, selectionArgs, null);
		final List<Long> items = new ArrayList<>();
		if (cursor == null) {
			return Collections.emptyList();
		}
		cursor.moveToNext();
		for (; !cursor.isAfterLast(); ) {
			items.add(cursor.getLong(0));
			cursor.moveToNext();
		}
		cursor.close();

		return items;
	}
}

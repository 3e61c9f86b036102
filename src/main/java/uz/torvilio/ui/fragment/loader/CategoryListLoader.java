/*
 * Loads all sections from the API client once and keeps the delivered list. Later starts redeliver
 * that list without a request until reset clears it.
 */
package uz.torvilio.ui.fragment.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

import kz.albevo.sdk.api.models.Section;

import uz.torvilio.data.TorvilioApiClient;

public class CategoryListLoader extends AsyncTaskLoader<List<Section>> {

    private List<Section> mCategoryList;

    public CategoryListLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // A null cache means nothing has been delivered yet or the loader was reset; a delivered
        // null result also leads to a new fetch here.
        if (mCategoryList != null) {
            deliverResult(mCategoryList);
        } else {
            forceLoad();
        }
    }

    @Override
    public List<Section> loadInBackground() {
        return TorvilioApiClient.getInstance().getAllSections();
    }

    @Override
    public void deliverResult(List<Section> data) {
        super.deliverResult(data);
        mCategoryList = data;
    }

    @Override
    protected void onReset() {
        super.onReset();
        mCategoryList = null;
    }
}

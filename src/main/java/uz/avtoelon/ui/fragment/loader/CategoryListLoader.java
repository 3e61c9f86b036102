/*
 * Loads every section from the API client on a background thread and caches the delivered list. A
 * later start returns that cache instead of querying again, and a reset clears it so the next
 * start fetches anew.
 */
package uz.avtoelon.ui.fragment.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

import kz.albevo.sdk.api.models.Section;

import uz.avtoelon.data.AvtoelonApiClient;

public class CategoryListLoader extends AsyncTaskLoader<List<Section>>
{
    private List<Section> mCategoryList;

    public CategoryListLoader(Context context)
    {
        super(context);
    }

    @Override
    protected void onStartLoading()
    {
        // A cached list is delivered at once; a background load starts only when none exists.
        if (mCategoryList != null)
        {
            deliverResult(mCategoryList);
        }
        else
        {
            forceLoad();
        }
    }

    @Override
    public List<Section> loadInBackground()
    {
        return AvtoelonApiClient.getInstance().getAllSections();
    }

    @Override
    public void deliverResult(List<Section> categoryList)
    {
        super.deliverResult(categoryList);
        mCategoryList = categoryList;
    }

    @Override
    protected void onReset()
    {
        super.onReset();
        mCategoryList = null;
    }
}

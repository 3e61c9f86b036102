package uz.avtoelon.aps.apsservicepack;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import uz.avtoelon.data.AvtoelonJsonParser;
import uz.avtoelon.ui.fragment.ParsedPackagesCallback;

/**
 * Task to parse applied aps-packages in background from an object converted to a JSON tree.
 * Parsing errors result in an empty list.
 */
public class ParseAppliedPackagesTask extends AsyncTask<Object, List<ApsPackage>, List<ApsPackage>> {
    /**
     * The callback is held until the task finishes and is called on the main thread.
     */
    private ParsedPackagesCallback mParsedPackagesCallback;

    /**
     * Creates {@link #ParseAppliedPackagesTask(ParsedPackagesCallback)} with parameters.
     *
     * @param parsedPackagesCallback task result callback to be executed on main thread
     */
    public ParseAppliedPackagesTask(ParsedPackagesCallback parsedPackagesCallback) {
        mParsedPackagesCallback = parsedPackagesCallback;
    }

    @Override
    protected List<ApsPackage> doInBackground(Object... objects) {
        List<ApsPackage> usedApsPackList;
        try {
            // Only the first argument is used, so the task must be executed with at least one. The
            // object is turned into a JSON tree before parsing.
            JsonNode jsonNode = new ObjectMapper().valueToTree(objects[0]);
            if (jsonNode != null) {
                usedApsPackList = AvtoelonJsonParser.parseApsPackages(jsonNode);
            } else {
                // A null tree falls back to an empty list.
                usedApsPackList = new ArrayList<>();
            }
        } catch (JsonProcessingException e) {
            // A conversion failure also gives an empty list. The callback cannot tell a failure
            // from having no packages.
            usedApsPackList = new ArrayList<>();
        }
        return usedApsPackList;
    }

    @Override
    protected void onPostExecute(List<ApsPackage> usedApsPackList) {
        super.onPostExecute(usedApsPackList);
        mParsedPackagesCallback.onApsPackagesParsed(usedApsPackList);
    }
}

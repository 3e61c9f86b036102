/*
 * Describes a parameter that gets hardcoded handling: its name, the text shown when it is empty,
 * its base value descriptor and an optional parent descriptor. The base implementations ignore the
 * selected value tree and return the stored descriptor, and null query operations.
 */
package uz.torvilio.data;

import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.HtmlValuesDescriptor;

public abstract class HardcodedDescriptor {
    public final String parameterName;
    public final String emptyText;
    public final HtmlValuesDescriptor originalDescriptor;
    public final HardcodedDescriptor parent;

    public HardcodedDescriptor(String parameterName, String emptyText, HtmlValuesDescriptor descriptor, HardcodedDescriptor parent) {
        this.parameterName = parameterName;
        this.emptyText = emptyText;
        originalDescriptor = descriptor;
        this.parent = parent;
    }

    public HtmlValuesDescriptor getDescriptor(HtmlValueTree htmlValueTree) {
        return originalDescriptor;
    }

    /**
     * The base class always returns null, so callers must handle a null array here.
     */
    public QueryOp[] getQueryOps(HtmlValueTree root, boolean shouldRemoveHidden) {
        return null;
    }

    /**
     * One selected value tied to its parameter id, linked to the parent selection, so following
     * parent leads toward the root choice.
     */
    public static class HtmlValueTree {
        public final long paramId;
        public final HtmlValue htmlValue;
        public final HtmlValueTree parent;

        public HtmlValueTree(long paramId, HtmlValue htmlValue, HtmlValueTree parent) {
            this.paramId = paramId;
            this.htmlValue = htmlValue;
            this.parent = parent;
        }
    }
}

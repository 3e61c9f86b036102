/*
 * Binds the review question layout to typed fields: a RelativeLayout holding a text view, a yes
 * button, a no button and a spacer between the buttons. Both inflate overloads end in bind, which
 * resolves each child by ID once and hands the results to the private constructor, so every field
 * is set and non-null after construction. A missing child stops binding with a
 * NullPointerException naming that ID.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutReviewQuestionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Space fragmentAboutBetweenButtons;

    @NonNull
    public final AppCompatButton fragmentAboutButtonNo;

    @NonNull
    public final AppCompatButton fragmentAboutButtonYes;

    @NonNull
    public final TextView fragmentAboutLikeText;

    private LayoutReviewQuestionBinding(@NonNull RelativeLayout rootView,
            @NonNull Space fragmentAboutBetweenButtons,
            @NonNull AppCompatButton fragmentAboutButtonNo,
            @NonNull AppCompatButton fragmentAboutButtonYes,
            @NonNull TextView fragmentAboutLikeText) {
        this.rootView = rootView;
        this.fragmentAboutBetweenButtons = fragmentAboutBetweenButtons;
        this.fragmentAboutButtonNo = fragmentAboutButtonNo;
        this.fragmentAboutButtonYes = fragmentAboutButtonYes;
        this.fragmentAboutLikeText = fragmentAboutLikeText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReviewQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReviewQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater size the root for that parent while
        // still returning the root itself. Attaching is done next and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_review_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReviewQuestionBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order, and the first one that returns null breaks out with id set
        // to its ID. For example, if the yes button is absent, the spacer and no button resolve,
        // id becomes R.id.fragment_about_button_yes, and the message names that resource.
        missingId: {
            id = R.id.fragment_about_between_buttons;
            Space fragmentAboutBetweenButtons = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAboutBetweenButtons == null) {
                break missingId;
            }

            id = R.id.fragment_about_button_no;
            AppCompatButton fragmentAboutButtonNo = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAboutButtonNo == null) {
                break missingId;
            }

            id = R.id.fragment_about_button_yes;
            AppCompatButton fragmentAboutButtonYes = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAboutButtonYes == null) {
                break missingId;
            }

            id = R.id.fragment_about_like_text;
            TextView fragmentAboutLikeText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAboutLikeText == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout; another root type throws
            // ClassCastException here.
            return new LayoutReviewQuestionBinding((RelativeLayout) rootView,
                    fragmentAboutBetweenButtons, fragmentAboutButtonNo, fragmentAboutButtonYes,
                    fragmentAboutLikeText);
        }
        // getResourceName turns the integer ID into its full resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

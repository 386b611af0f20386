/*
 * Holds typed references to the home screen's views, looked up by id under a HomeDragLayout root.
 * inflate creates the layout and hands its root to bind. bind finds each required child, binds the
 * two included layouts through their own bind methods, and builds the object only when every
 * lookup succeeds. The first missing view stops the search and raises a NullPointerException
 * naming that view's resource.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.view.HomeDragLayout;
import com.huawei.hicreate.app.workmanage.view.MenuToolbar;
import com.huawei.hicreate.app.workmanage.view.WorksDragView;

public final class ActivityHomeBinding implements ViewBinding {
    @NonNull
    private final HomeDragLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * A nested binding for an included layout rather than a view; that layout's views are reached
     * through the nested binding's own fields.
     */
    @NonNull
    public final ContentMainBinding contentMain;

    @NonNull
    public final WorksDragView dragView;

    @NonNull
    public final HomeDragLayout dragLayout;

    @NonNull
    public final LayoutNoWorksBinding noWorksHint;

    @NonNull
    public final RelativeLayout statusBarSpace;

    @NonNull
    public final MenuToolbar toolBar;

    /**
     * Private, so bind is the only way to build an instance, and every field has passed its null
     * check first.
     */
    private ActivityHomeBinding(@NonNull HomeDragLayout rootView, @NonNull AppBarLayout appBarLayout,
        @NonNull ContentMainBinding contentMain, @NonNull WorksDragView dragView,
        @NonNull HomeDragLayout dragLayout, @NonNull LayoutNoWorksBinding noWorksHint,
        @NonNull RelativeLayout statusBarSpace, @NonNull MenuToolbar toolBar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.contentMain = contentMain;
        this.dragView = dragView;
        this.dragLayout = dragLayout;
        this.noWorksHint = noWorksHint;
        this.statusBarSpace = statusBarSpace;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public HomeDragLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand when attachToParent is
        // true. In that case parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the shared error path. At that point id
        // still holds the id that failed.
        missingId: {
            id = R.id.app_bar_layout;
            // Searches the children of rootView for the id; a null result sends control to the
            // error path.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.content_main;
            View contentMain = ViewBindings.findChildViewById(rootView, id);
            if (contentMain == null) {
                break missingId;
            }
            // The included layout is bound at once, so a view missing inside it fails in
            // ContentMainBinding.bind rather than here.
            ContentMainBinding binding_contentMain = ContentMainBinding.bind(contentMain);

            id = R.id.drag_view;
            WorksDragView dragView = ViewBindings.findChildViewById(rootView, id);
            if (dragView == null) {
                break missingId;
            }

            // No lookup is needed because the root itself is the drag layout. The cast throws
            // ClassCastException if the inflated root is some other type.
            HomeDragLayout dragLayout = (HomeDragLayout) rootView;

            id = R.id.no_works_hint;
            View noWorksHint = ViewBindings.findChildViewById(rootView, id);
            if (noWorksHint == null) {
                break missingId;
            }
            LayoutNoWorksBinding binding_noWorksHint = LayoutNoWorksBinding.bind(noWorksHint);

            id = R.id.status_bar_space;
            RelativeLayout statusBarSpace = ViewBindings.findChildViewById(rootView, id);
            if (statusBarSpace == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            MenuToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            return new ActivityHomeBinding((HomeDragLayout) rootView, appBarLayout, binding_contentMain,
                    dragView, dragLayout, binding_noWorksHint, statusBarSpace, toolBar);
        }
        // getResourceName turns the numeric id into the resource's name, so the exception message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

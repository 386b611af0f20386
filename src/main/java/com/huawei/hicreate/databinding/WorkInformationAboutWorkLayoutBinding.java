/*
 * Binds a LinearLayout section that holds two edit texts and two text views. bind looks up
 * author_edit, create_time, last_modification_time and work_name_edit in that order. The first
 * absent id ends the search and its resource name goes into a NullPointerException; otherwise all
 * four views reach the private constructor. No inflate method exists, so the caller supplies an
 * already inflated root.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwedittext.widget.HwEditText;

/**
 * View binding for the "about work" section of the work information layout.
 */
public final class WorkInformationAboutWorkLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The fields map to layout ids as follows: aboutWorkAuthorTextViewContent is the author_edit
     * edit text, aboutWorkDateCreatedTextViewContent is create_time,
     * aboutWorkDateModifiedTextViewContent is last_modification_time, and workNameEditText is
     * work_name_edit.
     */
    @NonNull
    public final HwEditText aboutWorkAuthorTextViewContent;

    @NonNull
    public final TextView aboutWorkDateCreatedTextViewContent;

    @NonNull
    public final TextView aboutWorkDateModifiedTextViewContent;

    @NonNull
    public final HwEditText workNameEditText;

    /**
     * Parameters arrive in bind's lookup order, which is also the field declaration order.
     */
    private WorkInformationAboutWorkLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull HwEditText authorEdit,
        @NonNull TextView createTime,
        @NonNull TextView lastModificationTime,
        @NonNull HwEditText workNameEdit) {
        this.rootView = rootView;
        this.aboutWorkAuthorTextViewContent = authorEdit;
        this.aboutWorkDateCreatedTextViewContent = createTime;
        this.aboutWorkDateModifiedTextViewContent = lastModificationTime;
        this.workNameEditText = workNameEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkInformationAboutWorkLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // If create_time is absent, id still holds R.id.create_time when the break leaves the
        // block. The message then names that id, even though author_edit was found.
        missingId : {
            id = R.id.author_edit;
            HwEditText authorEdit = ViewBindings.findChildViewById(rootView, id);
            if (authorEdit == null) {
                break missingId;
            }

            id = R.id.create_time;
            TextView createTime = ViewBindings.findChildViewById(rootView, id);
            if (createTime == null) {
                break missingId;
            }

            id = R.id.last_modification_time;
            TextView lastModificationTime = ViewBindings.findChildViewById(rootView, id);
            if (lastModificationTime == null) {
                break missingId;
            }

            id = R.id.work_name_edit;
            HwEditText workNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (workNameEdit == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after every
            // child was found.
            return new WorkInformationAboutWorkLayoutBinding((LinearLayout) rootView, authorEdit,
                    createTime, lastModificationTime, workNameEdit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

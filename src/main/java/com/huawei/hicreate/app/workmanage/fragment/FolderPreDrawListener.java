/*
 * One-shot pre-draw listener: on the first pre-draw of allRecyclerView, it unregisters itself and
 * starts the folder fragment's postponed enter transition, letting that frame draw.
 */
package com.huawei.hicreate.app.workmanage.fragment;

import android.view.ViewTreeObserver;

import com.huawei.hicreate.databinding.FragmentHomeBinding;

class FolderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final FolderFragment folderFragment;

    final FragmentHomeBinding binding;

    FolderPreDrawListener(FolderFragment folder, FragmentHomeBinding fragBinding) {
        this.folderFragment = folder;
        this.binding = fragBinding;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first keeps later frames from starting the transition again.
        binding.allRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        folderFragment.startPostponedEnterTransition();
        return true;
    }
}

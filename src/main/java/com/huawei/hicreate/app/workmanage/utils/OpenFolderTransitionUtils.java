/*
 * Switches the home screen's main container between the home fragment and a works or gallery
 * folder fragment, with animated transitions. openFolder picks or reuses the folder fragment
 * according to the clicked holder's type. It has setupTransitions animate the folder's entry and
 * exit around the clicked item's on-screen rectangle, passes the folder id and type as arguments,
 * and replaces the container; returnToHome goes back with a fade. The singleton keeps the opened
 * item and its rectangle between calls, so updateViewHolder can re-measure the rectangle when that
 * item's holder is rebound. folderOpen is true only while the app bar colour is changed after a
 * works folder opens.
 */
package com.huawei.hicreate.app.workmanage.utils;

import android.graphics.Rect;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionListenerAdapter;
import android.transition.Visibility;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.adapter.holder.GalleryFolderViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.holder.WorksFolderViewHolder;
import com.huawei.hicreate.app.workmanage.anim.WorkFolderTransition;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.fragment.FolderFragment;
import com.huawei.hicreate.app.workmanage.fragment.GalleryFolderFragment;
import com.huawei.hicreate.app.workmanage.fragment.HomeBaseFragment;
import com.huawei.hicreate.app.workmanage.fragment.HomeFragment;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;

/**
 * 打开文件夹的动画
 */
public class OpenFolderTransitionUtils {

    private static final String TAG = "OpenFolderTransitionUtils";

    /**
     * Entry duration in milliseconds, and also the delay before the app bar colour is cleared, so
     * that both end together.
     */
    private static final long transitionDuration = 350L;

    /**
     * Duration in milliseconds shared by the folder exit, the outgoing fragment's fade-out when a
     * folder opens, and the fade-in on return.
     */
    private static final long backDuration = 150L;

    /**
     * Shared by both epicenter callbacks and refreshed by updateItemRect. The callbacks read it
     * when a transition runs, not when it was built, so a later update moves the centre of the
     * exit animation.
     */
    private final android.graphics.Rect itemRect = new android.graphics.Rect();

    /**
     * Set at the start of each openFolder call, before the arguments are checked; updateViewHolder
     * compares its id against the rebound item.
     */
    private WorksItem currentItem;

    private boolean folderOpen;

    private OpenFolderTransitionUtils() {
    }

    private static volatile OpenFolderTransitionUtils instance;

    /**
     * 获取实例
     *
     * @return OpenFolderTransitionUtils
     */
    public static OpenFolderTransitionUtils getInstance() {
        if (instance == null) {
            synchronized (OpenFolderTransitionUtils.class) {
                if (instance == null) {
                    instance = new OpenFolderTransitionUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Runs through postDelayed once the entry transition has had time to finish; it makes the app
     * bar transparent again and clears folderOpen.
     */
    private void resetAppBarColor(AppBarLayout appBarLayout, HomeActivity activity) {
        appBarLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent, activity.getTheme()));
        folderOpen = false;
    }

    /**
     * Paints the app bar with the home background while the folder animates in, then schedules the
     * reset; if opened at t=0, the bar turns transparent at about t=350 ms.
     */
    private void applyAppBarHomeColor(HomeActivity activity) {
        AppBarLayout appBarLayout = activity.findViewById(R.id.app_bar_layout);
        appBarLayout.setBackgroundColor(activity.getResources().getColor(R.color.home_background, activity.getTheme()));
        folderOpen = true;
        /* 到达目标位置后，清除背景色 */
        appBarLayout.postDelayed(() -> resetAppBarColor(appBarLayout, activity), transitionDuration);
    }

    /**
     * Gives the incoming folder one WorkFolderTransition built with 1 for entry and one built with
     * 2 for exit, both centred on the clicked item, and gives the outgoing fragment a fade-out. It
     * must run before the transaction commits, because fragment transitions are read when the
     * transaction executes.
     */
    private void setupTransitions(HomeBaseFragment out, HomeBaseFragment in, RecyclerView.ViewHolder viewHolder) {
        Visibility enterTransition = new WorkFolderTransition(1);
        enterTransition.setDuration(transitionDuration);
        // Measures the item's visible rectangle in window coordinates now, while the holder is
        // still laid out on the home screen.
        viewHolder.itemView.getGlobalVisibleRect(itemRect);
        enterTransition.setEpicenterCallback(new Transition.EpicenterCallback() {
            @Override
            public Rect onGetEpicenter(Transition transition) {
                return itemRect;
            }
        });
        in.setEnterTransition(enterTransition);

        Visibility exitTransition = new WorkFolderTransition(2);
        exitTransition.setDuration(backDuration);
        exitTransition.setEpicenterCallback(new Transition.EpicenterCallback() {
            @Override
            public Rect onGetEpicenter(Transition transition) {
                return itemRect;
            }
        });
        in.setExitTransition(exitTransition);

        Fade returnTransition = new Fade(Fade.OUT);
        returnTransition.setDuration(backDuration);
        // Hides the clicked item while the home screen fades, and the listener shows it again when
        // the fade ends.
        viewHolder.itemView.setTransitionVisibility(View.INVISIBLE);
        returnTransition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                super.onTransitionEnd(transition);
                viewHolder.itemView.setTransitionVisibility(View.VISIBLE);
            }
        });
        out.setExitTransition(returnTransition);
    }

    /**
     * Does nothing when from is null or the same as to, and leaves the transaction uncommitted.
     * replace removes whatever fills nav_host_fragment and adds to under fragmentTag; that tag is
     * how openFolder and returnToHome find existing instances with findFragmentByTag.
     */
    private void switchFragment(HomeBaseFragment from, HomeBaseFragment to,
                                String fragmentTag, FragmentTransaction transaction) {
        if ((from == null) || (from == to)) {
            Logger.error(TAG, "switchFragment, fragment is null");
            return;
        }
        /* 统一使用replace切换 */
        transaction.replace(R.id.nav_host_fragment, to, fragmentTag);
        transaction.commit();
    }

    /**
     * 由文件夹返回首页
     *
     * @param activity activity
     * @return HomeBaseFragment
     */
    public HomeBaseFragment returnToHome(HomeActivity activity) {
        // Returns null unless the current fragment is a works or gallery folder. Otherwise it
        // reuses the fragment tagged "home" if one exists, marks a return from a gallery, and
        // fades home in over backDuration.
        if (activity == null) {
            return null;
        }
        HomeBaseFragment from = activity.getCurrentFragmentView();
        if ((!(from instanceof FolderFragment)) && (!(from instanceof GalleryFolderFragment))) {
            return null;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment homeFragment = manager.findFragmentByTag("home");
        HomeFragment to;
        if (homeFragment instanceof HomeFragment) {
            to = (HomeFragment) homeFragment;
        } else {
            to = new HomeFragment();
        }
        if (from instanceof GalleryFolderFragment) {
            to.setReturnFromGallery(true);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        Fade fade = new Fade(Fade.IN);
        fade.setDuration(backDuration);
        to.setEnterTransition(fade);
        switchFragment(from, to, "home", transaction);
        return to;
    }

    /**
     * 进入文件夹
     *
     * @param activity   activity
     * @param viewHolder viewHolder
     * @param item       item
     * @return HomeBaseFragment
     */
    public HomeBaseFragment openFolder(HomeActivity activity, RecyclerView.ViewHolder viewHolder, WorksItem item) {
        currentItem = item;
        if ((activity == null) || (item == null)) {
            return null;
        }
        /* 0：作品文件夹，1：图库文件夹 */
        int openFolderType = 0;
        // The holder type decides the folder kind: gallery holders open GalleryFolderFragment
        // under "gallery_folder" with type 1, and works holders open FolderFragment under
        // "folder". Any other holder returns null before any transition or fragment changes.
        FragmentManager manager = activity.getSupportFragmentManager();
        HomeBaseFragment in;
        String fragmentTag;
        if (viewHolder instanceof GalleryFolderViewHolder) {
            Fragment galleryFragment = manager.findFragmentByTag("gallery_folder");
            if (galleryFragment instanceof GalleryFolderFragment) {
                in = (GalleryFolderFragment) galleryFragment;
            } else {
                in = new GalleryFolderFragment();
            }
            openFolderType = 1;
            fragmentTag = "gallery_folder";
        } else if (viewHolder instanceof WorksFolderViewHolder) {
            Fragment workFragment = manager.findFragmentByTag("folder");
            if (workFragment instanceof FolderFragment) {
                in = (FolderFragment) workFragment;
            } else {
                in = new FolderFragment();
            }
            fragmentTag = "folder";
        } else {
            Logger.error(TAG, "openFolder, fragment is null");
            return null;
        }
        // The current fragment is passed as the outgoing one, so its exit fade is attached before
        // the switch replaces it.
        setupTransitions(activity.getCurrentFragmentView(), in, viewHolder);
        Bundle bundle = new Bundle();
        bundle.putString("open_folder_id", item.getId());
        bundle.putInt("open_folder_type", item.getType());
        // New arguments replace the old ones, so a reused fragment receives the newly opened
        // folder's id and type.
        in.setArguments(bundle);
        FragmentTransaction transaction = manager.beginTransaction();
        // Only works folders get the temporary app bar colour; opening a gallery folder leaves the
        // bar as it is.
        if (openFolderType == 0) {
            applyAppBarHomeColor(activity);
        }
        switchFragment(activity.getCurrentFragmentView(), in, fragmentTag, transaction);
        return in;
    }

    /**
     * 更新viewholder
     *
     * @param workFragment workFragment
     * @param viewHolder   viewHolder
     */
    public void updateViewHolder(WorksItem workFragment, RecyclerView.ViewHolder viewHolder) {
        // Re-measures only when the bound item has the same id as the opened one. Posting moves
        // the measurement past the current binding work, so it reads the view's new position.
        if ((workFragment == null) || (currentItem == null) || (viewHolder == null)) {
            Logger.info(TAG, "updateViewHolder : params is null");
            return;
        }
        if (StringUtils.isEqual(workFragment.getId(), currentItem.getId())) {
            viewHolder.itemView.post(() -> updateItemRect(viewHolder));
        }
    }

    private void updateItemRect(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.getGlobalVisibleRect(itemRect);
    }

    public boolean isFolderOpen() {
        return folderOpen;
    }
}

/*
 * Keeps one shared instance that runs the shared-element animation from a work's thumbnail in the
 * home list to the activity that opens that work. init() must be called on the list activity
 * first: it sets up the window transitions and registers an exit callback that reads the stored
 * holder and item. openWork(holder, item, intent) stores that holder and item, scrolls a partly
 * hidden item into view, then starts the activity with the thumbnail as the shared element, while
 * mIsRunning blocks a second open. updateViewHolder and updateWorkImage later keep the stored
 * holder and its thumbnail current, so the callback maps the view that is in the list now.
 */
package com.huawei.hicreate.app.workedit.utils;

import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.adapter.WorksOrFolderBaseViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.holder.WorkGridViewHolder;
import com.huawei.hicreate.app.workmanage.anim.WorkTransition;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.fragment.FolderFragment;
import com.huawei.hicreate.app.workmanage.fragment.HomeBaseFragment;
import com.huawei.hicreate.app.workmanage.fragment.HomeFragment;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

import java.util.List;
import java.util.Map;

public class OpenWorkTransitionUtils {

    /**
     * Activity对象
     */
    private FragmentActivity mActivity;

    /**
     * 作品列表视图holder
     */
    private WorksOrFolderBaseViewHolder mViewHolder;

    /**
     * 作品界面数据
     */
    private WorksItem mWorksItem;

    /**
     * 是否等待状态
     */
    private boolean mIsPending = false;

    /**
     * 是否正在运行。运行中时不再打开作品
     */
    private boolean mIsRunning = false;

    /**
     * 单例对象
     */
    private static volatile OpenWorkTransitionUtils sInstance;

    /**
     * Private so getInstance() is the only way to get an object; all transition state lives in
     * that one instance.
     */
    private OpenWorkTransitionUtils() {

    }

    /**
     * 获得OpenWorkTransitionUtils的单例对象
     *
     * @return OpenWorkTransitionUtils
     */
    public static OpenWorkTransitionUtils getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, the
        // inner check stops two threads that both saw null from creating two objects, and the
        // volatile field makes the finished object visible to other threads.
        if (sInstance == null) {
            synchronized (OpenWorkTransitionUtils.class) {
                if (sInstance == null) {
                    sInstance = new OpenWorkTransitionUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 更新当前作品对应的viewHolder
     */
    public void updateViewHolder(WorksItem item, WorksOrFolderBaseViewHolder viewHolder) {
        // Ignored until openWork has stored an item, since there is nothing to compare the new
        // item against.
        if (item == null || mWorksItem == null || viewHolder == null) {
            Logger.logInfoFormatted("OpenWorkTransitionUtils", "updateViewHolder : params is null");
            return;
        }
        // Replaces the holder only when it shows the same work and the stored holder is an
        // instance of the new holder's class, such as a rebound grid holder for the same id. A
        // holder of another kind or for another work leaves the stored one in place, and a null
        // stored holder never matches.
        if (StringUtils.isEqual(item.getId(), mWorksItem.getId())
            && viewHolder.getClass().isInstance(mViewHolder)) {
            mViewHolder = viewHolder;
        }
    }

    /**
     * 更新作品缩略图
     *
     * @param bitmap      bitmap
     * @param orientation orientation
     */
    public void updateWorkImage(Bitmap bitmap, WorksConstant.Orientation orientation) {
        if (mViewHolder == null || mWorksItem == null || bitmap == null || orientation == null) {
            Logger.logError("OpenWorkTransitionUtils",
                    "mActivity or mWorksItem or bitmap or orientation is null");
            return;
        }

        // mActivity is the one given to init(); views of a destroyed activity are not rebound.
        if (mActivity.isDestroyed()) {
            Logger.logError("OpenWorkTransitionUtils",
                    "mActivity is destroyed");
            return;
        }
        // Read before refresh() is called, so the check below uses the type the item had before
        // this update.
        boolean isSwitch = mWorksItem.getType() == 1;
        mWorksItem.refresh();
        // The new orientation and bitmap are set on the stored item before bindData, so the holder
        // draws the updated thumbnail.
        mWorksItem.getWorksModel().setOrientation(orientation.getId());
        mWorksItem.setBitmap(bitmap);
        mViewHolder.bindData(mWorksItem);

        // Only grid holders whose item had type 1 get their click handler rebound, with false as
        // the second argument.
        if (mViewHolder instanceof WorkGridViewHolder && isSwitch) {
            ((WorkGridViewHolder) mViewHolder).rebindClick(mWorksItem, false);
        }
    }

    /**
     * 初始化转场动画
     *
     * @param activity activity
     */
    public void init(FragmentActivity activity) {
        // Stored even when null, so passing a null activity clears the earlier one and openWork
        // then refuses to run.
        mActivity = activity;
        if (mActivity == null) {
            Logger.logError("OpenWorkTransitionUtils", "initTransition() mActivity is null");
            return;
        }

        Window window = mActivity.getWindow();
        if (window == null) {
            Logger.logError("OpenWorkTransitionUtils", "initTransition() window is null");
            return;
        }

        // Window.requestFeature must be called before the activity's content is set, or the
        // platform throws, so init() has to run early in the activity's setup.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        // The plain enter, exit, return and reenter transitions are cleared, so only the shared
        // thumbnail animates: WorkTransition(true) when leaving and WorkTransition(false) when
        // coming back.
        window.setEnterTransition(null);
        window.setExitTransition(null);
        window.setReturnTransition(null);
        window.setReenterTransition(null);
        window.setSharedElementExitTransition(new WorkTransition(true));
        window.setSharedElementReenterTransition(new WorkTransition(false));

        // The callback reads mViewHolder and mWorksItem when the transition runs, not when it is
        // registered, so it uses whatever holder and item were stored last.
        mActivity.setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (mViewHolder == null || mWorksItem == null || sharedElements == null) {
                    super.onMapSharedElements(names, sharedElements);
                    return;
                }
                // The key is the work id, the same name that openWork gives the view with
                // setTransitionName and passes to makeSceneTransitionAnimation, so the framework
                // can pair this view with the opened activity's element.
                sharedElements.put(mWorksItem.getId(), mViewHolder.getContentView());
                super.onMapSharedElements(names, sharedElements);
                if (mViewHolder instanceof WorkGridViewHolder) {
                    // 转场过程中先隐藏文字，等动画结束后再显示文字
                    ((WorkGridViewHolder) mViewHolder).setLabelAlpha(0);
                }
            }

            @Override
            public void onSharedElementEnd(List<String> names, List<View> sharedElements,
                List<View> sharedElementSnapshots) {
                if (mViewHolder == null || sharedElements == null || names == null) {
                    super.onSharedElementEnd(names, sharedElements, sharedElementSnapshots);
                    return;
                }
                View contentView = mViewHolder.getContentView();
                // The list entry for the work id is pointed at the holder's current content view
                // before the label is shown again, so the animation ends on the view now in the
                // list.
                putSharedElementView(contentView, names, sharedElements);
                super.onSharedElementEnd(names, sharedElements, sharedElementSnapshots);
                if (mViewHolder instanceof WorkGridViewHolder) {
                    ((WorkGridViewHolder) mViewHolder).setLabelAlpha(1);
                }
            }
        });
    }

    /**
     * 放置转场视图；
     * 若转场视图名称中能找到当前作品id且位置有效，替换该位置的视图；
     * 否则把视图加到列表最后。
     *
     * @param view           转场视图控件
     * @param names          转场视图名称，实际上是作品id
     * @param sharedElements 转场视图
     */
    private void putSharedElementView(View view, List<String> names, List<View> sharedElements) {
        if (view == null) {
            return;
        }
        // Example: names ["a", "b"] with work id "b" gives index 1, which replaces
        // sharedElements[1] when the list holds at least two views. An id that is not in names
        // gives -1, and the view is appended instead.
        int index = names.indexOf(mWorksItem.getId());
        if (index >= 0 && index < sharedElements.size()) {
            sharedElements.set(index, view);
        } else {
            sharedElements.add(view);
        }
    }

    /**
     * 打开作品，切转场动画
     *
     * @param holder viewHolder
     * @param item   列表item数据
     * @param intent intent
     */
    public void openWork(WorksOrFolderBaseViewHolder holder, WorksItem item, Intent intent) {
        // Set when an open starts; while it stays true, further taps are dropped.
        if (mIsRunning) {
            Logger.logError("OpenWorkTransitionUtils", "openWork() isRunning is true");
            return;
        }
        if (mActivity == null || holder == null || item == null || intent == null) {
            Logger.logError("OpenWorkTransitionUtils",
                    "mActivity or viewHolder or item or intent is null");
            return;
        }
        // Stored before the checks below so the exit callback and updateWorkImage work on this
        // item; both values stay stored even if a later check returns.
        mViewHolder = holder;
        mWorksItem = item;
        // 如果作品在屏幕上方看不见，需要滚动列表，延时打开
        HomeActivity homeActivity = getHomeActivity();
        if (homeActivity == null) {
            Logger.logError("OpenWorkTransitionUtils", "openWork: homeActivity is null");
            return;
        }
        RecyclerView recyclerView = homeActivity.getRecyclerView();
        int workPosition = homeActivity.indexOfWork(item);
        if (recyclerView == null || workPosition == -1 || recyclerView.getLayoutManager() == null) {
            Logger.logError("OpenWorkTransitionUtils",
                "openWork: recyclerView or position is invalid");
            return;
        }

        long delayMillis = 0;
        // findViewByPosition returns null when the item is not laid out, and then there is no
        // scroll and no delay.
        View contentView = recyclerView.getLayoutManager().findViewByPosition(workPosition);
        // A negative top means the item is cut off above the list. Example: a top of -40 scrolls
        // the list by -40 pixels so the item's top reaches the list's top, and opening waits 150
        // ms for that scroll to finish.
        if (contentView != null && contentView.getTop() < 0) {
            recyclerView.scrollBy(0, contentView.getTop());
            delayMillis = 150;
        }
        Logger.logInfoFormatted("OpenWorkTransitionUtils",
                "openWork: delayMillis is {0}, position is {1}", delayMillis, workPosition);

        // This name must equal the work id used in makeSceneTransitionAnimation and in the
        // shared-element callback.
        mViewHolder.getContentView().setTransitionName(item.getId());
        // Set before the delayed start so that taps made during the delay are rejected.
        mIsRunning = true;
        ThreadUtils.runOnMainThreadDelay(() -> startWithTransition(item, intent), delayMillis);
    }

    private HomeActivity getHomeActivity() {
        if (mActivity instanceof HomeActivity) {
            return (HomeActivity) mActivity;
        }
        return null;
    }

    private void startWithTransition(WorksItem item, Intent intent) {
        // Runs on the main thread after the delay and uses the stored holder's content view, which
        // updateViewHolder may have replaced in the meantime.
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(mActivity,
                        mViewHolder.getContentView(), item.getId());
        // Request code 3 identifies the result. mIsRunning takes the boolean returned by
        // ActivityUtils, so that value decides whether it stays set.
        mIsRunning = ActivityUtils.startActivityForResultWithOptions(mActivity, intent, 3,
                options.toBundle());
    }

    /**
     * 把作品添加到当前主页或文件夹页面中。
     *
     * @param worksId   worksId
     * @param isPending isPending
     */
    public void openWork(String worksId, boolean isPending) {
        if (StringUtils.isNullOrNullString(worksId)) {
            Logger.logError("OpenWorkTransitionUtils", "addWork() : worksId is null");
            return;
        }
        // Requires init() to have been called with a HomeActivity.
        if (!(mActivity instanceof HomeActivity)) {
            Logger.logError("OpenWorkTransitionUtils", "addWork() : mActivity not is HomeActivity");
            return;
        }
        HomeBaseFragment currentFragment = ((HomeActivity) mActivity).getCurrentFragmentView();
        if (!(currentFragment instanceof HomeFragment)
                && !(currentFragment instanceof FolderFragment)) {
            Logger.logError("OpenWorkTransitionUtils",
                    "addWork() : currentFragment not is HomeFragment or FolderFragment");
            return;
        }
        WorksModel worksModel = WorksDao.getItem(worksId);
        // Both pixel dimensions are compared with LayerCommonUtil.getLayerCountLimit(); a missing
        // model, or either size below that limit, stops the add.
        if (worksModel == null
                || (worksModel.getPixelWidth() < LayerCommonUtil.getLayerCountLimit()
                || worksModel.getPixelHeight() < LayerCommonUtil.getLayerCountLimit())) {
            Logger.logError("OpenWorkTransitionUtils", "addWork() : invalid pixel width or height");
            return;
        }

        // Stored for isPending() readers before the add is posted.
        mIsPending = isPending;
        ThreadUtils.runOnMainThread(() -> showWorkInFragment(currentFragment, worksId));
    }

    /**
     * Static, and reads the model again by id when it runs on the main thread, so it needs no
     * instance state.
     */
    private static void showWorkInFragment(HomeBaseFragment currentFragment, String worksId) {
        currentFragment.addDataAndOpenWork(new WorksItem(WorksDao.getItem(worksId)));
    }

    /**
     * 获得当前缓存的Item信息
     *
     * @return WorksItem
     */
    public WorksItem getWorksItem() {
        return mWorksItem;
    }

    /**
     * 获得是否动画运行中
     *
     * @return boolean
     */
    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * 获得是否为等待状态
     *
     * @return boolean
     */
    public boolean isPending() {
        return mIsPending;
    }

    /**
     * 设置是否动画运行中
     *
     * @param running boolean
     */
    public void setRunning(boolean running) {
        // Clearing this flag lets openWork(holder, item, intent) start another open.
        this.mIsRunning = running;
    }

    /**
     * 设置是否为等待状态
     *
     * @param pending boolean
     */
    public void setPending(boolean pending) {
        this.mIsPending = pending;
    }
}

/*
 * Shows one shared picture-picking dialog that offers the camera, the system gallery and a grid of
 * up to nine recent images, then hands the chosen path to a registered PictureFunctionListener.
 * showDefaultDialog and showDialogWithTitle go through requestStoragePermissionAndShow, which
 * opens the dialog through showPictureDialog at once or after the storage permission is granted.
 * showPictureDialog builds the binding and AlertDialog lazily, reloads the recent list and sizes
 * the container. A recent image, a camera photo and a gallery pick each dismiss the dialog and end
 * in onPictureEvent with type 0, 1 and 2. onDismiss drops the view objects so the next show
 * rebuilds them, while the listener is kept until onDestroy.
 */
package com.huawei.hicreate.app.workedit.functionmanager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.BasePopupWindowManager;
import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.workedit.adapter.PictureSelectAdapter;
import com.huawei.hicreate.app.workedit.adapter.itemdecoration.GridSpaceItemDecoration;
import com.huawei.hicreate.app.workedit.utils.PermissionDialogUtil;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.media.MediaProviderUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.DialogUtils;
import com.huawei.hicreate.common.utils.ui.DisplayUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.PictureSelectDialogBinding;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * 选择图片统一管理类
 */
public class PictureSelectPopupWindowManager extends BasePopupWindowManager implements DialogInterface.OnDismissListener {
    /**
     * 选择图片Item展示最大数量
     */
    private static final int SELECT_PICTURE_SHOW_MAX_NUM = 9;

    /**
     * Grid column count; it is also the divisor in getPictureItemWidth and the multiplier in
     * getPopWidth, so the popup width and the grid stay in step when it changes.
     */
    private static final int SPAN_COUNT = 3;

    /**
     * 图片宽度占用的网格数
     */
    private static final int PICTURE_WIDTH_GRID_COUNT = 4;

    /**
     * SP工具类
     */
    private static final SpUtils spUtils = SpUtils.getInstance();

    /**
     * 选择图片点击事件回调监听对象
     */
    private PictureFunctionListener listener;

    /**
     * 单例对象
     */
    private static volatile PictureSelectPopupWindowManager instance;

    /**
     * 选择图片弹窗
     */
    private AlertDialog dialog;

    /**
     * 界面标题
     */
    private String title;

    /**
     * 是否显示选择图片弹窗带标题
     */
    private boolean hasTitle;

    /**
     * 启动选择图片弹窗的Context
     */
    private Context customContext;

    /**
     * 拍照存储的文件路径
     */
    private String photoPath;

    /**
     * 选择图片弹窗ViewBinding对象
     */
    private PictureSelectDialogBinding binding;

    /**
     * 选择图片功能敲定事件监听接口
     */
    public interface PictureFunctionListener {
        /**
         * 选择图片功能敲定事件监听
         *
         * @param filePath 图片路径
         * @param pictureFromType 选择图片的方式：相册：2，相机：1，最近图片列表：0
         */
        void onPictureEvent(String filePath, int pictureFromType);
    }

    /**
     * 选择图片弹窗适配器
     */
    private PictureSelectAdapter adapter;

    /**
     * customContext is not reset here, so a context left by an earlier showDialogWithTitle stays
     * in effect until onDismiss or a storage denial clears it.
     */
    public void showDefaultDialog() {
        this.hasTitle = false;
        this.title = null;
        requestStoragePermissionAndShow();
    }

    /**
     * A non-empty title also makes getPopWidth return the fixed dialog width, and hasTitle stops
     * outside touches from cancelling the dialog.
     */
    public void showDialogWithTitle(String title, Context context) {
        this.title = title;
        this.customContext = context;
        this.hasTitle = true;
        requestStoragePermissionAndShow();
    }

    /**
     * 获取启动弹窗的Context
     *
     * @return 启动弹窗的Context
     */
    @Override
    public Context getContext() {
        // Because the caller's context wins, inflation, permission checks and the BaseActivity
        // lookup all use it whenever one was passed in.
        if (customContext != null) {
            return customContext;
        }
        return super.getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike onDismiss, this also clears the listener, so no picture event can reach a
        // destroyed owner.
        adapter = null;
        binding = null;
        dialog = null;
        listener = null;
    }

    /**
     * 弹窗关闭回调，vb资源释放
     *
     * @param dialogInterface dialogInterface
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // With the adapter nulled, the next setPictureGrid builds a new adapter, layout manager
        // and item decoration for the freshly inflated binding; the listener is kept so repeated
        // shows still report.
        binding = null;
        customContext = null;
        dialog = null;
        adapter = null;
    }

    /**
     * 判断弹窗宽度
     *
     * @return 弹窗宽度
     */
    public float getPopWidth() {
        // Returns 0 when no BaseActivity is reachable, which setImageContainerWidth then applies
        // as a 0 px container width.
        if (!getBaseActivity().isPresent()) {
            Logger.logError("PictureSelectPopupWindowManager", "getPopWidth getActivity is null!");
            return 0f;
        }
        // Titled dialogs use a fixed width resource instead of the grid-derived width.
        if (!TextUtils.isEmpty(title)) {
            return DimenUtils.getDimenPixelSize(R.dimen.ai_dialog_width);
        }
        // Three item widths plus 56dp; at screen scale 1 an item is (base - 56dp) / 3, so this
        // adds back to exactly the base width, e.g. base 720 px gives items of (720 - 56dp) / 3
        // and a popup of 720 px.
        float width = (getPictureItemWidth(getBaseActivity().get()) * SPAN_COUNT);
        width += DimenUtils.getDimenPixelSize(R.dimen.dimen_56dp);
        return width;
    }

    /**
     * 展示选择图片弹窗
     */
    private void showPictureDialog() {
        // Inflation and initDialogView run only when no binding exists, so click listeners are
        // attached once per binding rather than on every show.
        if (binding == null) {
            binding = PictureSelectDialogBinding.inflate(LayoutInflater.from(getContext()), null, false);
            // A tap on the root layout dismisses the dialog; the back and close icons cancel it,
            // and both routes end in onDismiss.
            binding.rootLayout.setOnClickListener(this::onCloseClick);
            initDialogView();
        }
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.BaseDialog);
            builder.setView(binding.getRoot());
            dialog = builder.create();
        }
        // Re-registered on every show so a dismissal always releases the binding, dialog and
        // adapter.
        dialog.setOnDismissListener(this);
        // A titled dialog can only be closed through its back and close icons or the root layout,
        // not by touching outside it.
        dialog.setCanceledOnTouchOutside(!hasTitle);
        dialog.show();
        // The list is reloaded on each show even when the binding is reused, so newly taken photos
        // and a newly granted storage permission are reflected.
        refreshPictureList();
        setImageContainerWidth();
        if (hasTitle) {
            binding.groupTitle.setVisibility(View.VISIBLE);
            binding.title.setText(title);
            binding.ivBack.setOnClickListener(this::onCancelButtonClick);
            binding.ivClose.setOnClickListener(this::onCancelLinkClick);
        } else {
            binding.groupTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 监听返回按钮
     *
     * @param view 点击组件
     */
    private void onCancelButtonClick(View view) {
        // cancel also dismisses the dialog, so onDismiss still runs and releases the view.
        dialog.cancel();
    }

    /**
     * 监听关闭按钮
     *
     * @param view 点击组件
     */
    private void onCancelLinkClick(View view) {
        dialog.cancel();
    }

    /**
     * 弹窗关闭回调函数
     *
     * @param view 点击组件
     */
    private void onCloseClick(View view) {
        dismissDialog();
    }

    /**
     * 刷新选择图片弹窗的图片展示列表
     */
    private void refreshPictureList() {
        List<String> pictures = getPictureList();
        // The empty case includes a missing storage permission, since getPictureList then returns
        // an empty list; the whole recent section is hidden.
        if (CollectionUtils.isCollectionEmpty(pictures)) {
            binding.recentPicture.setVisibility(View.GONE);
        } else {
            binding.recentPicture.setVisibility(View.VISIBLE);
            setPictureGrid(pictures);
        }
    }

    /**
     * 选择图片弹窗初始化数据
     */
    private void initDialogView() {
        // Shows the camera entry and labels the second entry as the gallery with its icon; it runs
        // only right after a binding is inflated.
        binding.toCamera.setVisibility(View.VISIBLE);
        binding.tvSelectPicture.setText(getContext().getString(R.string.picture_select_gallery));
        binding.ivSelectPicture.setImageDrawable(AppCompatResources.getDrawable(getContext(),
            R.drawable.ic_public_gallery));
        setClickListeners();
    }

    /**
     * 选择图片列表子项宽度
     *
     * @param activity Activity
     * @return 图片子项宽度
     */
    public static float getPictureItemWidth(Activity activity) {
        // Starts from the width ColumnUtil returns for PICTURE_WIDTH_GRID_COUNT columns out of 12,
        // floored at import_picture_min_width.
        int imageWidth = ColumnUtil.getColumnWidth(12, PICTURE_WIDTH_GRID_COUNT);
        int importPictureMinWidth = DimenUtils.getDimenPixelSize(R.dimen.import_picture_min_width);
        float pictureWidth = Math.max(imageWidth, importPictureMinWidth);
        // Scale exactly 1 subtracts 56dp; a scale of at least 0.4 scales the width, e.g. base 720
        // px at 0.5 gives 360 px; anything else, including a null activity or scale 0.3, uses 0.6,
        // giving 432 px.
        if (activity != null && Float.compare(DisplayUtils.getCurrentScreenWidthScale(activity), 1) == 0) {
            pictureWidth -= DimenUtils.getDimenPixelSize(R.dimen.dimen_56dp);
        } else if (activity != null && DisplayUtils.getCurrentScreenWidthScale(activity) >= 0.4f) {
            pictureWidth = pictureWidth * DisplayUtils.getCurrentScreenWidthScale(activity);
        } else {
            pictureWidth = pictureWidth * 0.6f;
        }
        // Each of the SPAN_COUNT columns gets an equal share, e.g. 360 px becomes 120 px per item.
        return pictureWidth / SPAN_COUNT;
    }

    /**
     * 获取选择图片弹窗单例对象
     *
     * @return 单例对象
     */
    public static PictureSelectPopupWindowManager getInstance() {
        // Double-checked locking; the volatile field ensures a thread that skips the lock sees a
        // fully built instance.
        if (instance == null) {
            synchronized (PictureSelectPopupWindowManager.class) {
                if (instance == null) {
                    instance = new PictureSelectPopupWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取最近图片展示列表
     *
     * @return 最近图片列表
     */
    private List<String> getPictureList() {
        // 没有存储权限时直接返回空列表
        if (!PermissionDialogUtil.hasStoragePermission(getContext())) {
            // Without storage permission the recent section is hidden rather than querying the
            // media provider.
            return CollectionUtils.createList();
        }
        List<String> pictures = MediaProviderUtils.getRecentImages(getContext());
        // Keeps at most SELECT_PICTURE_SHOW_MAX_NUM entries, e.g. 15 recent images become the
        // first 9 via a subList view.
        return pictures.size() > SELECT_PICTURE_SHOW_MAX_NUM ? pictures.subList(0, SELECT_PICTURE_SHOW_MAX_NUM)
            : pictures;
    }

    private void setClickListeners() {
        binding.toCamera.setOnClickListener(this::onCameraClick);
        binding.toGallery.setOnClickListener(this::onGalleryClick);
    }

    private void dismissDialog() {
        // Guards against a dialog already released by onDismiss or onDestroy and against one that
        // is not currently shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void onGalleryClick(View view) {
        // 已有访问相册权限，直接调用相册
        if (PermissionDialogUtil.isPermissionGranted(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openGallery();
        } else {
            // When the context is not a BaseActivity no request is made and nothing opens.
            getBaseActivity().ifPresent(activity -> PermissionDialogUtil.requestMultiplePermissions(activity,
                PermissionDialogUtil.STORAGE_PERMISSIONS, this::onGalleryPermissionResult));
        }
    }

    private void onCameraClick(View view) {
        // 已有相机权限，直接调用相机
        if (PermissionDialogUtil.isPermissionGranted(getContext(), Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            getBaseActivity().ifPresent(activity -> PermissionDialogUtil.requestMultiplePermissions(activity,
                new String[]{Manifest.permission.CAMERA}, this::onCameraPermissionResult));
        }
    }

    /**
     * 获取BaseActivity
     *
     * @return Activity
     */
    private Optional<BaseActivity<BaseViewModel>> getBaseActivity() {
        // Covers both customContext and the base context; callers treat an empty result as 'do
        // nothing', so camera, gallery and the dialog itself need a BaseActivity.
        if (!(getContext() instanceof BaseActivity)) {
            Logger.logError("PictureSelectPopupWindowManager", "getActivity: Context is not ComponentActivity");
            return Optional.empty();
        }
        return Optional.of((BaseActivity<BaseViewModel>) getContext());
    }

    private void onCameraPermissionResult(Boolean isGranted) {
        // Called back by the permission request started in onCameraClick.
        openCamera();
    }

    private void onGalleryPermissionResult(Boolean isGranted) {
        openGallery();
    }

    /**
     * 校验存储权限，已授权则展示选择图片弹窗，否则申请权限
     */
    private void requestStoragePermissionAndShow() {
        // Without a BaseActivity nothing is shown and customContext is left as it was.
        if (!getBaseActivity().isPresent()) {
            return;
        }
        if (PermissionDialogUtil.isPermissionGranted(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPictureDialog();
            return;
        }
        // Two callbacks: a grant opens the dialog, a denial clears customContext so later default
        // shows fall back to the base context.
        getBaseActivity().ifPresent(activity -> PermissionDialogUtil.requestMultiplePermissions(activity,
            PermissionDialogUtil.STORAGE_PERMISSIONS, this::onStoragePermissionGranted,
            this::onStoragePermissionDenied));
    }

    private void onStoragePermissionGranted(Boolean aBoolean) {
        showPictureDialog();
    }

    private void onStoragePermissionDenied(Boolean aBoolean) {
        customContext = null;
    }

    /**
     * 打开相机获取图片
     */
    private void openCamera() {
        // getContext can only be null here if the base context is null, since a set customContext
        // is returned first.
        if (getContext() == null) {
            Logger.logError("PictureSelectPopupWindowManager", "toCamera return due to null context!");
            return;
        }
        // The dialog is closed before the camera starts, so onDismiss frees the view even if the
        // camera is cancelled.
        dismissDialog();
        String fileName = FileUtils.generatePicFileName();
        File photoFile = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM), fileName);
        // Stored in a field because onCameraResult checks it before reporting the photo.
        photoPath = photoFile.getPath();
        // The package name serves as the FileProvider authority, so the content URI handed to the
        // camera resolves through a provider registered under that name.
        Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), photoFile);
        getBaseActivity().ifPresent(activity -> launchCamera(uri, photoFile, activity));
    }

    private void launchCamera(Uri uri, File photoFile, BaseActivity activity) {
        // The cast fixes the lambda's target type as Consumer<Boolean>, which receives whether the
        // capture succeeded.
        activity.launchTakePicture(uri,
            (Consumer<Boolean>) isSuccess -> onCameraResult(activity, photoFile, isSuccess));
    }

    private void onCameraResult(BaseActivity activity, File photoFile, Boolean isSuccess) {
        // Reports only a successful capture with a recorded path, as type 1; a cancelled capture
        // produces no event.
        if (isSuccess && !TextUtils.isEmpty(photoPath)) {
            if (listener != null) {
                listener.onPictureEvent(photoPath, 1);
                // Runs only when a listener took the photo; scanning adds the DCIM file to the
                // media store, so it can appear in the recent grid next time.
                MediaScannerConnection.scanFile(activity, new String[]{photoFile.toString()}, null, null);
            }
        }
    }

    /**
     * 设置选择图片弹窗图片列表展示
     *
     * @param picturePaths 图片列表
     */
    private void setPictureGrid(List<String> picturePaths) {
        // Reusing the adapter only swaps its data; the layout manager and item decoration are
        // added once per adapter, because adding the decoration on each refresh would stack the
        // spacing.
        if (adapter != null) {
            adapter.setPictures(picturePaths);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new PictureSelectAdapter(getContext(), picturePaths);
            binding.recentPictureList.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT,
                RecyclerView.VERTICAL, false));
            binding.recentPictureList.addItemDecoration(new GridSpaceItemDecoration(SPAN_COUNT,
                DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp), DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp)));
            binding.recentPictureList.setAdapter(adapter);
            adapter.setOnItemClickListener(this::onPictureChosen);
        }
    }

    /**
     * 图片选择回调事件
     *
     * @param pictureUri 图片路径
     */
    private void onPictureChosen(String pictureUri) {
        // Dismissed first, so the dialog closes even when the size checks below reject the image.
        dismissDialog();
        long fileSize = FileUtils.getFileLength(pictureUri);
        // An invalid size is only logged; the user gets no message and no event is sent.
        if (!FileUtils.isFileSizeValid(fileSize)) {
            Logger.logError("PictureSelectPopupWindowManager", "fileSize is error");
            return;
        }

        // A picture that would not fit in free storage shows a not-enough-space dialog instead of
        // reporting the path.
        if (FileUtils.isStorageFullForSize(fileSize)) {
            Logger.logError("PictureSelectPopupWindowManager", "select picture storage is full.");
            new SimpleDialog.Builder(getContext())
                .setMessageRes(R.string.message_not_enough_space)
                .setType(2)
                .setPositiveTextRes(R.string.dialog_confirm_got_it)
                .setPositiveColor(ColorUtils.getColorSafely(AppGlobalContext.getApplication(),
                    R.color.textColorPrimaryActivated))
                .show2();
            return;
        }
        if (listener == null) {
            Logger.logError("PictureSelectPopupWindowManager", "handleRecyclerView: mPictureFunctionListener is null");
            return;
        }
        // Type 0 with the path exactly as the adapter supplied it.
        listener.onPictureEvent(pictureUri, 0);
    }

    /**
     * 调用系统图库获取图片
     */
    private void openGallery() {
        dismissDialog();
        // ACTION_PICK restricted to images; the extras ask a picker that reads them for a single
        // item returned as URIs, matching the select-item-list extra read in getUrisFromIntent.
        Intent getAlbum = new Intent(Intent.ACTION_PICK);
        getAlbum.setType("image/*");
        getAlbum.putExtra("support-multipick-items", false);
        getAlbum.putExtra("max-select-count", 1);
        getAlbum.putExtra("return-uris-for-multipick", true);
        openFileLaunchStartActivity(getAlbum);
    }

    /**
     * 拉起系统弹窗结果处理
     *
     * @param result 系统弹窗处理结果
     */
    private void handleActivityResult(ActivityResult result) {
        // Any result other than RESULT_OK, such as the user backing out, is ignored without an
        // event.
        if (result.getResultCode() == Activity.RESULT_OK) {
            List<Uri> uris = getUrisFromIntent(new SafeIntent(result.getData()));
            if (CollectionUtils.isCollectionEmpty(uris)) {
                Logger.debug("PictureSelectPopupWindowManager", "uris is null");
                return;
            }
            // Only the first URI is used even if the picker returned several.
            setImageUri(uris.get(0));
        }
    }

    /**
     * 从系统弹窗数据转换uri
     *
     * @param data 系统弹窗数据
     * @return uri
     */
    private List<Uri> getUrisFromIntent(SafeIntent data) {
        if (data == null) {
            Logger.logError("PictureSelectPopupWindowManager",
                "getAttachmentUriFormIntent failed, data is null");
            return CollectionUtils.createEmptyList();
        }
        List<Uri> uris = new ArrayList<>();
        try {
            // The picker's URI list extra is preferred; a plain getData URI is the fallback, and
            // with neither the list stays empty.
            ArrayList<Uri> list = data.getParcelableArrayListExtra("select-item-list");
            if (!CollectionUtils.isCollectionEmpty(list)) {
                uris.addAll(list);
            } else {
                if (data.getData() != null) {
                    uris.add(data.getData());
                } else {
                    Logger.logInfoFormatted("PictureSelectPopupWindowManager", "mergeWaveFile: else nothing matches");
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.logError("PictureSelectPopupWindowManager", "getAttachmentUriFormIntent index invalid");
        }
        return uris;
    }

    private void launchActivityForResult(Intent getAlbum, BaseActivity activity) {
        // The cast gives the method reference the Consumer<ActivityResult> target type the
        // launcher expects.
        activity.launchActivity(getAlbum, (Consumer<ActivityResult>) this::handleActivityResult);
    }

    /**
     * 调整选择图片弹窗的容器宽度
     */
    private void setImageContainerWidth() {
        ViewGroup.LayoutParams layoutParams = binding.recentImageOperateLayout.getLayoutParams();
        // The float width from getPopWidth is truncated to whole pixels.
        layoutParams.width = (int) getPopWidth();
        binding.recentImageOperateLayout.setLayoutParams(layoutParams);
        // When the dialog's activity is gone only the container width is set; the window
        // attributes are left untouched.
        if (ActivityUtils.isActivityGone(DialogUtils.getActivityFromDialog(dialog))) {
            Logger.logError("PictureSelectPopupWindowManager", "setImageContainerWidth activity is finish");
            return;
        }
        android.view.WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
        // WRAP_CONTENT lets the dialog window take its width from the container set above.
        windowParams.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(windowParams);
    }

    private void setImageUri(Uri uri) {
        // listener is checked here, so onImageUriResolved can call it without a null check.
        if (listener == null || uri == null) {
            Logger.logError("PictureSelectPopupWindowManager", "setImageUri: mPictureFunctionListener or uri is null");
            return;
        }
        // Compression serves only as a check that the URI decodes to a bitmap; its result is
        // discarded and a failure shows a toast.
        if (BitmapUtils.compressImageByUri(AppGlobalContext.getApplication(), uri) == null) {
            Logger.logError("PictureSelectPopupWindowManager", "setImageUri: bitmap is null");
            ToastUtils.showShortById(getContext(), R.string.picture_select_image_err_msg);
            return;
        }
        // If the URI cannot be resolved to a path the Optional is empty and no event is sent.
        MediaProviderUtils.getImagePath(uri).ifPresent(this::onImageUriResolved);
    }

    private void onImageUriResolved(String targetUri) {
        // Type 2 marks a gallery pick.
        listener.onPictureEvent(targetUri, 2);
    }

    private void openFileLaunchStartActivity(Intent getAlbum) {
        getBaseActivity().ifPresent(activity -> launchActivityForResult(getAlbum, activity));
    }

    public void refreshDialogLayout() {
        if (dialog != null && dialog.isShowing()) {
            // Posts refreshDialog 100 ms later through the dialog's decor view, so width and list
            // are recomputed at that later point rather than immediately.
            dialog.getWindow().getDecorView().postDelayed(this::refreshDialog, 100);
        }
    }

    private void refreshDialog() {
        // The dialog may have been dismissed during the delay, in which case onDismiss has already
        // nulled these fields.
        if (binding == null || dialog == null) {
            return;
        }
        setImageContainerWidth();
        refreshPictureList();
    }

    public void setPictureFunctionListener(PictureFunctionListener listener) {
        // The listener outlives individual dialogs; only onDestroy clears it.
        this.listener = listener;
    }
}

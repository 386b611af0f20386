/*
 * Shows a singleton pop-up in which the user picks a shape or grain image for a brush attribute,
 * imports a new one from an external picker, and confirms the choice. show stores the entity and
 * calls showPopup, which works out the tab key, dismisses any visible window and runs initialize
 * to fetch the BrushViewModel, register the import callback, build the window and adapter, and
 * load the lists. Tabs and search only rebuild the adapter's items from recentList and the
 * imported shape and grain lists. Imports run on an executor and return through the view model
 * callback on the UI thread; confirming writes the title back to the entity and notifies the
 * listener.
 */
package com.huawei.hicreate.app.brush;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.data.BrushImage;
import com.huawei.hicreate.app.brush.data.BrushSource;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.BasePopupWindowManager;
import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.common.adapter.BaseBindingAdapter;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.loading.LoadingDialogProcessor;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.importer.ImportUtils;
import com.huawei.hicreate.app.workedit.utils.PermissionDialogUtil;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.media.MediaProviderUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.BrushImagePopupLayoutBinding;
import com.huawei.hicreate.databinding.ItemBrushImagePopBinding;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushSourceItem;
import com.huawei.hicreate.nativelib.brushengine.utils.BrushUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;

/**
 * Manages the brush image pop-up window
 *
 */
public class BrushImagePopupWindowManager extends BasePopupWindowManager {
    private static final String TAG = "BrushImagePopupWindowManager";

    /**
     * Values of sourceKey; getSourceFromKey treats any key other than the grain key, including
     * null, as the shape source.
     */
    private static final String SHAPE_SOURCE_KEY = "shapeSource";

    private static final String GRAIN_SOURCE_KEY = "grainSource";

    /**
     * Cap on recentList; onImportFinished drops the last entry before adding when the list is
     * already this long.
     */
    private static final int MAX_RECENT_NUM = 10;

    /**
     * Extensions accepted by importImage; other files get a toast and are not imported.
     */
    private static final String[] FILE_SUFFIX_LIST = new String[] {"png", "jpg", "jpeg"};

    /**
     * MIME types passed to the picker under key_pick_type_list.
     */
    private static final ArrayList<String> PICKER_TYPES = new ArrayList<>(Arrays.asList("image/jpeg", "image/png"));

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BrushImagePopupWindowManager sInstance;

    /**
     * Key of the tab now shown; set from the entity name or asset folder in showPopup, then
     * changed by tab clicks, ensureSelected and finished imports.
     */
    private String sourceKey;

    /**
     * Entity being edited; set by show before showPopup reads it, and updated by confirmSelection.
     */
    private BrushAttributeEntity sourceAttr;

    /**
     * Image chosen in the window; set by toBrushImage, addDefaultImage, selectImage and
     * onImportFinished, and cleared when the window is dismissed.
     */
    private BrushImage selectedImage;

    // Recently used pictures
    private List<BrushImage> recentList = CollectionUtils.newArrayList();

    // All local image shapes
    private List<BrushImage> importedShapeList = CollectionUtils.newArrayList();

    // All local image grain
    private List<BrushImage> importedGrainList = CollectionUtils.newArrayList();

    /**
     * Rebuilt by every initialize call; items are swapped by refreshList and filterImages.
     */
    private BaseBindingAdapter<BrushImage, ItemBrushImagePopBinding> adapter;

    /**
     * Fetched from the context's ViewModelStore in initialize; released in onDestroy.
     */
    private BrushViewModel mBrushViewModel;

    /**
     * A new binding is inflated each time the window is built, so listeners and tab data are set
     * again each time.
     */
    private BrushImagePopupLayoutBinding binding;

    private HiCreatePopupWindow popupWindow;

    /**
     * Receives the chosen title from confirmSelection; replaced on every showPopup.
     */
    private ImageFunctionListener listener;

    /**
     * Private so that getInstance is the only way to create the shared instance.
     */
    private BrushImagePopupWindowManager() {
    }

    /**
     * Gets the activity object based on the context
     *
     * @return BaseActivity<BaseViewModel>
     */
    private Optional<BaseActivity<BaseViewModel>> getActivity() {
        // The window needs a BaseActivity for its decor view and for launchActivity; callers do
        // nothing when this Optional is empty.
        if (!(getContext() instanceof BaseActivity)) {
            Logger.e(TAG, "getActivity: Context is not ComponentActivity");
            return Optional.empty();
        }
        return Optional.of((BaseActivity) getContext());
    }

    /**
     * Prefers the select-item-list array extra and falls back to getData; a null intent, no match
     * or an index error all yield an empty list. Example: a picker result holding one Uri in the
     * extra returns that list as is.
     */
    private ArrayList<Uri> getUrisFromIntent(SafeIntent data) {
        if (data == null) {
            Logger.e(TAG, "getAttachmentUriFormIntent failed, data is null");
            return new ArrayList<>();
        }
        ArrayList<Uri> uriList = new ArrayList<>();
        try {
            ArrayList<Uri> selectMusicList = data.getParcelableArrayListExtra("select-item-list");
            if (selectMusicList != null && !selectMusicList.isEmpty()) {
                uriList = selectMusicList;
            } else if (data.getData() != null) {
                uriList.add(data.getData());
            } else {
                Logger.i(TAG, "mergeWaveFile: else nothing matches");
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.e(TAG, "getAttachmentUriFormIntent index invalid");
        }
        return uriList;
    }

    public static BrushImagePopupWindowManager getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists.
        if (sInstance == null) {
            synchronized (BrushImagePopupWindowManager.class) {
                if (sInstance == null) {
                    sInstance = new BrushImagePopupWindowManager();
                }
            }
        }
        return sInstance;
    }

    private BrushSource getSourceFromKey(String key) {
        // Example: "grainSource" maps to GRAIN; "shapeSource", null or any other name maps to
        // SHAPE.
        return GRAIN_SOURCE_KEY.equals(key) ? BrushSource.GRAIN : BrushSource.SHAPE;
    }

    private void initAdapter() {
        // Each row binds its own click handler and subtitle; the lambda parameter binding is the
        // row binding, while the search view is reached through the outer binding.
        adapter = new BaseBindingAdapter<BrushImage, ItemBrushImagePopBinding>(getContext(),
            R.layout.item_brush_image_pop) {
            @Override
            protected void bindItem(ItemBrushImagePopBinding binding, BrushImage item) {
                super.bindItem(binding, item);
                binding.getRoot().setOnClickListener(v -> onItemClick(item, v));
                binding.subtitleText.setText("");
                // With a non-empty query the subtitle gets the matches coloured by highlightText;
                // otherwise it shows the plain localized name.
                if (!TextUtils.isEmpty(BrushImagePopupWindowManager.this.binding.searchView.getQuery())) {
                    binding.subtitleText.setText(highlightText(item.getLocalizedName(),
                        BrushImagePopupWindowManager.this.binding.searchView.getQuery().toString()));
                } else {
                    binding.subtitleText.setText(item.getLocalizedName());
                }
            }

            private void onItemClick(BrushImage pop, View view) {
                // Clicking a row only marks it selected and previews it; nothing is saved until
                // the confirm button.
                selectImage(pop);
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
            LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // The recent list only lives for one showing of the window, since initialize runs this for
        // every showPopup.
        recentList.clear();
        // Building these lists also sets selectedImage through toBrushImage for any item whose
        // path equals the entity's description; as grain is filled last, a grain match wins over a
        // shape match.
        fillImages(mBrushViewModel.getBrushShapeSources(), importedShapeList, BrushSource.SHAPE.ordinal());
        fillImages(mBrushViewModel.getBrushGrainSources(), importedGrainList, BrushSource.GRAIN.ordinal());
    }

    private void initListener() {
        // Thumbnail enters search mode, the unselected view leaves it, the selected view opens the
        // picker, and the two buttons close or confirm.
        binding.thumbnailImage.setOnClickListener(v -> onSearchClick(v));
        binding.unselectedImageView.setOnClickListener(v -> onClearClick(v));
        binding.selectedImageView.setOnClickListener(v -> onOpenFileClick(v));
        binding.btCancel.setOnClickListener(v -> onCloseClick(v));
        binding.btOk.setOnClickListener(v -> onConfirmClick(v));
    }

    private void importSourceItem(int result, BrushSourceItem item) {
        // Hands the result to the UI thread because onImportFinished changes views and the
        // adapter.
        ThreadUtils.runOnUiThread(() -> onImportFinished(result, item));
    }

    private void initObject() {
        // Without an entity no import callback is registered, so imports would never report back.
        if (sourceAttr == null) {
            Logger.e(TAG, "get Image entity failed.");
            return;
        }
        // Registered again on each initialize, so import results reach the current window.
        mBrushViewModel.registerBrushSourceCallback((result, item) -> importSourceItem(result, item));
    }

    private void initPopupWindow() {
        // A fresh binding for this window; initAdapter must run after this because it uses
        // binding.recyclerView.
        binding = BrushImagePopupLayoutBinding.inflate(LayoutInflater.from(getContext()));
        // Set WindowLayout width
        ViewGroup.LayoutParams layoutParams = binding.contentLayout.getLayoutParams();
        layoutParams.width = getPopupWindowWidth();
        binding.contentLayout.setLayoutParams(layoutParams);
        initListener();
        initTabBar();
        bindSearchListener();
        // Until a tab is clicked, the shape flag follows the entity's own source, not sourceKey.
        binding.setIsShape(getEntitySourceIndex() == BrushSource.SHAPE.ordinal());
        popupWindow = new HiCreatePopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Lets the soft keyboard open for the search field, panning the window instead of resizing
        // it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Dismissing clears the selection and query, so the next showing starts from the entity's
        // stored image.
        popupWindow.setOnDismissListener(this::resetSelection);
        popupWindow.setOnDismissRequestListener(new HiCreatePopupWindow.OnDismissRequestListener() {
            // Returns true for every dismiss reason.
            @Override
            public boolean forceDismiss(HiCreatePopupWindow popupWindow, int reason) {
                return true;
            }
        });
        // The search view's inner text field is looked up by id and only resized when found.
        EditText editText = binding.searchView.findViewById(R.id.search_src_text);
        if (editText != null) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtils.getDimension(R.dimen.textSizeBody2));
        }
    }

    private void bindSearchListener() {
        // Every text change refilters the list; submit returns false and adds no handling of its
        // own.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filterImages(s);
                return false;
            }
        });
    }

    private void showPopup(String brushName, ImageFunctionListener imageListener) {
        // An empty name aborts before any state changes; sourceAttr must already be set by show.
        if (TextUtils.isEmpty(brushName)) {
            Logger.e(TAG, "sourceName is null");
            return;
        }
        if (!getActivity().isPresent()) {
            return;
        }
        sourceKey = brushName;
        String curImageDescription = sourceAttr.getImageDescription();
        if (curImageDescription != null) {
            // Splitting on the separator turns the description into path segments so folder names
            // can be matched.
            List<String> pathSplit = new ArrayList<>(Arrays.asList(curImageDescription.split(File.separator)));
            // Built-in asset images decide the source type by their folder
            if (!pathSplit.isEmpty() && curImageDescription.startsWith("file:///android_asset/")) {
                if (pathSplit.contains("shape")) {
                    sourceKey = SHAPE_SOURCE_KEY;
                } else if (pathSplit.contains("grain")) {
                    sourceKey = GRAIN_SOURCE_KEY;
                }
            }
        }
        listener = imageListener;
        // Dismissing first runs resetSelection on the old binding before initialize replaces it;
        // the reference is dropped so a new window is built.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        initialize();
        // Nothing is shown if no window was built, for example when no view model could be
        // obtained.
        if (popupWindow != null) {
            popupWindow.showAtLocation(getActivity().get().getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        }
    }

    private SpannableStringBuilder highlightText(String text, String query) {
        // Pattern.quote makes the query match literally, so characters such as "." or "*" are not
        // treated as regex. Matching is case-sensitive: "Round brush" with query "r" colours only
        // index 7, not the capital R.
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        try {
            Pattern pattern = Pattern.compile(Pattern.quote(query));
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                final ForegroundColorSpan highlightSpan = new ForegroundColorSpan(
                        getContext().getColor(R.color.colorAccent));
                // A new span is created for each match, since one span object marks one range.
                sb.setSpan(highlightSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (PatternSyntaxException pe) {
            // On failure the text is returned without colour.
            Logger.e(TAG, "stringToHighLight parse error!");
        }
        return sb;
    }

    private void confirmSelection() {
        // With nothing selected or no entity, the window stays open.
        if (selectedImage == null || sourceAttr == null) {
            Logger.e(TAG, "selectBrushImage is null");
            return;
        }
        // Matching either the file path or the description counts as unchanged, so the window
        // closes without writing or notifying.
        if (TextUtils.equals(selectedImage.getTitle(), sourceAttr.getFilePath())
            || TextUtils.equals(selectedImage.getTitle(), sourceAttr.getImageDescription())) {
            Logger.i(TAG, "The data has not changed");
            popupWindow.dismiss();
            return;
        }
        // Update source description
        sourceAttr.setImageDescription(selectedImage.getTitle());
        // The host-brush flag comes from the shared BrushPopupWindowManager so the view model
        // updates the right brush.
        mBrushViewModel.setBrushStringAttribute(BrushPopupWindowManager.getInstance().isHostBrush(),
            sourceAttr, selectedImage.getTitle(), true);
        if (listener != null) {
            listener.onImageChosen(selectedImage.getTitle());
        }
        popupWindow.dismiss();
    }

    private void updateQueryHint() {
        // The hint follows the tab now shown, not the entity's own source.
        String queryHint = getCurrentSourceIndex() == BrushSource.SHAPE.ordinal()
            ? getContext().getString(R.string.brush_image_search_shape)
            : getContext().getString(R.string.brush_image_search_grain);
        if (!TextUtils.isEmpty(queryHint)) {
            binding.searchView.setQueryHint(queryHint);
        }
    }

    /**
     * Used when no listed item matched the entity's description; the stored image is shown at the
     * head of the entity's list, already selected, named after its file.
     */
    private void addDefaultImage() {
        selectedImage = new BrushImage(FileUtils.getFileNameFromPath(sourceAttr.getImageDescription()),
            sourceAttr.getFilePath(), true, true, getEntitySourceIndex());
        selectedImage.setImagePath(sourceAttr.getImageDescription());
        if (getEntitySourceIndex() == BrushSource.SHAPE.ordinal()) {
            importedShapeList.add(0, selectedImage);
        } else {
            importedGrainList.add(0, selectedImage);
        }
    }

    private void onSearchClick(View v) {
        // Only switches the layout into search mode; the query listener does the filtering.
        binding.setIsSearching(Boolean.TRUE);
    }

    private void onClearClick(View v) {
        binding.setIsSearching(Boolean.FALSE);
        if (!TextUtils.isEmpty(binding.searchView.getQuery())) {
            // Clearing the query fires onQueryTextChange, which calls filterImages with an empty
            // string and so restores the full list.
            binding.searchView.setQuery("", false);
        }
        // Relies on loadData having set selectedImage; scrolling only makes sense when its source
        // tab is shown.
        if (getCurrentSourceIndex() != selectedImage.getPosition()) {
            return;
        }
        scrollToSelected();
    }

    private void onOpenFileClick(View v) {
        // Goes through the permission check before the picker opens.
        openFileManagerWithCheck();
    }

    private void onCloseClick(View v) {
        popupWindow.dismiss();
    }

    private void onConfirmClick(View v) {
        confirmSelection();
    }

    /**
     * When loading found no match, a default entry is added; otherwise the tab is moved to the
     * source of the matched image.
     */
    private void ensureSelected() {
        if (selectedImage == null) {
            addDefaultImage();
        } else {
            updateSourceKey(selectedImage.getPosition());
        }
    }

    private void loadData() {
        // Without an entity, lists stay empty and selectedImage stays null.
        if (sourceAttr == null) {
            Logger.e(TAG, "buildData with entity is null");
            return;
        }
        // Order matters: initData may set selectedImage, ensureSelected relies on that, and
        // refreshList and scrollToSelected need the final selection.
        initData();
        ensureSelected();
        refreshList();
        scrollToSelected();
    }

    private void refreshList() {
        // Rebinding only on change avoids resetting the preview for the same image.
        if (binding.getBrushImage() != selectedImage) {
            binding.setBrushImage(selectedImage);
        }
        binding.setIsShape(sourceKey.equals(SHAPE_SOURCE_KEY));
        List<BrushImage> images = CollectionUtils.newArrayList();
        // Recent imports belong to the entity's source, so they are listed first only on that tab.
        // Example: for a shape entity on the grain tab only the grain list is shown.
        if (getCurrentSourceIndex() == getEntitySourceIndex()) {
            images.addAll(recentList);
        }
        if (GRAIN_SOURCE_KEY.equals(sourceKey)) {
            images.addAll(importedGrainList);
        } else {
            images.addAll(importedShapeList);
        }
        adapter.setItems(images);
        updateQueryHint();
    }

    private void initTabBar() {
        // Tab positions are compared with BrushSource ordinals elsewhere, so the tab order follows
        // the enum order.
        binding.previewTypeSelector.setTabData(new ArrayList<>(Arrays.asList(BrushSource.values())));
        binding.previewTypeSelector
            .setOnTabSelectListener((position, isReselect) -> onTabSelected(position, isReselect));
    }

    private void onTabSelected(int position, boolean isReselect) {
        // Reselecting the current tab does not rebuild the list.
        if (getCurrentSourceIndex() != position) {
            updateSourceKey(position);
            refreshList();
            binding.setIsShape(position == BrushSource.SHAPE.ordinal());
        }
        // refreshList shows the unfiltered list, so an active query is applied again on the new
        // tab.
        if (!TextUtils.isEmpty(binding.searchView.getQuery())) {
            filterImages(binding.searchView.getQuery().toString());
        }
    }

    private void filterImages(String query) {
        // An empty query restores the tab's full list and hides the result count.
        if (TextUtils.isEmpty(query)) {
            refreshList();
            binding.searchResultText.setVisibility(View.GONE);
        } else {
            List<BrushImage> filtered = CollectionUtils.newArrayList();
            // Uses the same composition as refreshList, recent items first, then the tab's
            // imported list, each filtered.
            if (getCurrentSourceIndex() == getEntitySourceIndex()) {
                filtered.addAll(filterList(recentList, query));
            }
            if (getCurrentSourceIndex() == BrushSource.SHAPE.ordinal()) {
                filtered.addAll(filterList(importedShapeList, query));
            } else {
                filtered.addAll(filterList(importedGrainList, query));
            }
            adapter.setItems(filtered);
            if (GRAIN_SOURCE_KEY.equals(sourceKey)) {
                if (filtered.size() == 0) {
                    binding.searchResultText.setText(R.string.brush_image_search_none_grain);
                } else {
                    // The count is passed both as the plural quantity and as the format argument.
                    binding.searchResultText.setText(getContext().getResources().getQuantityString(
                        R.plurals.brush_image_search_ok_grain, filtered.size(), filtered.size()));
                }
            } else {
                if (filtered.size() == 0) {
                    binding.searchResultText.setText(R.string.brush_image_search_none_shape);
                } else {
                    binding.searchResultText.setText(getContext().getResources().getQuantityString(
                        R.plurals.brush_image_search_ok_shape, filtered.size(), filtered.size()));
                }
            }
            binding.searchResultText.setVisibility(View.VISIBLE);
        }
    }

    private static boolean matchesQuery(String query, BrushImage image) {
        // Case-sensitive substring match on the localized name only.
        return image.getLocalizedName().contains(query);
    }

    private List<BrushImage> filterList(List<BrushImage> list, String query) {
        // Returns a new list; the source list is unchanged.
        return list.stream()
            .filter(item -> matchesQuery(query, item))
            .collect(Collectors.toList());
    }

    private int getCurrentSourceIndex() {
        return getSourceFromKey(sourceKey).ordinal();
    }

    private int getEntitySourceIndex() {
        // The entity's name decides its source. Example: an entity named "grainSource" gives
        // GRAIN, any other name gives SHAPE.
        return getSourceFromKey(sourceAttr.getName()).ordinal();
    }

    private void onImportFinished(int result, BrushSourceItem item) {
        // The loading dialog and import status are reset whether the import worked or not, undoing
        // what importImage set.
        LoadingDialogProcessor.getInstance().dismissAsync();
        ImportUtils.resetStatus();
        if (result != 0) {
            ToastUtils.showToastById(getContext(), R.string.brush_image_import_error);
            return;
        }
        // A result that arrives after the window closed is dropped after the reset.
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }
        if (selectedImage != null) {
            selectedImage.setSelected(false);
        }
        selectedImage = new BrushImage(item.getName(), item.getSourcePath(), true, true, getEntitySourceIndex());
        selectedImage.setImagePath(item.getSourcePath());
        // Example: with 10 recent entries, index 9 is removed and the new image goes to index 0,
        // keeping the size at 10.
        if (recentList.size() == MAX_RECENT_NUM) {
            recentList.remove(MAX_RECENT_NUM - 1);
        }
        recentList.add(0, selectedImage);
        // The tab moves to the entity's source so the new image, listed among the recents, is
        // visible.
        updateSourceKey(getEntitySourceIndex());
        binding.previewTypeSelector.selectTab(getEntitySourceIndex(), false);
        if (!TextUtils.isEmpty(binding.searchView.getQuery())) {
            // Clearing the query also triggers filterImages, and refreshList then builds the full
            // list with the new image.
            binding.searchView.setQuery("", false);
        }
        refreshList();
    }

    private void updateSourceKey(int position) {
        // Any position other than the shape ordinal selects the grain key.
        if (position == BrushSource.SHAPE.ordinal()) {
            sourceKey = SHAPE_SOURCE_KEY;
        } else {
            sourceKey = GRAIN_SOURCE_KEY;
        }
    }

    private void resetSelection() {
        // Runs on dismiss; the next showing recomputes the selection from the entity.
        selectedImage = null;
        binding.searchView.setQuery("", false);
    }

    private void onFileManagerResult(ActivityResult result) {
        // A cancelled or failed pick imports nothing.
        if (result.getResultCode() != Activity.RESULT_OK) {
            Logger.w(TAG, "openFileManager ResultCode not is ok");
            return;
        }
        SafeIntent data = new SafeIntent(result.getData());
        ArrayList<Uri> uris = getUrisFromIntent(data);
        if (CollectionUtils.isEmpty(uris)) {
            Logger.e(TAG, "uris is null");
            return;
        }
        // The picker is asked for one item, so only the first Uri is used.
        Uri uri = uris.get(0);
        if (uri == null) {
            Logger.e(TAG, "uri is null");
            return;
        }
        importUri(uri);
    }

    private void importUri(Uri importedUri) {
        // Runs off the UI thread because resolving or copying the file does file I/O.
        CommonThreadPoolManager.EXECUTOR.execute(() -> importImage(importedUri));
    }

    private void importImage(Uri importedUri) {
        String imagePath;
        try {
            // Uses the media provider path when one is found, otherwise the path of a copy in the
            // brush cache sources folder.
            imagePath = (String) MediaProviderUtils.getImagePath(importedUri)
                .orElse(FileUtils.copyUriToDir(importedUri, BrushUtils.getCacheSourceDir("sources")));
        } catch (IOException e) {
            Logger.e(TAG, "setImageUri failed with an exception!");
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            Logger.e(TAG, "setImageUri: imagePath is null");
            return;
        }
        // Files without an accepted extension never reach the view model.
        if (!FileUtils.hasExtension(imagePath, FILE_SUFFIX_LIST)) {
            ToastUtils.showToastById(getContext(), R.string.brush_image_import_error_suffix);
            return;
        }
        // The loading dialog and import status set here are undone in onImportFinished.
        LoadingDialogProcessor.getInstance().showLoading((Activity) getActivity().get(), R.string.brush_importing);
        ImportUtils.setStatus(1);
        mBrushViewModel.importBrushSource(imagePath);
    }

    private void openFileManagerWithCheck() {
        // With read permission already granted the picker opens at once; otherwise it opens after
        // the permission request completes.
        if (PermissionDialogUtil.isPermissionGranted(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openFileManager();
        } else {
            getActivity().ifPresent(value -> PermissionDialogUtil.requestMultiplePermissions(value,
                PermissionDialogUtil.STORAGE_PERMISSIONS, this::onPermissionResult));
        }
    }

    private void onPermissionResult(Boolean isGranted) {
        openFileManager();
    }

    private void openFileManager() {
        // Without the picker app, a dialog explains why import is not possible.
        if (!FileUtils.isHiDiskPickAvailable(getContext())) {
            Logger.e(TAG, "Picture import fail!No file manager!");
            final SimpleDialog.Builder builder = new SimpleDialog.Builder(getContext());
            builder.setMessage(getContext().getString(R.string.brush_import_file_manager_not_installed))
                .setType(2).setTitleRes(R.string.brush_import_tips).show();
            return;
        }
        Intent intent = new Intent("com.huawei.hidisk.intent.action.PICK");
        // Asks the picker for images of the listed MIME types, at most one item.
        intent.putExtra("key_pick_type", "image");
        intent.putExtra("key_pick_type_list", PICKER_TYPES);
        intent.putExtra("key_pick_num", 1);
        getActivity().ifPresent(activity -> launchFileManager(intent, activity));
    }

    private void launchFileManager(Intent intent, BaseActivity activity) {
        // The result comes back to onFileManagerResult.
        activity.launchActivity(intent, (Consumer<ActivityResult>) this::onFileManagerResult);
    }

    private void selectImage(BrushImage pop) {
        // Clicking the already selected item changes nothing.
        if (selectedImage == pop) {
            return;
        }
        if (selectedImage != null) {
            // Only one item carries the selected flag at a time.
            selectedImage.setSelected(false);
        }
        pop.setSelected(true);
        selectedImage = pop;
        binding.setBrushImage(pop);
    }

    private void scrollToSelected() {
        // The index comes from the imported list of the selected image's own source.
        int position = selectedImage.getPosition() == BrushSource.SHAPE.ordinal() ? importedShapeList.indexOf(selectedImage) : importedGrainList.indexOf(selectedImage);
        // Index 0 is already in view and -1 means not found, so neither scrolls.
        if (position < 1) {
            return;
        }
        Logger.i(TAG, "Scroll index:{0}, list size:{1}", position, adapter.getItemCount());
        binding.recyclerView.scrollToPosition(position);
    }

    private void fillImages(List<BrushSourceItem> list, List<BrushImage> out, int position) {
        // The output list is cleared and refilled, so repeated loads do not duplicate entries.
        out.clear();
        out.addAll(list.stream()
            .map(item -> toBrushImage(position, item))
            .collect(Collectors.toList()));
    }

    private BrushImage toBrushImage(int position, BrushSourceItem item) {
        // An item is selected when its source path equals the entity's current description.
        BrushImage image = new BrushImage(item.getName(), item.getSourcePath(),
            TextUtils.equals(item.getSourcePath(), sourceAttr.getImageDescription()), false, position);
        image.setImagePath(item.getSourcePath());
        // Side effect: a matching item becomes selectedImage, which ensureSelected later relies
        // on.
        if (image.isSelected()) {
            selectedImage = image;
        }
        return image;
    }

    private int getPopupWindowWidth() {
        return ColumnUtil.getSuggestWidth2(6, 6, 6);
    }

    /**
     * image selection callback
     */
    public interface ImageFunctionListener {
        /**
         * Called with the chosen image.
         *
         * @param imagePath image path.
         */
        void onImageChosen(String imagePath);
    }

    public void show(BrushAttributeEntity entity, ImageFunctionListener imageFunctionListener) {
        // A null entity is ignored so the previous window and state stay as they were.
        if (entity == null) {
            Logger.e(TAG, "show with entity is null!");
            return;
        }
        sourceAttr = entity;
        showPopup(entity.getName(), imageFunctionListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        mBrushViewModel = null;
        binding = null;
        popupWindow = null;
        adapter = null;
        listener = null;
    }

    private void initialize() {
        // The view model is shared with the hosting activity through its ViewModelStore.
        if (getContext() instanceof ViewModelStoreOwner) {
            mBrushViewModel =
                    new ViewModelProvider((ViewModelStoreOwner) getContext()).get(BrushViewModel.class);
        }
        if (mBrushViewModel == null) {
            Logger.e(TAG, "mBrushViewModel is null");
            return;
        }
        // Order matters: the callback needs the view model, the adapter needs the binding, and
        // loadData needs the adapter.
        initObject();
        initPopupWindow();
        initAdapter();
        loadData();
        // Selects the tab matching the source chosen by showPopup or ensureSelected.
        binding.previewTypeSelector.selectTab(getCurrentSourceIndex(), false);
    }
}

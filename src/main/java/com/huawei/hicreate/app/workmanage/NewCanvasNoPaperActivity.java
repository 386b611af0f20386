/*
 * Runs the screen that creates a new canvas or edits an existing one, with a size tab and a color
 * profile tab. initView inflates the layout, reads the intent extras and loads any stored canvas
 * record, then fills the fields, the unit popup and the profile list, in that order. Size, unit,
 * name and color state live in fields shared with the base activity; unitType (0 px, 1 mm, 2 cm, 3
 * in) and colorId are updated by the popup and list callbacks. On confirm, an edit updates the
 * stored canvas and finishes; a new canvas first adds a work, then saves the canvas and opens the
 * work by its uuid.
 */
package com.huawei.hicreate.app.workmanage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.workedit.utils.OpenWorkTransitionUtils;
import com.huawei.hicreate.app.workmanage.adapter.ColorProfileAdapter;
import com.huawei.hicreate.app.workmanage.bean.ColorProfileData;
import com.huawei.hicreate.app.workmanage.canvasmanage.CanvasViewModel;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.app.workmanage.helper.popup.SizeUnitPopup;
import com.huawei.hicreate.app.workmanage.utils.CanvasUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.SoftInputUtils;
import com.huawei.hicreate.databinding.ActivityNewCanvasNoPaperBinding;
import com.huawei.hicreate.databinding.NewCanvasSizeSettingsLayoutBinding;
import com.huawei.hicreate.nativelib.dataengine.CanvasDao;
import com.huawei.hicreate.nativelib.dataengine.CanvasModel;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

public class NewCanvasNoPaperActivity extends CanvasBaseActivity implements View.OnClickListener {
    private ActivityNewCanvasNoPaperBinding binding;
    private SizeUnitPopup unitPopup;

    private void initColorProfileView() {
        // When the JSON is empty the list gets no adapter and colorId keeps whatever value it
        // already had.
        String colorProfileJson = FileUtils.getJson("colorProfile.json", this);
        if (TextUtils.isEmpty(colorProfileJson)) {
            Logger.error("NewCanvasNoPaperActivity", "initColorProfileView:colorProfileJson is empty !");
            return;
        }
        HwRecyclerView profileList = binding.colorProfileLayout.colorProfileList;
        profileList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        List<ColorProfileData> datas = GsonUtils.fromJson(colorProfileJson, new TypeToken<List<ColorProfileData>>() {
        }.getType());
        // On a screen without wide color gamut, the first profile in the JSON is dropped before
        // the adapter sees the list.
        if (!ScreenUtils.isWideColorGamut()) {
            datas.remove(0);
        }
        ColorProfileAdapter adapter = new ColorProfileAdapter(this, datas);
        // An existing canvas preselects its stored color id; otherwise the next block selects the
        // first remaining profile. The two conditions exclude each other.
        if (canvasModel != null) {
            adapter.selectProfile(canvasModel.getColorId());
            colorId = canvasModel.getColorId();
        }
        if (canvasModel == null && !CollectionUtils.isEmpty(datas)) {
            ColorProfileData item = datas.get(0);
            adapter.selectProfile(item.getProfileName());
            colorId = item.getProfileName();
        }
        profileList.enableOverScroll(false);
        profileList.setAdapter(adapter);
        // User taps overwrite colorId, so the field always holds the latest choice.
        adapter.setCallBack(new ColorProfileAdapter.CallBack() {
            @Override
            public void onProfileSelected(String colorProfile) {
                colorId = colorProfile;
            }
        });
    }

    private void initCanvasModelData() {
        // For a new canvas, fields get hints only, not text: screen width and height in px and a
        // PPI of 300. An edit fills in the real stored values instead.
        if (newCanvas || canvasModel == null) {
            nameEdit.setHint(getDefaultCanvasName());
            setPixelWidth(ScreenUtils.getScreenWidth());
            widthEdit.setHint(String.valueOf((int) pixelWidth));
            setPixelHeight(ScreenUtils.getScreenHeight());
            heightEdit.setHint(String.valueOf((int) pixelHeight));
            ppiEdit.setHint(String.valueOf(300));
        } else {
            nameEdit.setText(canvasModel.getName());
            canvasName = canvasModel.getName();
            // A stored dpi of 0 keeps the current dpiValue, although the PPI field still shows the
            // 0.
            if (canvasModel.getDpi() != 0) {
                dpiValue = canvasModel.getDpi();
            }
            updateNameDisplay(false);
            ppiEdit.setText(String.valueOf(canvasModel.getDpi()));
            String rate = canvasModel.getRate();
            // 单位序号：0 px，1 mm，2 cm，3 in
            switch (rate) {
                case "mm": {
                    unitType = 1;
                    break;
                }
                case "cm": {
                    unitType = 2;
                    break;
                }
                case "in": {
                    unitType = 3;
                    break;
                }
                case "px": {
                    unitType = 0;
                    break;
                }
                // Any rate other than the four known ones is treated as px.
                default: {
                    unitType = 0;
                    break;
                }
            }
            // Called only after unitType has been set from the stored rate.
            initCanvasSize();
        }
        // Both branches leave the confirm button enabled. updateConfirmState can disable it later
        // if the size is too large.
        updateConfirmButton(true);
    }

    /**
     * Only editing an existing canvas changes the label set by initUnitPopup. A new canvas stays
     * on px.
     */
    private void initUnitSelection(SizeUnitPopup popup) {
        if (newCanvas || canvasModel == null || popup == null) {
            Logger.error("NewCanvasNoPaperActivity", "mNewCanvas is true or mCanvasModel or popup is null");
            return;
        }
        String unit = canvasModel.getRate();
        String[] units = getResources().getStringArray(R.array.unit);
        String selectedStr = units[0];
        int position = 0;
        if (TextUtils.isEmpty(unit)) {
            Logger.error("NewCanvasNoPaperActivity", "unit is empty");
            return;
        }
        // Each match is also bounded by the array length. For example, a rate of "cm" with a
        // four-entry array picks units[2] and position 2. An unknown rate keeps index 0.
        if ("px".equals(unit) && units.length > 0) {
            selectedStr = units[0];
            position = 0;
        }
        if ("mm".equals(unit) && units.length > 1) {
            selectedStr = units[1];
            position = 1;
        }
        if ("cm".equals(unit) && units.length > 2) {
            selectedStr = units[2];
            position = 2;
        }
        if ("in".equals(unit) && units.length > 3) {
            selectedStr = units[3];
            position = 3;
        }
        binding.sizeSettingsLayout.unitText.setText(selectedStr);
        popup.selectUnit(position);
    }

    private void initUnitPopup() {
        // The px label is set first, and initUnitSelection may replace it right after.
        binding.sizeSettingsLayout.unitText.setText(R.string.unit_px_easy);
        unitPopup = new SizeUnitPopup(this);
        binding.sizeSettingsLayout.unitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden so it does not cover the popup.
                SoftInputUtils.hideSoftInput(v);
                unitPopup.showPopup(binding.sizeSettingsLayout.unitLayout);
            }
        });
        unitPopup.setCallback((position, text) -> onUnitSelected(position, text));
        initUnitSelection(unitPopup);
    }

    private void onUnitSelected(int position, String text) {
        // Picking the current unit again returns early, so the sizes are not normalized again.
        if (unitType == position) {
            Logger.info("NewCanvasNoPaperActivity", "Unit position not change");
            return;
        }
        unitType = position;
        binding.sizeSettingsLayout.unitText.setText(text);
        // Sizes are converted to the new unit before the input types of the width and height
        // fields are switched to match it.
        normalizeSizes();
        CanvasUtils.refreshInputType(widthEdit, heightEdit, unitType);
    }

    private void onSizeFocusChange(View v, boolean hasFocus) {
        // Only the name field's focus is wired here. An empty name skips the display update.
        if (TextUtils.isEmpty(nameEdit.getText())) {
            return;
        }
        updateNameDisplay(hasFocus);
    }

    private void finishWithResult(Boolean success) {
        // Result codes are RESULT_OK on success and 2 otherwise.
        setResult(success ? RESULT_OK : 2);
        finish();
    }

    private void openDrawActivity(String uuid) {
        // The canvas is saved asynchronously with no callback, so opening the work does not wait
        // for the save to finish.
        CanvasModel canvasModel = buildCanvasModel();
        //保存画布
        ((CanvasViewModel) mViewModel).addCanvasAsync(canvasModel, null);
        //打开作品
        if (!TextUtils.isEmpty(uuid)) {
            setResult(RESULT_OK);
            OpenWorkTransitionUtils.getInstance().openWork(uuid, false);
        } else {
            Logger.log("startDrawActivity:uuid is empty");
            setResult(2);
        }
        finish();
    }

    /**
     * Clears both tabs and hides both panels. onClick then highlights only the tapped one, so at
     * most one panel is visible.
     */
    private void resetSettingsTabs() {
        binding.canvasSizeSettingsLayout.setBackground(null);
        binding.canvasColorSettingsLayout.setBackground(null);
        int secondaryTextColor = getColor(R.color.colorSecondary);
        binding.canvasSizeSettingsText.setTextColor(secondaryTextColor);
        binding.canvasColorSettingsText.setTextColor(secondaryTextColor);
        binding.canvasSizeSettingsIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.canvas_info_icon_unselected));
        binding.canvasColorSettingsIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.color_profile_icon_unselected));
        binding.sizeSettingsLayout.getRoot().setVisibility(View.GONE);
        binding.colorProfileLayout.getRoot().setVisibility(View.GONE);
    }

    private void startDrawActivity() {
        if (widthEdit == null || heightEdit == null || ppiEdit == null) {
            Logger.error("NewCanvasNoPaperActivity", "startDrawActivity:mWdith or mEditHeight or mPpiEdit is null !");
            return;
        }
        // Editing updates the stored canvas and finishes with the callback's result. A new canvas
        // instead adds a work, and its uuid callback leads to openDrawActivity.
        if (!newCanvas) {
            //更新画布
            ((CanvasViewModel) mViewModel).updateCanvasAsync(buildCanvasModel(), result -> finishWithResult(result));
            return;
        }
        HomeModel.getInstance().addWork(buildWorksModel(), false, null, uuid -> openDrawActivity(uuid));
    }

    /**
     * Nothing to load here. All data is read in initView.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Re-syncs the unit label and popup selection with the restored unitType. The label update
        // is bounds-checked against the unit array.
        String[] units = getResources().getStringArray(R.array.unit);
        if (unitType >= 0 && unitType < units.length) {
            binding.sizeSettingsLayout.unitText.setText(units[unitType]);
        }
        unitPopup.selectUnit(unitType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm_button) {
            // The button is disabled first so a second tap cannot start a second save.
            binding.confirmButton.setEnabled(false);
            startDrawActivity();
        } else if (id == R.id.cancel_button) {
            finish();
        } else if (id == R.id.canvas_size_settings_layout) {
            // Both tabs follow the same pattern: reset everything, then style and show the chosen
            // tab and its panel.
            resetSettingsTabs();
            binding.canvasSizeSettingsLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.custom_canvas_info_bg));
            binding.canvasSizeSettingsIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.canvas_info_icon_selected));
            binding.canvasSizeSettingsText.setTextColor(getColor(R.color.colorPrimary));
            binding.sizeSettingsLayout.getRoot().setVisibility(View.VISIBLE);
        } else if (id == R.id.canvas_color_settings_layout) {
            resetSettingsTabs();
            binding.canvasColorSettingsLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.custom_canvas_info_bg));
            binding.canvasColorSettingsIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.color_profile_icon_selected));
            binding.canvasColorSettingsText.setTextColor(getColor(R.color.colorPrimary));
            binding.colorProfileLayout.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateConfirmState() {
        // The float sizes are truncated to ints before the maximum layer count is computed.
        int pxWidth = (int) pixelWidth;
        int pxHeight = (int) pixelHeight;
        int layerCount = LayerCommonUtil.calcMaxLayersForSize(pxWidth, pxHeight);
        NewCanvasSizeSettingsLayoutBinding sizSet = binding.sizeSettingsLayout;
        TextView tipsView = sizSet.layerTipsText;
        TextView heightUnitView = sizSet.layerCountText;
        // Fewer than 4 layers shows the tip and an error-colored "too big" message, and disables
        // confirm. The else branch only restores the count display; it does not enable the button.
        if (layerCount < 4) {
            tipsView.setVisibility(View.VISIBLE);
            heightUnitView.setTextColor(getColor(R.color.colorError));
            getConfirmButton().setEnabled(false);
            heightUnitView.setText(getString(R.string.create_canvas_size_too_big));
        } else {
            tipsView.setVisibility(View.INVISIBLE);
            heightUnitView.setTextColor(getColor(R.color.colorPrimary));
            heightUnitView.setText(String.valueOf(layerCount));
        }
    }

    @Override
    protected String getRateText() {
        // The inverse of the rate-to-index mapping in initCanvasModelData. Any index outside 0–3
        // gives "px".
        switch (unitType) {
            case 1:
                return "mm";
            case 2:
                return "cm";
            case 3:
                return "in";
            case 0:
                return "px";
            default:
                return "px";
        }
    }

    @Override
    protected void onSizeChanged(boolean isPpi) {
        // After the base class handles the change, the layer limit is rechecked against the new
        // size.
        super.onSizeChanged(isPpi);
        updateConfirmState();
    }

    @Override
    public void updateConfirmButton(boolean enable) {
        // Enabling resets the width and height text to the primary color. Disabling leaves the
        // colors as they are.
        if (enable) {
            widthEdit.setTextColor(getColor(R.color.colorPrimary));
            heightEdit.setTextColor(getColor(R.color.colorPrimary));
        }
        binding.setConfirmEnabled(enable);
    }

    @Override
    protected void initView() {
        binding = ActivityNewCanvasNoPaperBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ViewGroup.LayoutParams layoutParams = binding.settingsContainer.getLayoutParams();
        // The height is a fixed 488 dp converted to pixels; at a density of 3.0 that gives 1464
        // px.
        layoutParams.width = ColumnUtil.getColumnWidth(12, 6);
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 488,
                getResources().getDisplayMetrics());
        binding.settingsContainer.setLayoutParams(layoutParams);

        SafeIntent intent = new SafeIntent(getIntent());
        // A missing is_new_canvas extra counts as a new canvas. A stored record is loaded only
        // when canvas_uuid is given.
        newCanvas = intent.getBooleanExtra("is_new_canvas", true);
        folderId = intent.getStringExtra("open_folder_id");
        String canvasId = intent.getStringExtra("canvas_uuid");
        if (!TextUtils.isEmpty(canvasId)) {
            canvasModel = CanvasDao.getItem(canvasId);
        }

        NewCanvasSizeSettingsLayoutBinding sizeBinding = binding.sizeSettingsLayout;
        // These base-class edit fields must be assigned before the listener and init calls below
        // use them.
        widthEdit = sizeBinding.widthEdit;
        heightEdit = sizeBinding.heightEdit;
        ppiEdit = sizeBinding.ppiEdit;
        nameEdit = sizeBinding.nameEdit;

        binding.canvasSizeSettingsLayout.setOnClickListener(this);
        binding.canvasColorSettingsLayout.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        addEditTextListener(nameEdit);
        addEditTextListener(ppiEdit);
        nameEdit.setOnFocusChangeListener((v, hasFocus) -> onSizeFocusChange(v, hasFocus));
        widthEdit.addTextChangedListener(widthWatcher);
        heightEdit.addTextChangedListener(heightWatcher);
        bindFocusListener(widthEdit);
        bindFocusListener(heightEdit);
        bindFocusListener(ppiEdit);
        // Order matters: initCanvasModelData sets unitType before initUnitPopup and
        // refreshInputType read it, and the profile list is built last.
        initCanvasModelData();
        initUnitPopup();
        initColorProfileView();
        CanvasUtils.refreshInputType(widthEdit, heightEdit, unitType);
        updateConfirmState();
    }

    @Override
    public void onScreenChanged() {
        // When the screen changes, the size hints are refreshed from the new screen dimensions.
        updateSizeHints(ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight());
    }
}

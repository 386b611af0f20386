/*
 * Builds and shows a modal information dialog for a drawing work, with tabbed panels for basic
 * details, size, layers, colour profile, recorded video and statistics. Callers pass data in
 * through setWorks and, if wanted, setVideoRecord; show() then inflates the binding, routes each
 * tab and button to onClick, fills every panel once through fillInformation and sizes the window.
 * Tabs are switched by hiding all panels and showing one. The name and author fields are read back
 * on confirm, copied into the model and written to the database on a background executor, and then
 * the dialog is dismissed.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.icu.text.NumberFormat;
import android.icu.util.MeasureUnit;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.common.view.BaseTextWatcher;
import com.huawei.hicreate.app.workmanage.adapter.ColorProfileAdapter;
import com.huawei.hicreate.app.workmanage.bean.ColorProfileData;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.databinding.LayoutWorkInformationBinding;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.dataengine.WorksStorage;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksStatistics;
import com.huawei.hicreate.nativelib.videoengine.VideoRecord;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WorkInformationDialog implements View.OnClickListener {

    /**
     * Loaded by id in setWorks through WorksDao.getItem; the methods here check for null before
     * using it, except the pixel-size and database-update paths, which run only after such a
     * check.
     */
    private WorksModel mWorksModel;

    private String mWorksId;


    /**
     * Resolution shown on the video panel, "0*0" in the default locale's digits until
     * setVideoRecord supplies recorded dimensions.
     */
    private String mResolutionText = new StringBuilder(NumberFormat.getInstance(Locale.getDefault()).format(0)).
            append("*").append(NumberFormat.getInstance(Locale.getDefault()).format(0)).toString();

    /**
     * Total working time in seconds, as formatSecondsToDateTime expects.
     */
    private int mWorksTime;

    private Context mContext;

    private AlertDialog mInformationDialog;

    private LayoutWorkInformationBinding mBinding;

    /**
     * Layer count from setWorks; the layer panel shows it as in use and subtracts it from the
     * size-based limit.
     */
    private int mLayerCount;


    private int mStrokesCount;

    /**
     * mDuration holds microseconds for formatMicrosecondsToDateTime, and mFileSize holds bytes for
     * getBytesDescription.
     */
    private boolean mIsRecording;
    private long mDuration = 0;
    private long mFileSize = 0;

    /**
     * Starts as a display name rather than a MIME type; formatVideoFormat sends it to its default
     * branch, which still shows H.264 (H,264 in French).
     */
    private String mVideoFormat = "H.264";

    /**
     * Formats counts and dpi with the default locale's digits and grouping, for example 1920 as
     * "1,920" in US English.
     */
    private NumberFormat mNumberFormat = NumberFormat.getInstance(Locale.getDefault());

    public WorkInformationDialog(Context context) {
        mContext = context;
    }

    /**
     * Runs the database write on the shared executor so it stays off the UI thread; with no model
     * there is nothing to save.
     */
    private void updateWorksModelAsync() {
        if (mWorksModel == null) {
            Logger.logError("WorkInformationDialog", "updateWorksModel mWorksModel is null");
            return;
        }
        CommonThreadPoolManager.commonExecutor.submit(this::updateWorksInDb);
    }

    // 点击确定按钮时，保存当前编辑的信息
    private void saveEditedInfo() {
        // Without a model, confirm only closes the dialog.
        if (mWorksModel == null) {
            Logger.logError("WorkInformationDialog", "updateWorksModel mWorksModel is null");
            mInformationDialog.dismiss();
            return;
        }
        mWorksModel.setAuthorName(mBinding.aboutWorkLayout.aboutWorkAuthorTextViewContent.getText().toString());
        // A blank or whitespace-only name is ignored so the stored name is kept, while the author
        // field is always written, even when empty.
        if (!TextUtils.isEmpty(mBinding.aboutWorkLayout.workNameEditText.getText().toString().trim())) {
            mWorksModel.setName(mBinding.aboutWorkLayout.workNameEditText.getText().toString().trim());
        }
        updateWorksModelAsync();
        mInformationDialog.dismiss();
    }

    /**
     * Date in the locale's short style, time always in 24-hour HH:mm form, joined by a space.
     */
    private String getDataTimeByFormat(Date date) {
        DateFormat dateStyle = SimpleDateFormat.getDateInstance(DateFormat.SHORT);

        DateFormat timeStyle = new SimpleDateFormat("HH:mm", Locale.getDefault(Locale.Category.FORMAT));
        return dateStyle.format(date) + " " + timeStyle.format(date);
    }

    /**
     * Splits seconds into hours, minutes and seconds. Example: 3725 s is 62 min and 1 h, giving
     * "01:02:05". Hours do not wrap, and more than 99 hours just print more digits.
     */
    private String formatSecondsToDateTime(int totalSeconds) {
        long minutes = TimeUnit.SECONDS.toMinutes(totalSeconds);
        long hours = TimeUnit.MINUTES.toHours(minutes);
        long seconds = totalSeconds % 60;
        minutes = minutes % 60;
        // The inner format applies the locale's digits; the outer call uses that result as a
        // pattern, and since it has no % signs it comes back unchanged.
        return String.format(Locale.ROOT, String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
    }

    /**
     * NumberUtils picks the unit level and scales the byte count to it; the value is formatted
     * with two fraction digits in the matching ICU data unit and uppercased.
     */
    private String getBytesDescription(long fileSize) {
        double size = fileSize;

        int unitLevel = NumberUtils.getUnitLevel(size);
        double value = NumberUtils.bytesToUnit(size, unitLevel);
        MeasureUnit measureUnit = LanguageUtils.getDataSizeUnit(unitLevel);
        return LanguageUtils.formatMeasure(value, measureUnit, 2).toUpperCase();
    }

    /**
     * Same layout as formatSecondsToDateTime after dropping sub-second precision. Example:
     * 90,000,000 µs is 90 s, giving "00:01:30".
     */
    private String formatMicrosecondsToDateTime(long totalMicroseconds) {
        long totalSeconds = TimeUnit.MICROSECONDS.toSeconds(totalMicroseconds);
        long minutes = TimeUnit.SECONDS.toMinutes(totalSeconds);
        long hours = TimeUnit.MINUTES.toHours(minutes);
        long seconds = totalSeconds % 60;
        minutes = minutes % 60;
        return String.format(Locale.ROOT, String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
    }

    /**
     * The model's rate holds the unit for its physical size: "cm" and "in" format directly, any
     * other non-"px" value is formatted as millimetres, and "px" sizes are converted to
     * millimetres with the work's dpi.
     */
    private String getPhysicalSize(WorksModel worksModel, boolean isRichTextWidth) {
        if (worksModel == null) {
            Logger.logError("WorkInformationDialog", "getPhysicalSize worksModel is null!");
            return "";
        }

        float measureNum;
        if (isRichTextWidth) {
            measureNum = worksModel.getPhysicalWidth();
        } else {
            measureNum = worksModel.getPhysicalHeight();
        }

        String physicalSizeUnit = worksModel.getRate();
        if (!"px".equals(physicalSizeUnit)) {
            switch (physicalSizeUnit) {
                case "cm":
                    return LanguageUtils.formatMeasure(
                            measureNum,
                            MeasureUnit.CENTIMETER, 2
                    );

                case "in":
                    return LanguageUtils.formatMeasure(
                            measureNum,
                            MeasureUnit.INCH, 2
                    );

                default:
                    return LanguageUtils.formatMeasure(
                            measureNum,
                            MeasureUnit.MILLIMETER, 2
                    );
            }
        }
        return LanguageUtils.formatMeasure(
                ScreenUtils.pxToMmRatio((int) measureNum, worksModel.getDpi()),
                MeasureUnit.MILLIMETER,
                2
        );
    }

    /**
     * From API level S on, the size is formatted as an ICU pixel measure; older versions use the
     * pixel_unit_size string resource.
     */
    private String getPixelSize(boolean isRichTextWidth) {
        int pixelSize;
        if (isRichTextWidth) {
            pixelSize = mWorksModel.getPixelWidth();
        } else {
            pixelSize = mWorksModel.getPixelHeight();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return LanguageUtils.formatMeasure(pixelSize, MeasureUnit.PIXEL, 0);
        }
        return mContext.getString(R.string.pixel_unit_size, pixelSize);
    }

    /**
     * When LanguageUtils.getLanguage2() returns "fr" the codec name uses a comma as the decimal
     * separator. Only video/avc and video/hevc are recognised, and anything else, including the
     * initial "H.264", is shown as H.264.
     */
    private String formatVideoFormat(String mime) {

        if (LanguageUtils.getLanguage2().equals("fr")) {

            switch (mime) {
                case "video/avc":
                    return "H,264";
                case "video/hevc":
                    return "H,265";
                default:
                    return "H,264";
            }
        }
        switch (mime) {
            case "video/avc":
                return "H.264";
            case "video/hevc":
                return "H.265";
            default:
                return "H.264";
        }
    }

    /**
     * Fills a read-only colour-profile list from the colorProfile.json asset, with items disabled
     * and the work's profile preselected when a model exists. An empty asset leaves the list
     * without a layout manager or adapter.
     */
    private void initColorProfileView() {
        String colorProfileJson = FileUtils.readAssetText("colorProfile.json", mContext);
        if (TextUtils.isEmpty(colorProfileJson)) {
            Logger.logError("WorkInformationDialog", "initColorProfileView:colorProfileJson is empty !");
            return;
        }
        HwRecyclerView colorProfileRv = mBinding.colorSettingsLayout.rvColorProfile;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false);
        colorProfileRv.setLayoutManager(layoutManager);
        // An anonymous TypeToken subclass keeps the generic List<ColorProfileData> type so Gson
        // can build typed elements.
        Type justListType = new TypeToken<List<ColorProfileData>>() {
        }.getType();
        List<ColorProfileData> colorProfileData = GsonUtils.fromJsonType(colorProfileJson, justListType);
        ColorProfileAdapter colorProfileAdapter = new ColorProfileAdapter(mContext, colorProfileData);
        colorProfileAdapter.setItemsEnabled(false);
        if (mWorksModel != null) {
            colorProfileAdapter.selectProfile(mWorksModel.getColorProfile());
        }

        colorProfileRv.enableOverScroll(false);
        colorProfileRv.setAdapter(colorProfileAdapter);
    }

    // 填充信息
    private void fillInformation() {
        // Confirm is enabled first, so it stays usable even when the early return below leaves the
        // panels unfilled.
        mBinding.confirmButton.setEnabled(true);
        if (TextUtils.isEmpty(mWorksId) || mWorksModel == null) {
            Logger.logError("WorkInformationDialog", "mWorksId or mWorksModel is null!");
            return;
        }

        // 基本信息
        mBinding.aboutWorkLayout.workNameEditText.setText(mWorksModel.getName());
        mBinding.aboutWorkLayout.aboutWorkAuthorTextViewContent.setText(mWorksModel.getAuthorName());
        // Create and modify times are passed to Date, which reads them as epoch milliseconds.
        mBinding.aboutWorkLayout.aboutWorkDateCreatedTextViewContent.setText(getDataTimeByFormat(new Date(mWorksModel.getCreateTime())));
        mBinding.aboutWorkLayout.aboutWorkDateModifiedTextViewContent.setText(getDataTimeByFormat(new Date(mWorksModel.getModifyTime())));

        // 尺寸信息
        int richTextWidth = mWorksModel.getPixelWidth();
        int richTextHeight = mWorksModel.getPixelHeight();
        mBinding.sizeDetailLayout.sizeDetailPixelsWidthTextViewContent.setText(getPixelSize(true));

        mBinding.sizeDetailLayout.sizeDetailPixelsHeightTextViewContent.setText(getPixelSize(false));

        mBinding.sizeDetailLayout.sizeDetailPhysicalWidthTextViewContent.setText(getPhysicalSize(mWorksModel, true));
        mBinding.sizeDetailLayout.sizeDetailPhysicalHeightTextViewContent.setText(getPhysicalSize(mWorksModel, false));

        mBinding.sizeDetailLayout.sizeDetailPixelResolutionTextViewContent.setText(mNumberFormat.format(mWorksModel.getDpi()));

        // 图层信息
        int maxLayer = LayerCommonUtil.calcMaxLayersForSize(richTextWidth, richTextHeight);
        // Available layers are the limit minus those in use, for example a limit of 64 with 10
        // used shows 54.
        mBinding.layerDetailLayout.layerDetailLayerLimitTextContent.setText(mNumberFormat.format(maxLayer));
        mBinding.layerDetailLayout.layerDetailLayerInUseTextContent.setText(mNumberFormat.format(mLayerCount));
        mBinding.layerDetailLayout.layerDetailLayerAvailableTextContent.setText(mNumberFormat.format(maxLayer - mLayerCount));

        // 录制视频的信息
        mBinding.videoInformationDetailLayout.videoInformationDetailLayoutTotalTimeTextViewContent.setText(formatMicrosecondsToDateTime(mDuration));

        mBinding.videoInformationDetailLayout.videoInformationDetailLayoutResolutionTextViewContent.setText(mResolutionText);

        mBinding.videoInformationDetailLayout.videoInformationDetailLayoutTotalSizeTextViewContent.setText(getBytesDescription(mFileSize));

        mBinding.videoInformationDetailLayout.videoInformationDetailLayoutOutputFormatTextViewContent.setText(formatVideoFormat(mVideoFormat));

        // 统计信息
        mBinding.statisticsDetailLayout.statisticsDetailStrokesCountTextViewContent.setText(mNumberFormat.format(mStrokesCount));

        mBinding.statisticsDetailLayout.statisticsDetailTimeTextViewContent.setText(formatSecondsToDateTime(mWorksTime));

        // The storage size is looked up on the calling thread each time the dialog is filled.
        mBinding.statisticsDetailLayout.statisticsDetailOccupiedSpaceTextViewContent.setText(getBytesDescription(WorksStorage.getInstance().getWorkStorageSizeById(mWorksId)));

        // 色彩配置信息
        initColorProfileView();

        mBinding.setSelectedTab(0);
    }

    // 更新数据库
    private void updateWorksInDb() {
        // A model without an id is not written. Only the name and author columns are sent, and a
        // non-zero result is just logged.
        if (!StringUtils.isNullOrEmpty(mWorksModel.getId())) {
            Map<String, String> map = new HashMap<>();
            map.put("name", mWorksModel.getName());
            map.put("authorName", mWorksModel.getAuthorName());
            int ret = WorksDao.updateAmend(mWorksModel.getId(), map, WorksDao.ModifyTimeOption.ADD_ONE_MS);
            if (ret != 0) {
                Logger.logError("WorkInformationDialog", "update works model failed!");
            }
        }
    }

    /**
     * Each show*Panel method calls this first so exactly one panel is visible; the tab indexes are
     * 0 about, 1 size, 2 layer, 3 colour, 4 video and 5 statistics.
     */
    private void hideAllPanels() {
        mBinding.aboutWorkLayout.getRoot().setVisibility(View.GONE);
        mBinding.sizeDetailLayout.getRoot().setVisibility(View.GONE);
        mBinding.layerDetailLayout.getRoot().setVisibility(View.GONE);
        mBinding.colorSettingsLayout.getRoot().setVisibility(View.GONE);
        mBinding.videoInformationDetailLayout.getRoot().setVisibility(View.GONE);
        mBinding.statisticsDetailLayout.getRoot().setVisibility(View.GONE);
    }

    private void showAboutPanel() {
        hideAllPanels();
        mBinding.setSelectedTab(0);
        mBinding.aboutWorkLayout.getRoot().setVisibility(View.VISIBLE);
    }

    private void showLayerPanel() {
        hideAllPanels();
        mBinding.setSelectedTab(2);
        mBinding.layerDetailLayout.getRoot().setVisibility(View.VISIBLE);
    }

    private void showSizePanel() {
        hideAllPanels();
        mBinding.setSelectedTab(1);
        mBinding.sizeDetailLayout.getRoot().setVisibility(View.VISIBLE);
    }

    private void showStatisticsPanel() {
        hideAllPanels();
        mBinding.setSelectedTab(5);
        mBinding.statisticsDetailLayout.getRoot().setVisibility(View.VISIBLE);
    }

    private void showVideoPanel() {
        hideAllPanels();
        mBinding.setSelectedTab(4);
        mBinding.videoInformationDetailLayout.getRoot().setVisibility(View.VISIBLE);
    }

    private void showColorPanel() {
        hideAllPanels();
        mBinding.setSelectedTab(3);
        mBinding.colorSettingsLayout.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * Reapplies the same 6-column width and 462 dp height that show() uses, but only while the
     * dialog is showing. The layout is posted 100 ms later instead of being set immediately.
     */
    public void updateWidth() {
        if (mInformationDialog == null || (!mInformationDialog.isShowing())) {
            return;
        }
        Window window = mInformationDialog.getWindow();
        if (window == null) {
            Logger.logError("WorkInformationDialog", "updateWidth() window is null");
            return;
        }

        int dialogWidth = ColumnUtil.getColumnWidthForDialog(window, 6);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 462, mContext.getResources().getDisplayMetrics());
        window.getDecorView().postDelayed(() -> window.setLayout(dialogWidth, height), 100L);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the tab, cancel and confirm actions; clicks with any other id
        // do nothing.
        int id = v.getId();
        if (id == R.id.about_work_layout) {
            showAboutPanel();
        } else if (id == R.id.size_layout) {
            showSizePanel();
        } else if (id == R.id.color_configuration_layout) {
            showColorPanel();
        } else if (id == R.id.layer_layout) {
            showLayerPanel();
        } else if (id == R.id.video_information_layout) {
            showVideoPanel();
        } else if (id == R.id.cancel_button) {
            mInformationDialog.dismiss();
        } else if (id == R.id.statistics_layout) {
            showStatisticsPanel();
        } else if (id == R.id.confirm_button) {
            saveEditedInfo();
        }
    }

    /**
     * Only record status 1 or 2 copies duration, resolution, size and format. Any other status
     * just resets the file size to 0, so duration and resolution keep their earlier values. Call
     * this before show(), because fillInformation reads these fields once.
     */
    public void setVideoRecord(VideoRecord videoRecord) {
        if (videoRecord == null) {
            Logger.logError("WorkInformationDialog", "setVideoRecord videoRecord is null!");
            return;
        }
        int videoStatus = videoRecord.getRecordStatus();
        mIsRecording = videoStatus == 1 || videoStatus == 2;
        if (mIsRecording) {
            mDuration = videoRecord.getDuration();
            // Builds "width*height" with locale digits, for example 1920 by 1080 as "1,920*1,080"
            // in US English.
            mResolutionText = new StringBuilder(mNumberFormat.format(videoRecord.getVideoWidth())).
                    append("*").append(mNumberFormat.format(videoRecord.getVideoHeight())).toString();
            mFileSize = videoRecord.getVideoFileSize();
            mVideoFormat = videoRecord.getVideoFormatName();
        } else {
            mFileSize = 0;
        }
    }

    /**
     * Must be called before show(), since fillInformation needs the id and model. The layer count
     * subtracts one and two per layer group from the total, so 8 layers with 1 group gives 5.
     */
    public void setWorks(Works works) {
        if (works == null) {
            Logger.logError("WorkInformationDialog", "setWorks works is null!");
            return;
        }
        mWorksId = works.getWorksId();
        mWorksModel = WorksDao.getItem(mWorksId);
        mLayerCount = works.getLayersNum() - 1 - works.getLayerGroupNum() * 2;
        WorksStatistics worksStatistics = works.getStatistics();
        mStrokesCount = worksStatistics.getStrokesCount();
        mWorksTime = worksStatistics.getWorksTime();
    }

    /**
     * Needs an Activity context to host an AlertDialog. Each call inflates a fresh binding and
     * builds a new dialog.
     */
    public void show() {
        if (!(mContext instanceof Activity)) {
            Logger.logWarning("WorkInformationDialog", "show() context is not an Activity, can not show a dialog!");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        mBinding = LayoutWorkInformationBinding.inflate(LayoutInflater.from(mContext));
        builder.setView(mBinding.getRoot());

        mBinding.detailLayout.setOnClickListener(this);
        mBinding.sizeItemLayout.setOnClickListener(this);
        mBinding.layerItemLayout.setOnClickListener(this);
        mBinding.colorLayout.setOnClickListener(this);
        mBinding.videoItemLayout.setOnClickListener(this);
        mBinding.statisticsItemLayout.setOnClickListener(this);
        mBinding.cancelButton.setOnClickListener(this);
        mBinding.confirmButton.setOnClickListener(this);

        // 标题只有一个单词时单行显示
        String[] titleText = mBinding.workInformationTitle.getText().toString().split("\\s+");
        if (titleText.length == 1) {
            mBinding.workInformationTitle.setMaxLines(1);
        }

        // Disables confirm and dims it to 40% alpha while the name is empty, and restores it
        // otherwise.
        mBinding.aboutWorkLayout.workNameEditText.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mBinding.confirmButton.setEnabled(false);
                    mBinding.confirmButton.setAlpha(0.4f);
                } else {
                    mBinding.confirmButton.setEnabled(true);
                    mBinding.confirmButton.setAlpha(1f);
                }
            }
        });
        // Runs after the watcher is attached, so setting the stored name fires the watcher and an
        // empty stored name leaves confirm disabled.
        fillInformation();

        mInformationDialog = builder.create();
        // Touches outside the dialog do not dismiss it.
        mInformationDialog.setCanceledOnTouchOutside(false);
        mInformationDialog.show();

        // 更新窗口尺寸
        Window window = mInformationDialog.getWindow();
        if (window == null) {
            Logger.logError("WorkInformationDialog", "show() window is null");
            return;
        }

        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 462,
                mContext.getResources().getDisplayMetrics());
        int width = ColumnUtil.getColumnWidthForDialog(window, 6);
        // Set after show() so these dimensions replace the dialog window's default layout.
        window.setLayout(width, height);
    }

    /**
     * False before the first show() because the dialog does not exist yet.
     */
    public boolean isShowing() {
        return mInformationDialog != null && mInformationDialog.isShowing();
    }
}

/*
 * Shows the version history of the privacy statement and the user agreement as two lists and opens
 * the page for a chosen version. onCreate sends an asynchronous query built by
 * buildVersionQueryBody. The response callback fills privacyVersions and agreementVersions in
 * initList, then posts initView to the UI thread. initView reads the last updated versions stored
 * in ProtocolUtils, narrows both lists with filterVersions, shows the newest update time and binds
 * one VersionAdapter per list. A tapped row goes through openProtocolPage, which checks the
 * network before leaving; jumpToDetail is the static way to open the screen.
 */
package com.huawei.hicreate.app.protocol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.data.constants.NoNetWorkViewSource;
import com.huawei.hicreate.app.about.utils.ActivityHelper;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.about.view.NoNetWorkActivity;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.utils.OkHttpClientWrapper;
import com.huawei.hicreate.app.protocol.bean.VersionQueryBean;
import com.huawei.hicreate.app.protocol.bean.VersionResponseBean;
import com.huawei.hicreate.app.protocol.constants.PrivacyConst;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.network.NetworkUtil;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.DisplayUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;

import huawei.android.widget.HwToolbar;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * BaseActivity is parameterised with ChangeDetailModel, the class that bindViewModel returns.
 */
public class ChangeDetailActivity extends BaseActivity<ChangeDetailModel> {

    private static final String TAG = "ChangeDetailActivity";

    /**
     * Orders entries by updateAt, newest first, so index 0 of a sorted list is the latest entry.
     */
    private static final Comparator<VersionResponseBean.HistoryVersion> versionComparator = (version1, version2) ->
        compareByUpdateTime(version1, version2);

    /**
     * Read from the launching intent in initView, with 0 as the default. openProtocolPage acts
     * only while it is 0.
     */
    private int protocolType;

    /**
     * Pattern used by formatVersionDate to read updateAt as an eight-digit year-month-day number.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Replaced by initList with the server's online version lists, then replaced again by the
     * filtered copies in initView. The adapters and getLatestUpdateTime read them.
     */
    private List<VersionResponseBean.HistoryVersion> privacyVersions = new ArrayList<>();
    private List<VersionResponseBean.HistoryVersion> agreementVersions = new ArrayList<>();

    /**
     * When offline, it opens NoNetWorkActivity with the source value and the target version as
     * extras and returns false, so the caller skips its own jump.
     */
    private boolean checkNetworkOrJump(@NonNull NoNetWorkViewSource source, String version) {
        if (!NetworkUtil.isNetworkAvailable(AppGlobalContext.getContext())) {
            Intent intent = new Intent(this, NoNetWorkActivity.class);
            intent.putExtra("no_network_source", source.getValue());
            intent.putExtra("no_network_version", version);
            ActivityUtils.safeStartActivity(this, intent);
            return false;
        }
        return true;
    }

    /**
     * Narrows a server list to the entries the screen shows. Entries below the cutoff value are
     * dropped, and so are entries newer than the last version recorded locally; the rest are
     * de-duplicated by versionNo and sorted newest first.
     */
    private List<VersionResponseBean.HistoryVersion> filterVersions(List<VersionResponseBean.HistoryVersion> source,
                                                                    long lastFetchedVersion) {
        List<VersionResponseBean.HistoryVersion> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(source)) {
            return result;
        }

        // no version from 20240403 on: only the newest one is shown
        boolean isNone = source.stream().noneMatch(it -> it.getVersionNo() >= 20240403L);
        // In this branch lastFetchedVersion is ignored. Example: versionNos 5, 9 and 7, all below
        // the cutoff, return just the entry with 9.
        if (isNone) {
            long nameMaxVersion = 0L;
            int nameMaxIndex = 0;
            // If no versionNo is above zero, index 0 stays selected, so a non-empty source always
            // yields one entry here.
            for (int i = 0; i < source.size(); i++) {
                if (source.get(i).getVersionNo() > nameMaxVersion) {
                    nameMaxVersion = source.get(i).getVersionNo();
                    nameMaxIndex = i;
                }
            }
            result.add(source.get(nameMaxIndex));
            return result;
        }

        List<Long> removeDuplicateList = new ArrayList<>();
        for (VersionResponseBean.HistoryVersion item : source) {
            // With nothing recorded, lastFetchedVersion is 0 and every positive versionNo is
            // skipped, so the result comes back empty.
            if (item.getVersionNo() > lastFetchedVersion) {
                continue;
            }
            if (item.getVersionNo() < 20240403L) {
                continue;
            }
            long versionNo = item.getVersionNo();
            // The first entry seen for a versionNo is kept and later duplicates are dropped,
            // whatever their updateAt.
            if (!removeDuplicateList.contains(versionNo)) {
                removeDuplicateList.add(versionNo);
                result.add(item);
            }
        }
        // The sort runs after de-duplication, so the order does not decide which duplicate is
        // kept.
        result.sort(versionComparator);
        return result;
    }

    private VersionQueryBean.AgreementInfo buildVersionAgreementInfo(String country, int protocolNumber, String branchId) {
        VersionQueryBean.AgreementInfo agreementInfo = new VersionQueryBean.AgreementInfo();
        agreementInfo.setCountry(country);
        agreementInfo.setAgrType(protocolNumber);
        agreementInfo.setBranchId(branchId);
        return agreementInfo;
    }

    /**
     * Example: an updateAt of eight digits in year-month-day order is parsed at midnight of that
     * day and shown as a localised date with the year. A parse failure or null date yields an
     * empty string.
     */
    private String formatVersionDate(long updateAt) {
        String dateString = "";
        try {
            Date date = dateFormat.parse(String.valueOf(updateAt));
            if (date == null) {
                Logger.error(TAG, "date is null");
                return dateString;
            }
            dateString = DateUtils.formatDateTime(this, date.getTime(), DateUtils.FORMAT_SHOW_YEAR);
        } catch (ParseException e) {
            Logger.error(TAG, "Parse Exception");
        }
        return dateString;
    }

    /**
     * Builds the history query: agreementInfo asks for both protocols with branch "0", and
     * historyVersionRequest repeats them with a null branch. The client version string is fixed
     * rather than read from the package.
     */
    private String buildVersionQueryBody() {
        String country = ProtocolUtils.getRegionCode();
        String branchId = String.valueOf(0);
        List<VersionQueryBean.AgreementInfo> agreementInfo = new ArrayList<>();
        agreementInfo.add(buildVersionAgreementInfo(country, 10000119, branchId));
        agreementInfo.add(buildVersionAgreementInfo(country, 10611, branchId));
        List<VersionQueryBean.AgreementInfo> historyVersionRequest = new ArrayList<>();
        historyVersionRequest.add(buildVersionAgreementInfo(country, 10000119, null));
        historyVersionRequest.add(buildVersionAgreementInfo(country, 10611, null));

        VersionQueryBean versionQueryBean = new VersionQueryBean();
        versionQueryBean.setAgreementInfo(agreementInfo);
        versionQueryBean.setHistoryVersionRequest(historyVersionRequest);
        versionQueryBean.setClientVersion("hicreate 12.4.2.120");
        versionQueryBean.setObtainVersion(true);
        return GsonUtils.toJson(versionQueryBean);
    }

    /**
     * Relies on filterVersions having sorted each list newest first, so index 0 holds the latest
     * updateAt. An empty list counts as 0, and two empty lists give 0.
     */
    private long getLatestUpdateTime() {
        long latestTime = 0L;
        try {
            long maxPrivacy = CollectionUtils.isEmpty(privacyVersions) ? 0L : privacyVersions.get(0).getUpdateAt();
            long maxAgreement = CollectionUtils.isEmpty(agreementVersions) ? 0L : agreementVersions.get(0).getUpdateAt();
            latestTime = Math.max(maxPrivacy, maxAgreement);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Number Format Exception");
        }
        return latestTime;
    }

    /**
     * Opens the page for one version: list type 0 goes to the privacy page and 1 to the agreement
     * page, each behind the network check.
     */
    private void openProtocolPage(int protocolType, String targetVersion) {
        Logger.info(TAG, "jumpActivity procotol type ={0},category={1} ,version={2}",
            this.protocolType, protocolType, targetVersion);
        // When the screen was launched with a non-zero protocol type, row taps do nothing.
        if (this.protocolType != 0) {
            return;
        }
        if (protocolType == 0) {
            if (checkNetworkOrJump(NoNetWorkViewSource.TARGET_PRIVACY_STATEMENT, targetVersion)) {
                ActivityHelper.jumpToVersionPrivacy(this, targetVersion);
            }
        }
        if (protocolType == 1) {
            if (checkNetworkOrJump(NoNetWorkViewSource.TARGET_USER_AGREEMENT, targetVersion)) {
                ActivityHelper.jumpToVersionAgreement(this, targetVersion);
            }
        }
    }

    /**
     * The callback runs off the UI thread, so it only updates the lists and hands the view rebuild
     * to postReloadView.
     */
    private void requestVersionInfo() {
        OkHttpClientWrapper http = new OkHttpClientWrapper();
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        boolean isSuccess = http.enqueuePost(PrivacyConst.privacyVersionUrl, buildVersionQueryBody(), mediaType,
            new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response == null || response.body() == null) {
                        Logger.error(TAG, "queryAndCheck onResponse response or response.body is null");
                        return;
                    }
                    Logger.d(TAG, "requestQuery onResponse");
                    String result = response.body().string();
                    // An empty body leaves the lists as they were and triggers no reload.
                    if (TextUtils.isEmpty(result)) {
                        Logger.error(TAG, "query app version result is null");
                        return;
                    }
                    VersionResponseBean responseBean = GsonUtils.fromJson(result, VersionResponseBean.class);
                    initList(responseBean);
                    // The reload is posted even when initList rejected the response, so the screen
                    // is rebuilt with the lists it already held.
                    postReloadView();
                }

                @Override
                public void onFailure(Call call, IOException exception) {
                    Logger.error(TAG, "requestQuery onFailure");
                }
            });
        if (!isSuccess) {
            Logger.error(TAG, "failed to call request");
        }
    }

    /**
     * The title is cleared and the home arrow is enabled; onOptionsItemSelected finishes the
     * activity when it is pressed.
     */
    private void initToolbar() {
        setActionBar((HwToolbar) findViewById(R.id.protocol_detail_toolbar));
        getActionBar().setTitle("");
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initSystemBarColors() {
        getWindow().setNavigationBarColor(getColor(R.color.hicreate_fragment_bg_color));
        getWindow().setStatusBarColor(getColor(R.color.hicreate_fragment_bg_color));
    }

    /**
     * Binds one version list to rows and remembers which protocol type those rows open: 0 for
     * privacy, 1 for agreement.
     */
    private class VersionAdapter extends RecyclerView.Adapter<VersionHolder> {

        private final List<VersionResponseBean.HistoryVersion> versionList;
        private final int protocolType;

        public VersionAdapter(List<VersionResponseBean.HistoryVersion> versionList, int protocolType) {
            this.versionList = versionList;
            this.protocolType = protocolType;
        }

        @Override
        public void onBindViewHolder(@NonNull VersionHolder viewHolder, int position) {
            // Row 0 is the newest entry after sorting, so it shows the current-version label and
            // no divider; later rows show their formatted updateAt.
            if (position == 0) {
                viewHolder.versionText.setText(R.string.hicreate_protocol_current_version);
                viewHolder.listDivider.setVisibility(View.GONE);
            } else {
                viewHolder.versionText.setText(formatVersionDate(versionList.get(position).getUpdateAt()));
                viewHolder.listDivider.setVisibility(View.VISIBLE);
            }
            // The listener captures the bind-time position and uses it to read the version number
            // when tapped.
            viewHolder.versionLayout.setOnClickListener(v -> onVersionClick(position, v));
        }

        @NonNull
        @Override
        public VersionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.procotol_version_layout, viewGroup, false);
            return new VersionHolder(view);
        }

        private void onVersionClick(int position, View view) {
            openProtocolPage(protocolType, String.valueOf(versionList.get(position).getVersionNo()));
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(versionList);
        }
    }

    /**
     * The arguments are swapped to get descending order. Example: updateAt 5 against 3 gives
     * compare(3, 5), a negative result, so 5 sorts first.
     */
    private static int compareByUpdateTime(VersionResponseBean.HistoryVersion version1,
                                           VersionResponseBean.HistoryVersion version2) {
        return Long.compare(version2.getUpdateAt(), version1.getUpdateAt());
    }

    private void reloadView() {
        initView();
    }

    /**
     * Called from the network callback; runOnUiThread moves the full initView rebuild onto the UI
     * thread.
     */
    private void postReloadView() {
        runOnUiThread(this::reloadView);
    }

    /**
     * Caches the row container, the text and the divider from procotol_version_layout so binding
     * does not look them up again.
     */
    private static class VersionHolder extends RecyclerView.ViewHolder {

        private final View versionLayout;

        private final TextView versionText;

        private final View listDivider;

        public VersionHolder(@NonNull View itemView) {
            super(itemView);
            versionLayout = itemView.findViewById(R.id.version_layout);
            versionText = itemView.findViewById(R.id.tv_version);
            listDivider = itemView.findViewById(R.id.list_divider);
        }
    }

    /**
     * Copies each protocol's online version list into the matching field. A null result, a
     * non-zero error code or an empty history list returns early and keeps the old lists.
     */
    private void initList(VersionResponseBean requestResultBean) {
        if (requestResultBean == null) {
            Logger.error(TAG, "checkUpdate requestResultBean is null!");
            return;
        }
        if (requestResultBean.getErrorCode() != 0) {
            Logger.error(TAG, "checkUpdate requestResultBean is not success!");
            return;
        }
        List<VersionResponseBean.HistoryVersionInfo> historyVersionInfos = requestResultBean.getHistoryVersionInfoList();
        if (CollectionUtils.isEmpty(historyVersionInfos)) {
            Logger.error(TAG, "checkUpdate historyVersionInfoList is null");
            return;
        }
        for (VersionResponseBean.HistoryVersionInfo historyVersionInfo : historyVersionInfos) {
            // Entries missing any of the three nested levels are skipped rather than stopping the
            // loop.
            if (historyVersionInfo == null || historyVersionInfo.getVersionsOfBranches() == null
                || historyVersionInfo.getVersionsOfBranches().getBranchVersionList() == null) {
                Logger.warn(TAG, "param in historyVersionInfoList is null");
                continue;
            }
            // A later entry with the same agrType replaces an earlier one.
            if (historyVersionInfo.getAgrType() == 10611) {
                privacyVersions = historyVersionInfo
                    .getVersionsOfBranches().getBranchVersionList().getOnlineVersionList();
            }
            if (historyVersionInfo.getAgrType() == 10000119) {
                agreementVersions = historyVersionInfo
                    .getVersionsOfBranches().getBranchVersionList().getOnlineVersionList();
            }
        }
    }

    /**
     * Static way in: a null context is logged and ignored, and an offline device is sent to the
     * no-network screen with the change-detail source and an empty version.
     */
    public static void jumpToDetail(Context context) {
        if (context == null) {
            Logger.error(TAG, "jumpToDetail error: context is null");
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ActivityHelper.jumpToNoNetWork(context, NoNetWorkViewSource.CHANGE_DETAIL, "");
            return;
        }
        Intent intent = new Intent(context, ChangeDetailActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses the instance if it is already at the top of the task
        // instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityUtils.safeStartActivity(context, intent);
    }

    /**
     * Rebuilds the whole screen each time it runs, including the layout, so postReloadView can
     * call it again after data arrives.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_procotol_detail);
        SafeIntent intent = new SafeIntent(getIntent());
        // The extra key is spelled "procotolType"; a missing extra gives 0, which enables row
        // taps.
        protocolType = intent.getIntExtra("procotolType", 0);

        long lastPrivacyTime = NumberUtils.parseLongOrZero(ProtocolUtils.getLastPrivacyVersionUpdated());
        long lastAgreementTime = NumberUtils.parseLongOrZero(ProtocolUtils.getLastVersionUpdated());
        // Filtering runs only when at least one list holds entries. An empty list passed through
        // filterVersions simply comes back as a new empty list.
        if (!CollectionUtils.isEmpty(privacyVersions) || !CollectionUtils.isEmpty(agreementVersions)) {
            privacyVersions = filterVersions(privacyVersions, lastPrivacyTime);
            agreementVersions = filterVersions(agreementVersions, lastAgreementTime);
        }

        DisplayUtils.adaptDensity(this);
        initSystemBarColors();
        initToolbar();
        TextView lastDate = findViewById(R.id.tv_last_update_date);
        RecyclerView priavcyRecycle = findViewById(R.id.recycle_privacys);
        RecyclerView agreementRecycle = findViewById(R.id.recycle_agreements);

        // With both lists empty the latest time is 0, which formatVersionDate parses with the same
        // pattern.
        String date = formatVersionDate(getLatestUpdateTime());
        lastDate.setText(getResources().getString(R.string.hicreate_protocol_update_date, date));
        priavcyRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The literal 0 and 1 are the list types openProtocolPage maps to the privacy and
        // agreement pages.
        priavcyRecycle.setAdapter(new VersionAdapter(privacyVersions, 0));
        agreementRecycle.setLayoutManager(new LinearLayoutManager(this));
        agreementRecycle.setAdapter(new VersionAdapter(agreementVersions, 1));
    }

    /**
     * No LiveData is observed; the data arrives through the OkHttp callback instead.
     */
    @Override
    protected void observeLiveData(ChangeDetailModel viewModel) {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected Class<ChangeDetailModel> bindViewModel() {
        return ChangeDetailModel.class;
    }

    /**
     * The request is sent right after the base setup, and the progress bar is shown until a reload
     * replaces the layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestVersionInfo();
        ((HwProgressBar) findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
    }

    /**
     * The home button finishes the activity and returns false; every other item returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            Logger.error(TAG, "item is null");
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return true;
    }
}

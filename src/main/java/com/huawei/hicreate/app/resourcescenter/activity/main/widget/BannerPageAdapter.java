/*
 * Feeds a RecyclerView-based banner pager with pages built from SimpleContentListBean items. When
 * there is more than one item, it adds one wrap-around page at each end. Each adapter position is
 * turned into a data index by toDataIndex and then mirrored for right-to-left layouts by
 * reverseIndexForRtl. configureItemView styles the page and hands off to bindItem, which loads the
 * image chosen by loadBannerImage and sets a click that opens the item's jump URL through
 * DeepLinkUtil. setDataList replaces the adapter's own list and refreshes every page, and a null
 * constructor Context leaves pages unbound.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.resourcescenter.bean.BaseInfoBean;
import com.huawei.hicreate.app.resourcescenter.bean.ImgListBean;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.app.resourcescenter.deeplink.DeepLinkUtil;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.app.workedit.utils.RoundViewOutlineProvider;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.RcBannerChildPageLayoutBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class BannerPageAdapter extends RecyclerView.Adapter<BannerPageAdapter.BannerItemViewHolder> {
    /**
     * Adapter-owned copy of the items; the two wrap-around pages are extra positions mapped onto
     * these entries, not extra entries.
     */
    private final List<SimpleContentListBean> dataList = new ArrayList<>();
    private Context context;

    public BannerPageAdapter(Context ctx) {
        // A null context is logged and the field stays null, after which configureItemView returns
        // before styling or binding any page.
        if (ctx == null) {
            Logger.logError("BannerPageAdapter", "BannerPageAdapter context is null");
            return;
        }
        context = ctx;
    }

    @NonNull
    @Override
    public BannerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RcBannerChildPageLayoutBinding binding = RcBannerChildPageLayoutBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false);
        return new BannerItemViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        int itemCount = dataList.size();
        // With more than one item, one extra page sits before the first and one after the last so
        // the pager can loop; for 3 items this returns 5. With 0 or 1 item no extra pages are
        // added.
        if (dataList.size() > 1) {
            return itemCount + 2;
        }
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerItemViewHolder holder, int position) {
        // For 3 items, position 0 maps to data index 2, and under RTL that is mirrored to 0.
        final int index = reverseIndexForRtl(toDataIndex(position));
        configureItemView(index, holder);
    }

    private void bindItem(int index, BannerItemViewHolder holder) {
        if (holder == null || getBinding(holder).baseImage == null || this.dataList == null) {
            Logger.logError("BannerPageAdapter", "holder || holder.mImageView || mDataList is null");
            return;
        }
        // Out-of-range indices are logged and leave the page without image or click listener.
        if (index < 0 || index >= dataList.size()) {
            Logger.logError("BannerPageAdapter", "getIndex is not legal.");
            return;
        }
        final SimpleContentListBean contentListBean = dataList.get(index);
        final List<ImgListBean> imgList = contentListBean.getImgList();
        // An item with no image list gets neither an image nor a click listener.
        if (imgList == null) {
            return;
        }
        loadBannerImage(imgList, holder);
        // The lambda captures the bean bound here, so a click navigates for that item.
        getBinding(holder).baseImage.setOnClickListener(v -> {
            Logger.logInfoMessage("BannerPageAdapter", "onClickBanner");
            onClickBanner(contentListBean);
        });
    }

    private void configureItemView(int index, BannerItemViewHolder holder) {
        if (context == null) {
            Logger.logError("BannerPageAdapter", "getView context is null");
            return;
        }
        final RoundViewOutlineProvider roundedOutline = new RoundViewOutlineProvider(
            DimenUtils.getDimenPixelSize(R.dimen.corner_size_tiny));
        getBinding(holder).baseImage.setOutlineProvider(roundedOutline);
        getBinding(holder).baseImage.setClipToOutline(true);
        getBinding(holder).rootLayout.setPadding(DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp), 0,
            DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp), 0);
        // The modulo keeps the index inside the list; an empty list is never bound because
        // getItemCount returns 0 then.
        bindItem(index % dataList.size(), holder);
    }

    private void onClickBanner(SimpleContentListBean contentListBean) {
        if (contentListBean == null) {
            Logger.logError("BannerPageAdapter", "contentListBean is null");
            return;
        }
        // Handle jump
        String jumpUrl = Optional.ofNullable(contentListBean.getBaseInfo()).map(BaseInfoBean::getJumpUrl).orElse("");
        if (!TextUtils.isEmpty(jumpUrl)) {
            DeepLinkUtil.navigate(jumpUrl, context);
        } else {
            Logger.logInfoMessage("BannerPageAdapter", "jumpUrl not support");
        }
    }

    private void loadBannerImage(List<ImgListBean> imgList, BannerItemViewHolder holder) {
        if (CollectionUtils.isCollectionEmpty(imgList)) {
            Logger.logError("BannerPageAdapter", "mImgList is null!");
            return;
        }
        // An 8-column layout picks the vertical image and any other count the horizontal one; the
        // first non-null entry of that type wins, and if none matches nothing is loaded.
        final String pictureType = ColumnUtil.getTotalColumnCount2() == 8 ? "pad_vertical" : "pad_horizontal";
        String urlPic = null;
        for (ImgListBean imgListBean : imgList) {
            boolean isTheSameType = imgListBean != null && StringUtils.isEqual(pictureType, imgListBean.getImgType());
            // Gets the URL of the expected image type.
            if (isTheSameType) {
                urlPic = imgListBean.getImgUrl();
                break;
            }
        }
        if (!TextUtils.isEmpty(urlPic)) {
            ResourcesCenterHttp.getInstance().loadPicture(urlPic, getBinding(holder).baseImage);
        }
    }

    /**
     * Set widget data list
     *
     * @param simpleContentListBeans data list
     */
    public void setDataList(List<SimpleContentListBean> simpleContentListBeans) {
        // Null input keeps the current list unchanged.
        if (simpleContentListBeans == null) {
            return;
        }
        // Contents are copied into the adapter's list, so later changes to the caller's list have
        // no effect until setDataList is called again.
        this.dataList.clear();
        this.dataList.addAll(simpleContentListBeans);
        notifyDataSetChanged();
    }

    /**
     * Gets the data source index for the RTL (right to left).
     *
     * @param position view index
     * @return in rtl layout return hop data index else return origin position.
     */
    public int reverseIndexForRtl(int position) {
        // Negative indices pass through unchanged; for 4 items, index 1 becomes 4 - 1 - 1 = 2
        // under RTL.
        if (position >= 0 && LanguageUtils.isRtlLayout()) {
            return getDataSize() - position - 1;
        }
        return position;
    }

    /**
     * Maps an adapter position to a data source index. With more than one item, the first and the last
     * positions are extra pages that wrap around to the last and the first data items.
     *
     * @param position view index
     * @return data source index
     */
    public int toDataIndex(int position) {
        // Traced for 3 items (5 positions): position 4 gives 4 - 4 = 0, position 0 gives 3 - 1 =
        // 2, and positions 1 to 3 give 0 to 2. With one item the only position, 0, takes the first
        // branch and gives 0.
        if (position >= getItemCount() - 1) {
            return position - (getItemCount() - 1);
        } else if (position < 1) {
            return getDataSize() - (1 - position);
        } else {
            return position - 1;
        }
    }

    public int getDataSize() {
        return dataList.size();
    }

    private static RcBannerChildPageLayoutBinding getBinding(BannerItemViewHolder holder) {
        return holder.binding;
    }

    /**
     * Keeps the generated binding so bind code reaches baseImage and rootLayout without view
     * lookups.
     */
    public static class BannerItemViewHolder extends RecyclerView.ViewHolder {
        private final RcBannerChildPageLayoutBinding binding;

        public BannerItemViewHolder(@NonNull RcBannerChildPageLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

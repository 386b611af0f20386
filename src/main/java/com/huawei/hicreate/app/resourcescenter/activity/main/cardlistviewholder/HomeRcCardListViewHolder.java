/*
 * Fills the compact home-page card for one resource: cover image, usage count, corner badge,
 * content-type label and title. bind checks its inputs and then calls one private setter per
 * field. Each setter writes into the view binding kept from construction, and the rounded corners
 * come from the base class.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main.cardlistviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.bean.BaseInfoBean;
import com.huawei.hicreate.app.resourcescenter.bean.ImgListBean;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.databinding.RcMainHomeCardViewBinding;

import java.util.List;

/**
 * 首页页面列表的ViewHolder
 */
public class HomeRcCardListViewHolder extends RcCardViewHolder<SimpleContentListBean> {
    private RcMainHomeCardViewBinding binding;

    /**
     * The binding is kept so the setters can reach the card's views without lookups.
     */
    public HomeRcCardListViewHolder(RcMainHomeCardViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * 设置内容类型 文本
     *
     * @param context 上下文
     * @param contentType 卡片内容类型
     */
    private void setContentTypeText(Context context, String contentType) {
        String typeText;
        // Maps the content type to a localized label shown in the contentNum view. "draw_brush"
        // and any unrecognised type share the brush label, so "draw_paper" gets the paper text
        // while "draw_x" would get the brush text.
        switch (contentType) {
            case "draw_paper":
                typeText = context.getResources().getString(R.string.paper_paper_tab);
                break;
            case "draw_line":
                typeText = context.getResources().getString(R.string.ai_line_draft_sketch_image);
                break;
            case "draw_brush":
            default:
                typeText = context.getResources().getString(R.string.filter_mode_brush);
        }
        binding.contentNum.setText(typeText);
    }

    /**
     * 设置角标
     *
     * @param baseInfo 内容数据
     */
    private void setCornerLabel(BaseInfoBean baseInfo) {
        String cornerLabel = baseInfo.getCornerLabel();
        // An empty label hides the badge. The value "customCornerLabel" means the text comes from
        // getCustomCornerLabel instead, and the badge is hidden when that text is empty too. Any
        // other value is shown verbatim.
        if (TextUtils.isEmpty(cornerLabel)) {
            binding.corner.setVisibility(View.GONE);
        } else {
            binding.corner.setVisibility(View.VISIBLE);
            if ("customCornerLabel".equals(cornerLabel)) {
                if (TextUtils.isEmpty(baseInfo.getCustomCornerLabel())) {
                    binding.corner.setVisibility(View.GONE);
                    return;
                } else {
                    binding.corner.setVisibility(View.VISIBLE);
                    cornerLabel = baseInfo.getCustomCornerLabel();
                }
            }
            binding.corner.setText(cornerLabel);
        }
    }

    /**
     * 设置使用提示
     *
     * @param bean 列表数据
     * @param context 上下文
     */
    private void setUseHint(SimpleContentListBean bean, Context context) {
        Long downloadNum = bean.getDownloadNum();
        // The formatted string is what the user sees, while the raw count, cast to int, only
        // selects the plural form of rc_use_hint.
        String downNum = NumberUtils.formatCount(downloadNum);
        binding.downNum.setText(
            context.getResources().getQuantityString(R.plurals.rc_use_hint, downloadNum.intValue(), downNum));
    }

    /**
     * 加载封面图
     *
     * @param bean 列表数据
     * @param context 上下文
     */
    private void loadCoverImage(SimpleContentListBean bean, Context context) {
        List<ImgListBean> imgList = bean.getImgList();
        if (CollectionUtils.isCollectionEmpty(imgList)) {
            Logger.logError("HomeCardListViewHolder", "imgList is null!");
            return;
        }
        ImgListBean imgObjBeanTemp = null;
        // Takes the first non-null image whose type is "cover", skipping null entries. If no entry
        // matches, no load is started and imgItem is left as it was.
        for (ImgListBean imgObjData : imgList) {
            if (imgObjData == null) {
                Logger.logWarning("HomeCardListViewHolder", "imgObjData is null!");
                continue;
            }
            if ("cover".equals(imgObjData.getImgType())) {
                imgObjBeanTemp = imgObjData;
                break;
            }
        }
        if (imgObjBeanTemp != null) {
            String url = imgObjBeanTemp.getImgUrl();
            ResourcesCenterHttp.getInstance().loadPicture(url, binding.imgItem);
        }
    }

    /**
     * 设置标题
     *
     * @param baseInfo 内容数据
     */
    private void setTitle(BaseInfoBean baseInfo) {
        String description = baseInfo.getTitle();
        binding.title.setText(description);
    }

    @Override
    public void bind(Context context, SimpleContentListBean data) {
        // Every setter reads from data or its base info, so all three must be present; otherwise
        // nothing in the card is updated.
        if (context == null || data == null || data.getBaseInfo() == null) {
            Logger.logError("HomeCardListViewHolder", "context data or baseInfoData is null");
            return;
        }
        loadCoverImage(data, context);
        setUseHint(data, context);
        BaseInfoBean baseInfo = data.getBaseInfo();
        setCornerLabel(baseInfo);
        setContentTypeText(context, data.getContentType());
        setTitle(baseInfo);
    }
}

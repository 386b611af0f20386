/*
 * Fills the full resource card used in the home page lists: cover, usage count, corner badge,
 * material count, title, description, up to four coloured tags and the download button's content
 * id. bind checks its inputs and calls the private setters in a fixed order, each writing into the
 * view binding held since construction. Tags are built as new TextViews on every bind, so the tag
 * container is emptied first.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main.cardlistviewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.bean.BaseInfoBean;
import com.huawei.hicreate.app.resourcescenter.bean.ImgListBean;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.app.workedit.utils.RoundViewOutlineProvider;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.RcMainListItemViewBinding;

import java.util.List;

/**
 * 资源中心首页页面列表的通用卡片ViewHolder
 */
public class RcCardListViewHolder extends RcCardViewHolder<SimpleContentListBean> {
    private RcMainListItemViewBinding binding;

    public RcCardListViewHolder(RcMainListItemViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * 设置素材数量文本
     *
     * @param baseInfo 内容数据
     * @param context 上下文
     * @param contentType 卡片内容类型
     */
    private void setMaterialCountText(BaseInfoBean baseInfo, Context context, String contentType) {
        // A missing count becomes an empty string, which Integer.parseInt rejects; the
        // NumberFormatException is caught and contentNum keeps whatever text it had. For "12", the
        // quantity 12 picks the plural form and "12" is inserted as the text.
        String materCont = TextUtils.isEmpty(baseInfo.getMaterialCount()) ? "" : baseInfo.getMaterialCount();
        String contentNum;
        try {
            // "draw_paper" and "draw_line" use the sheets wording, while "draw_brush" and every
            // other type use the general content-number wording.
            switch (contentType) {
                case "draw_paper":
                case "draw_line":
                    contentNum = context.getResources().
                        getQuantityString(R.plurals.rc_content_sheets_number, Integer.parseInt(materCont), materCont);
                    break;
                case "draw_brush":
                default:
                    contentNum = context.getResources().
                        getQuantityString(R.plurals.rc_content_number, Integer.parseInt(materCont), materCont);
                    break;
            }
            binding.contentNum.setText(contentNum);
        } catch (NumberFormatException numberFormatException) {
            Logger.logError("CardListViewHolder", "parseInt NumberFormatException");
        }
    }

    /**
     * 设置角标
     *
     * @param baseInfo 内容数据
     */
    private void setCornerLabel(BaseInfoBean baseInfo) {
        String cornerLabel = baseInfo.getCornerLabel();
        // Same badge rules as the home card: an empty label hides it, "customCornerLabel" switches
        // to the custom text and hides the badge if that is empty, and anything else is shown as
        // is.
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
        // The formatted text is displayed, and the raw count, cast to int, only chooses the plural
        // form.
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
            Logger.logError("CardListViewHolder", "imgList is null!");
            return;
        }
        ImgListBean imgObjBeanTemp = null;
        // The first non-null image typed "cover" is used. Without one, imgItem is not reloaded.
        for (ImgListBean imgObjData : imgList) {
            if (imgObjData == null) {
                Logger.logWarning("CardListViewHolder", "imgObjData is null!");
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
     * 设置标签
     *
     * @param baseInfo 内容数据
     * @param context 上下文
     */
    private void setTags(BaseInfoBean baseInfo, Context context) {
        // Views from the previous bind are removed first, because this holder is reused for other
        // cards.
        binding.tagsRecyclerView.removeAllViews();
        String tagStr = baseInfo.getTags();
        if (tagStr == null) {
            Logger.logError("CardListViewHolder", "tagStr null");
            // INVISIBLE, unlike GONE, keeps the space the tag row takes in the layout.
            binding.tagsRecyclerView.setVisibility(View.INVISIBLE);
            return;
        }
        binding.tagsRecyclerView.setVisibility(View.VISIBLE);
        String[] tagArray = tagStr.split(",");
        int rcTagsNumberMax = 4;
        // Only the first four comma-separated entries are shown, so "a,b,c,d,e" yields four tags.
        int shownTagCount = tagArray.length > rcTagsNumberMax ? rcTagsNumberMax : tagArray.length;
        // One outline provider rounds every tag view created in this call.
        RoundViewOutlineProvider viewOutlineProvider = new RoundViewOutlineProvider(
            DimenUtils.getDimenPixelSize(R.dimen.corner_size_ssmall));
        for (int i = 0; i < shownTagCount; i++) {
            String tag = tagArray[i];
            // 每个标签的格式为 名称$#颜色
            String[] tagParts = tag.split("\\$#");
            // A tag that is not exactly one name and one colour ends the loop. Tags after it are
            // not shown, while the ones already added stay.
            if (tagParts.length != 2) {
                return;
            }
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only slots 0 to 2 get an end margin, so the fourth slot, the last one possible, has
            // none.
            if (i < rcTagsNumberMax - 1) {
                layoutParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM));
            }
            textView.setLayoutParams(layoutParams);
            textView.setPadding(DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp),
                DimenUtils.getDimenPixelSize(R.dimen.dimen_3dp), DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp),
                DimenUtils.getDimenPixelSize(R.dimen.dimen_3dp));
            String tagName = tagParts[0];
            // For colour "FF0000" the background becomes "#33FF0000", which is the same colour
            // with alpha 0x33 in #AARRGGBB form, and the text colour becomes "#FF0000".
            StringBuilder backgroundColor = new StringBuilder("#33");
            backgroundColor.append(tagParts[1].trim());
            StringBuilder textColor = new StringBuilder("#");
            textColor.append(tagParts[1].trim());
            // Color.parseColor throws IllegalArgumentException for an unknown format, such as a
            // colour already given with eight digits. The tag is then still added, just without
            // the tag colours.
            try {
                textView.setBackgroundColor(Color.parseColor(String.valueOf(backgroundColor)));
                textView.setTextColor(Color.parseColor(String.valueOf(textColor)));
            } catch (IllegalArgumentException illegalArgumentException) {
                Logger.logError("CardListViewHolder", "Color parse exception!");
            }
            textView.setText(tagName);
            textView.setOutlineProvider(viewOutlineProvider);
            textView.setClipToOutline(true);
            binding.tagsRecyclerView.addView(textView);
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

    /**
     * 设置描述
     *
     * @param baseInfo 内容数据
     */
    private void setDescription(BaseInfoBean baseInfo) {
        String description = baseInfo.getDescription();
        binding.titleDescriptions.setText(description);
    }

    @Override
    public void bind(Context context, SimpleContentListBean data) {
        // All setters read from data or its base info, so a missing one skips the whole bind.
        if (context == null || data == null || data.getBaseInfo() == null) {
            Logger.logError("CardListViewHolder", "context data or baseInfoData is null");
            return;
        }
        loadCoverImage(data, context);
        setUseHint(data, context);
        BaseInfoBean baseInfo = data.getBaseInfo();
        setCornerLabel(baseInfo);
        setMaterialCountText(baseInfo, context, data.getContentType());
        setTitle(baseInfo);
        setDescription(baseInfo);
        setTags(baseInfo, context);
        bindContentId(data.getContentId());
    }

    private void bindContentId(String contentId) {
        binding.downloadButton.bindData(contentId);
    }
}

/*
 * Shows a list of color block models as square image tiles and lets a tap write a newly picked
 * color into a block. Binding sizes each tile by the mini flag, fills it with the block's HSV
 * color converted into the work's color space, and highlights the block whose id equals the view
 * model's group name. A tap reaches onItemClicked through the click aspect, which tells the
 * listener and hands it a callback. When that callback gets a color, applyColor writes it into the
 * model, ties it to the current color card and asks the view model to store it; a successful store
 * rebinds the tile.
 */
package com.huawei.hicreate.app.colorpicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.data.ColorCardItem;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.viewmodel.ColorPickerViewModel;
import com.huawei.hicreate.app.colorpicker.view.FillColorDrawable;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorBlockImageView;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.nativelib.dataengine.ColorBlockModel;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * 颜色槽适配器
 * <p>
 * Description: 色槽显示
 */
public class ColorBlockAdapter extends RecyclerView.Adapter<ColorBlockAdapter.ColorBlockHolder> {
    /**
     * Tile sizes, border width and foreground color are read from application resources once, when
     * the class loads, and all adapters share them.
     */
    private final static int cardWidth = DimenUtils.getDimenPixelSize(R.dimen.color_card_width);

    private final static int cardWidthMini = DimenUtils.getDimenPixelSize(R.dimen.color_card_width_mini);

    private final static int borderWidth = DimenUtils.getDimenPixelSize(R.dimen.color_view_border);

    private final static int foregroundColor = ColorUtils.getColorSafely(AppGlobalContext.getApplication(),
        R.color.colorForeground);

    private Context context;

    private List<ColorBlockModel> models;

    private boolean mini;

    private OnColorSelectListener listener;

    private ColorCardAdapter.ColorCardHolder selectedHolder;

    private int position;

    private ColorPickerViewModel viewModel;

    public ColorBlockAdapter(List<ColorBlockModel> models, Context context, ColorPickerViewModel viewModel, boolean mini) {
        this.models = models;
        this.context = context;
        this.viewModel = viewModel;
        this.mini = mini;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorBlockHolder holder, int position) {
        // Positions outside the model list leave the holder unchanged instead of throwing.
        if (!CollectionUtils.isListIndexValid(models, position)) {
            Logger.logError("ColorCardGridAdapter", "position is inValid");
            return;
        }
        holder.bind(position);
    }

    @NonNull
    @Override
    public ColorBlockHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder gets its own ColorBlockImageView; viewType is ignored, so all rows share
        // one kind of view.
        ColorBlockImageView view = new ColorBlockImageView(context);
        return new ColorBlockHolder(view);
    }

    /**
     * Chooses the color card index for applyColor: the selected card holder's current layout
     * position when one is set, otherwise the value last given to setPosition, which is 0 if it
     * was never set.
     */
    private int getCurrentPosition() {
        if (selectedHolder != null) {
            return selectedHolder.getLayoutPosition();
        } else {
            return position;
        }
    }

    @Override
    public int getItemCount() {
        // The model list must not be null, because its size is read directly.
        return this.models.size();
    }

    /**
     * Returns the list the adapter holds, not a copy, so edits through it change what later binds
     * show.
     */
    public List<ColorBlockModel> getModels() {
        return models;
    }

    /**
     * onItemSelected receives a tile being shown as selected; onColorSelected receives the tapped
     * block and a consumer that writes a given color into it.
     */
    public interface OnColorSelectListener {
        void onColorSelected(ColorBlockModel colorBlock, Consumer<ColorEntity> consumer);

        void onItemSelected(View v);
    }

    public void setListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedHolder(ColorCardAdapter.ColorCardHolder selectedHolder) {
        this.selectedHolder = selectedHolder;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public class ColorBlockHolder extends RecyclerView.ViewHolder {
        private ColorBlockHolder(@NonNull View itemView) {
            super(itemView);
        }

        private void bind(final int pos) {
            // Square tile: both sides use the mini or the normal card width.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mini ? cardWidthMini : cardWidth, mini ? cardWidthMini : cardWidth);
            itemView.setLayoutParams(lp);
            updateColor(pos);
            updateSelection(pos);
            // A new listener is set on each bind; it keeps only this holder, and the block is
            // looked up at click time.
            itemView.setOnClickListener(new ColorBlockAdapter$ColorBlockHolder$1(this));
        }

        void onItemClicked() {
            // The layout position is read when the tap happens, so a tile that moved since binding
            // still maps to its current model.
            if (!CollectionUtils.isListIndexValid(models, this.getLayoutPosition()) || listener == null) {
                Logger.logError("ColorCardGridAdapter", "getLayoutPosition() is inValid or mListener is null");
                return;
            }

            final ColorBlockModel model = models.get(this.getLayoutPosition());
            // Blocks with an empty id get no highlight and no onItemSelected call, but still go to
            // onColorSelected, so a color can be written into them.
            if (!TextUtils.isEmpty(model.getId())) {
                listener.onItemSelected(itemView);
                itemView.setForeground(ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.color_card_bg,
                    context.getTheme()));
            }

            // The consumer keeps this model, so a color supplied later still goes to the block
            // that was tapped.
            listener.onColorSelected(model, c -> applyColor(model, c));
        }

        private void applyColor(ColorBlockModel model, ColorEntity cl) {
            List<ColorCardItem> list = viewModel.getColorCardList();
            // Without a valid color card index, the model stays unchanged and nothing is stored.
            if (!CollectionUtils.isListIndexValid(list, getCurrentPosition())) {
                Logger.logErrorFormatted("ColorCardGridAdapter", "addColorBlock invalid index:{0}", getCurrentPosition());
                return;
            }

            ColorCardItem colorCardItem = list.get(getCurrentPosition());
            // RGB is kept as Arrays.toString text of the float array, in the form [a, b, c]. Hue,
            // saturation and value are stored beside it, with the work's color space name so
            // updateColor can convert the color back later.
            model.setValue(Arrays.toString(ColorUtils.colorToFloatArray(cl.getRgb())));
            model.setHue(cl.getHue());
            model.setSaturation(cl.getSaturation());
            model.setBrightness(cl.getValue());
            model.setColorSpace(ColorUtils.getColorSpaceName(viewModel.getWorksColorSpace()));
            model.setColorCardId(colorCardItem.getColorCardModel().getId());
            // The view model reports the store result to onApplied.
            viewModel.addColorBlock(model, this::onApplied);
        }

        private void onApplied(Boolean isSucceed) {
            // The tile is rebound only on success, which redraws it from the updated model; on
            // failure it keeps its old look.
            if (isSucceed) {
                notifyItemChanged(getLayoutPosition());
            }
        }

        private void updateSelection(final int pos) {
            // TextUtils.equals does not throw on null, so a null group name selects only a block
            // whose id is also null.
            if (TextUtils.equals(viewModel.getGroupName(), models.get(pos).getId())) {
                itemView.setForeground(ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.color_card_bg,
                    context.getTheme()));
                if (listener != null) {
                    listener.onItemSelected(itemView);
                }
            } else {
                // Holders are reused, so the foreground must be cleared here, or a recycled tile
                // would keep a stale highlight.
                itemView.setForeground(null);
            }
        }

        public void updateColor(int position) {
            if (!CollectionUtils.isListIndexValid(models, position)) {
                Logger.logError("ColorCardGridAdapter", "updateColor error, invalid position");
                return;
            }

            ColorBlockModel model = models.get(position);
            FillColorDrawable drawable;
            // Blocks with an empty id are drawn with a fixed fill color and no border.
            if (TextUtils.isEmpty(model.getId())) {
                drawable = new FillColorDrawable(viewModel.getWorksColorSpace(), ColorUtils.parseColor("#444444"));
            } else {
                // HSVToColor takes hue in 0 to 360 and saturation and value in 0 to 1; the result
                // is in the model's saved color space and is converted to the work's color space
                // before drawing.
                int modelColor =
                    Color.HSVToColor(new float[]{model.getHue(), model.getSaturation(), model.getBrightness()});
                modelColor = viewModel.transformColorSpace(ColorUtils.getColorSpaceByName(model.getColorSpace()),
                    viewModel.getWorksColorSpace(), modelColor);
                drawable = new FillColorDrawable(viewModel.getWorksColorSpace(), modelColor);
                drawable.setCornerRadius(DimenUtils.getDimenPixelSize(R.dimen.color_card_radius))
                    .setBorderEnabled(true)
                    .setBorderWidth(borderWidth)
                    .setBorderColor(foregroundColor);
            }
            // Applied after the branch so both kinds of tile get rounded corners.
            drawable.setCornerRadius(DimenUtils.getDimenPixelSize(R.dimen.color_card_radius));
            // Only an ImageView tile can show the drawable; any other view keeps its current
            // content.
            if (itemView instanceof ImageView) {
                ((ImageView) itemView).setImageDrawable(drawable);
            }
        }
    }
}

/*
 * Wraps the work screen layout in a holder of required views: a VulKanSurfaceView, four function
 * menus and their ConstraintLayout containers, several images and text views, two view stubs and a
 * nested binding for the fluid popup. inflate inflates the layout unattached, adds it to the
 * parent if asked, and hands the root to bind. bind looks up each child by id in a fixed order and
 * builds the holder only when every lookup succeeds. The root FrameLayout is exposed twice,
 * through getRoot and rootFrame, and the fluid popup is exposed as its own binding rather than as
 * a raw view.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.VulKanSurfaceView;
import com.huawei.hicreate.app.workedit.view.widget.FloatOperationRingView;
import com.huawei.hicreate.app.workedit.view.widget.FunctionMenu;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.hicreate.app.workedit.view.widget.LayerDetectionView;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * Instances cannot change after construction; each public field is final and set once by the
 * private constructor.
 */
public final class ActivityWorkBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final HwImageView backArrowLeft;

    @NonNull
    public final HwImageView backArrowRight;

    @NonNull
    public final HwImageView backArrowTop;

    /**
     * Filled from the back_home_toast view; the constructor parameter for it is named
     * backHomeToast.
     */
    @NonNull
    public final HwTextView backToast;

    /**
     * The same object as rootView; bind takes it by casting the root rather than by looking up an
     * id.
     */
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final VulKanSurfaceView canvasSurface;

    @NonNull
    public final ConstraintLayout functionLeftLayout;

    @NonNull
    public final ConstraintLayout functionRightLayout;

    @NonNull
    public final ConstraintLayout verticalLeftLayout;

    @NonNull
    public final ConstraintLayout verticalLeftBottomLayout;

    /**
     * Refers to the ViewStub object itself. Once a ViewStub is inflated it replaces itself in its
     * parent, so this field then no longer points at a view in the hierarchy.
     */
    @NonNull
    public final ViewStub copyAndPasteViewStub;

    @NonNull
    public final FrameLayout dragContainer;

    @NonNull
    public final HwImageView drawingGuideContrast;

    @NonNull
    public final HiCreateSelector filterMode;

    /**
     * A nested binding for the included popup layout, created in bind from the view found under
     * fluid_bubble.
     */
    @NonNull
    public final LayoutFluidPopupBinding fluidBubble;

    @NonNull
    public final FunctionMenu horizontalLeftMenu;

    @NonNull
    public final FunctionMenu horizontalRightMenu;

    @NonNull
    public final FunctionMenu leftBottomMenu;

    @NonNull
    public final FunctionMenu verticalLeftMenu;

    @NonNull
    public final LayerDetectionView layerDetectionView;

    @NonNull
    public final HwTextView messageSwivel;

    @NonNull
    public final FloatOperationRingView operationRingView;

    @NonNull
    public final HwImageView quickFillPreview;

    /**
     * Like copyAndPasteViewStub, this keeps pointing at the stub object after the stub is
     * inflated.
     */
    @NonNull
    public final ViewStub referenceViewStub;

    @NonNull
    public final ImageView scan;

    @NonNull
    public final HwImageView snapshotImage;

    @NonNull
    public final ConstraintLayout toolBarLayer;

    /**
     * Private, so every instance comes from bind and therefore has a non-null view in every field.
     */
    private ActivityWorkBinding(@NonNull FrameLayout rootView, @NonNull HwImageView backArrowLeft,
                                @NonNull HwImageView backArrowRight, @NonNull HwImageView backArrowTop,
                                @NonNull HwTextView backHomeToast, @NonNull FrameLayout rootFrame,
                                @NonNull VulKanSurfaceView canvasSurface,
                                @NonNull ConstraintLayout functionLeftLayout,
                                @NonNull ConstraintLayout functionRightLayout,
                                @NonNull ConstraintLayout verticalLeftLayout,
                                @NonNull ConstraintLayout verticalLeftBottomLayout,
                                @NonNull ViewStub copyAndPasteViewStub,
                                @NonNull FrameLayout dragContainer,
                                @NonNull HwImageView drawingGuideContrast,
                                @NonNull HiCreateSelector filterMode,
                                @NonNull LayoutFluidPopupBinding fluidBubble,
                                @NonNull FunctionMenu horizontalLeftMenu,
                                @NonNull FunctionMenu horizontalRightMenu,
                                @NonNull FunctionMenu leftBottomMenu,
                                @NonNull FunctionMenu verticalLeftMenu,
                                @NonNull LayerDetectionView layerDetectionView,
                                @NonNull HwTextView messageSwivel,
                                @NonNull FloatOperationRingView operationRingView,
                                @NonNull HwImageView quickFillPreview, @NonNull ViewStub referenceViewStub,
                                @NonNull ImageView scan, @NonNull HwImageView snapshotImage,
                                @NonNull ConstraintLayout toolBarLayer) {
        this.rootView = rootView;
        this.backArrowLeft = backArrowLeft;
        this.backArrowRight = backArrowRight;
        this.backArrowTop = backArrowTop;
        this.backToast = backHomeToast;
        this.rootFrame = rootFrame;
        this.canvasSurface = canvasSurface;
        this.functionLeftLayout = functionLeftLayout;
        this.functionRightLayout = functionRightLayout;
        this.verticalLeftLayout = verticalLeftLayout;
        this.verticalLeftBottomLayout = verticalLeftBottomLayout;
        this.copyAndPasteViewStub = copyAndPasteViewStub;
        this.dragContainer = dragContainer;
        this.drawingGuideContrast = drawingGuideContrast;
        this.filterMode = filterMode;
        this.fluidBubble = fluidBubble;
        this.horizontalLeftMenu = horizontalLeftMenu;
        this.horizontalRightMenu = horizontalRightMenu;
        this.leftBottomMenu = leftBottomMenu;
        this.verticalLeftMenu = verticalLeftMenu;
        this.layerDetectionView = layerDetectionView;
        this.messageSwivel = messageSwivel;
        this.operationRingView = operationRingView;
        this.quickFillPreview = quickFillPreview;
        this.referenceViewStub = referenceViewStub;
        this.scan = scan;
        this.snapshotImage = snapshotImage;
        this.toolBarLayer = toolBarLayer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWorkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the returned root to a view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWorkBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater. The root is added with addView below
        // instead, so a true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_work, parent, false);
        if (attachToParent) {
            // Because parent was passed to the inflater, the root already carries layout params
            // generated by parent, and addView keeps them.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWorkBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id first, so when a break leaves the block, id holds the first id
        // in this sequence that was not found. The exception reports only that view, even if later
        // ones are missing too.
        missingId: {
            id = R.id.back_arrow_left;
            // findChildViewById is generic, so a view with the right id but an incompatible class
            // fails with ClassCastException at this assignment instead of taking the break.
            HwImageView backArrowLeft = ViewBindings.findChildViewById(rootView, id);
            if (backArrowLeft == null) {
                break missingId;
            }

            // The id resource is spelled back_arrow_Right with a capital R, and the layout file
            // must use exactly that spelling.
            id = R.id.back_arrow_Right;
            HwImageView backArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (backArrowRight == null) {
                break missingId;
            }

            id = R.id.back_arrow_top;
            HwImageView backArrowTop = ViewBindings.findChildViewById(rootView, id);
            if (backArrowTop == null) {
                break missingId;
            }

            id = R.id.back_home_toast;
            HwTextView backHomeToast = ViewBindings.findChildViewById(rootView, id);
            if (backHomeToast == null) {
                break missingId;
            }

            // The root is taken by a cast, not by findChildViewById, because that helper searches
            // the root's descendants. A root that is not a FrameLayout throws ClassCastException
            // here.
            FrameLayout rootFrame = (FrameLayout) rootView;

            id = R.id.canvas_surface;
            VulKanSurfaceView canvasSurface = ViewBindings.findChildViewById(rootView, id);
            if (canvasSurface == null) {
                break missingId;
            }

            // The four ConstraintLayout containers are looked up independently, so each must exist
            // somewhere under the root, not necessarily as a direct child.
            id = R.id.cl_function_left;
            ConstraintLayout functionLeftLayout = ViewBindings.findChildViewById(rootView, id);
            if (functionLeftLayout == null) {
                break missingId;
            }

            id = R.id.cl_function_right;
            ConstraintLayout functionRightLayout = ViewBindings.findChildViewById(rootView, id);
            if (functionRightLayout == null) {
                break missingId;
            }

            id = R.id.cl_vertical_left;
            ConstraintLayout verticalLeftLayout = ViewBindings.findChildViewById(rootView, id);
            if (verticalLeftLayout == null) {
                break missingId;
            }

            id = R.id.cl_vertical_left_bottom;
            ConstraintLayout verticalLeftBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (verticalLeftBottomLayout == null) {
                break missingId;
            }

            id = R.id.copy_and_paste_viewStub;
            ViewStub copyAndPasteViewStub = ViewBindings.findChildViewById(rootView, id);
            if (copyAndPasteViewStub == null) {
                break missingId;
            }

            id = R.id.drag_container;
            FrameLayout dragContainer = ViewBindings.findChildViewById(rootView, id);
            if (dragContainer == null) {
                break missingId;
            }

            id = R.id.drawing_guide_contrast;
            HwImageView drawingGuideContrast = ViewBindings.findChildViewById(rootView, id);
            if (drawingGuideContrast == null) {
                break missingId;
            }

            id = R.id.filter_mode;
            HiCreateSelector filterMode = ViewBindings.findChildViewById(rootView, id);
            if (filterMode == null) {
                break missingId;
            }

            id = R.id.fluid_bubble;
            View fluidBubble = ViewBindings.findChildViewById(rootView, id);
            if (fluidBubble == null) {
                break missingId;
            }
            // Wraps the included view in its own binding. Any exception from that nested bind
            // propagates out of this method instead of producing the missing-id message below.
            LayoutFluidPopupBinding binding_fluidBubble = LayoutFluidPopupBinding.bind(fluidBubble);

            id = R.id.fm_horizontal_left;
            FunctionMenu horizontalLeftMenu = ViewBindings.findChildViewById(rootView, id);
            if (horizontalLeftMenu == null) {
                break missingId;
            }

            id = R.id.fm_horizontal_right;
            FunctionMenu horizontalRightMenu = ViewBindings.findChildViewById(rootView, id);
            if (horizontalRightMenu == null) {
                break missingId;
            }

            id = R.id.fm_left_bottom;
            FunctionMenu leftBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (leftBottomMenu == null) {
                break missingId;
            }

            id = R.id.fm_vertical_left;
            FunctionMenu verticalLeftMenu = ViewBindings.findChildViewById(rootView, id);
            if (verticalLeftMenu == null) {
                break missingId;
            }

            id = R.id.layer_detection_view;
            LayerDetectionView layerDetectionView = ViewBindings.findChildViewById(rootView, id);
            if (layerDetectionView == null) {
                break missingId;
            }

            id = R.id.message_swivel;
            HwTextView messageSwivel = ViewBindings.findChildViewById(rootView, id);
            if (messageSwivel == null) {
                break missingId;
            }

            id = R.id.operation_ring_view;
            FloatOperationRingView operationRingView = ViewBindings.findChildViewById(rootView, id);
            if (operationRingView == null) {
                break missingId;
            }

            id = R.id.quick_fill_preview;
            HwImageView quickFillPreview = ViewBindings.findChildViewById(rootView, id);
            if (quickFillPreview == null) {
                break missingId;
            }

            id = R.id.reference_viewStub;
            ViewStub referenceViewStub = ViewBindings.findChildViewById(rootView, id);
            if (referenceViewStub == null) {
                break missingId;
            }

            id = R.id.scan;
            // scan is typed as a plain ImageView, so any ImageView subclass with this id is
            // accepted.
            ImageView scan = ViewBindings.findChildViewById(rootView, id);
            if (scan == null) {
                break missingId;
            }

            id = R.id.snapshot_image;
            HwImageView snapshotImage = ViewBindings.findChildViewById(rootView, id);
            if (snapshotImage == null) {
                break missingId;
            }

            id = R.id.tool_bar_layer;
            ConstraintLayout toolBarLayer = ViewBindings.findChildViewById(rootView, id);
            if (toolBarLayer == null) {
                break missingId;
            }

            // rootView is cast a second time for the holder's root, so getRoot() and rootFrame
            // return the same FrameLayout.
            return new ActivityWorkBinding((FrameLayout) rootView, backArrowLeft, backArrowRight,
                    backArrowTop, backHomeToast, rootFrame, canvasSurface, functionLeftLayout,
                    functionRightLayout, verticalLeftLayout, verticalLeftBottomLayout,
                    copyAndPasteViewStub, dragContainer, drawingGuideContrast, filterMode,
                    binding_fluidBubble, horizontalLeftMenu, horizontalRightMenu, leftBottomMenu,
                    verticalLeftMenu, layerDetectionView, messageSwivel, operationRingView,
                    quickFillPreview, referenceViewStub, scan, snapshotImage, toolBarLayer);
        }
        // Reached only through a break; it turns the failing id into its resource name. For
        // example, a missing scan view reports the name of R.id.scan.
        String missingId = rootView.getResources().getResourceName(id);
        // Since both inflate overloads end in bind, this exception can also escape from inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Lists the functions of the bottom drawing toolbar. Each constant carries a name string resource,
 * an unselected icon, a selected icon and a numeric data type. Entries without a label or icon
 * hold -1 in that slot, so callers must check for -1 before they resolve a resource. The data
 * types run from 0 to 22 in declaration order. They therefore equal each constant's ordinal, and a
 * new constant needs the next free number. MORE reuses OPERATION's name and icon.
 */
package com.huawei.hicreate.app.workmanage.data;

import com.huawei.hicreate.R;

/** 绘制底部功能枚举 */
public enum FunctionType {
    /** 无 */
    NONE(-1, -1, -1,0),
    
    /**分隔符*/
    DIVIDER(-1, -1, -1,1),
    
    /**返回*/
    BACK(-1, R.drawable.ic_back, -1,2),
    
    /**轮盘*/
    RING(-1, R.drawable.ic_operation_ring, -1,3),
    
    /**操作*/
    OPERATION(R.string.function_type_operation, R.drawable.ic_adjust, -1,4),
    
    /**滤镜*/
    FILTERS(R.string.function_type_filters, R.drawable.ic_filter, R.drawable.ic_filter_filled,5),
    
    /**变换*/
    TRANSFORM(R.string.function_type_transform, R.drawable.ic_transform, R.drawable.ic_transform_filled,6),
    
    /**撤销*/
    UNDO(R.string.function_type_undo, R.drawable.ic_undo, -1,7),
    
    /**重做*/
    REDO(R.string.function_type_redo, R.drawable.ic_redo, -1,8),
    
    /**层*/
    LAYERS(R.string.function_type_layers, R.drawable.ic_layer, -1,9),
    
    /**更多*/
    MORE(R.string.function_type_operation, R.drawable.ic_adjust, -1,10),
    
    /**画笔*/
    BRUSH(R.string.function_type_brush, R.drawable.ic_brush, R.drawable.ic_brushbank_pen,11),

    /**点染*/
    DAUB(R.string.function_type_daub,R.drawable.ic_daub,R.drawable.ic_daub_filled,12),
    
    /**橡皮擦*/
    ERASER(R.string.function_type_eraser,R.drawable.ic_eraser,R.drawable.ic_eraser_filled,13),
    
    /**流体笔*/
    FLUID(R.string.function_type_fluid,R.drawable.ic_fluid,R.drawable.ic_fluid_filled,14),
    
    /**选择*/
    SELECTION(R.string.function_type_selection,R.drawable.ic_selection,R.drawable.ic_selection_filled,15),
    
    /**侧边-笔刷大小*/
    SIDE_SIZE(-1,-1,-1,16),
    
    /**侧边-透明度*/
    SIDE_OPACITY(-1,-1,-1,17),
    
    /**颜色填充*/
    COLOR_FILL(-1,-1,-1,18),
    
    /**侧边-长按提示*/
    LONG_CLICK_TIP(-1,-1,-1,19),
    
    /**滴管*/
    COLOR_PICKER(R.string.function_type_color_picker,R.drawable.ic_color_pick,-1,20),
    
    /**瞬线*/
    INSTANT_SHAPE(-1,-1,-1,21),
    
    /**双指*/
    DOUBLE_BRUSH(-1,-1,-1,22);
    
    /** 名称资源 */
    private final int nameResourceId;
    
    /** 未选中图标 */
    private final int imgResourceId;
    
    /** 选中图标 */
    private final int imgSelectedResourceId;
    
    /** 数据类型 */
    private final int dataType;
    
    /**
     * The arguments follow the order name, unselected icon, selected icon, data type, and the
     * fields are final, so the values never change after the enum is loaded.
     */
    private FunctionType(int nameResourceId, int imgResourceId, int imgSelectedResourceId, int dataType) {
        this.nameResourceId = nameResourceId;
        this.imgResourceId = imgResourceId;
        this.imgSelectedResourceId = imgSelectedResourceId;
        this.dataType = dataType;
    }
    
    /**
     * Returns -1 for NONE, DIVIDER, BACK, RING and the side, fill, tip, shape and double-finger
     * entries, which have no label.
     */
    public int getNameResourceId() {
        return nameResourceId;
    }
    
    /**
     * Returns -1 where an entry has no icon, for example NONE, DIVIDER and the SIDE_ entries.
     */
    public int getImgResourceId() {
        return imgResourceId;
    }
    
    /**
     * Returns -1 where no filled variant exists, for example OPERATION, UNDO, REDO, LAYERS, MORE
     * and COLOR_PICKER. A caller should fall back to the unselected icon in that case.
     */
    public int getImgSelectedResourceId() {
        return imgSelectedResourceId;
    }
    
    /**
     * Returns the fixed number from the constructor, which matches the constant's position in the
     * declaration, for example 5 for FILTERS.
     */
    public int getDataType() {
        return dataType;
    }
}

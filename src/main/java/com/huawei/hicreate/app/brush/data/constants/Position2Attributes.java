package com.huawei.hicreate.app.brush.data.constants;

import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.List;

/**
 * position to attribute.
 *
 */
public final class Position2Attributes {
    /**
     * attributes without grain, rendering and wet mix
     *
     * @return minimal filter attributes
     */
    public static List<String> getMinimalAttributes() {
        // Each call builds a new list, so a caller may change it without affecting later calls.
        // Callers receive the entries in the order they are added here.
        List<String> attributes = CollectionUtils.createList();
        attributes.add("taper");
        attributes.add("shape");
        attributes.add("color_dynamics");
        attributes.add("pen");
        attributes.add("attr");
        attributes.add("about");
        return attributes;
    }

    /**
     * attributes including hover
     *
     * @return all filter attributes
     */
    public static List<String> getAllAttributes() {
        List<String> attributes = CollectionUtils.createList();
        attributes.add("taper");
        attributes.add("shape");
        attributes.add("grain");
        attributes.add("rendering");
        attributes.add("wet_mix");
        attributes.add("color_dynamics");
        attributes.add("pen");
        attributes.add("hover");
        attributes.add("attr");
        attributes.add("about");
        return attributes;
    }

    /**
     * attributes depending on double brush
     *
     * @param isDouble true adds wet mix, color dynamics and double brush attributes
     * @return filter attributes
     */
    public static List<String> getConditionalAttributes(boolean isDouble) {
        // The size depends on isDouble: 7 entries when false and 10 when true. Entries after an
        // insertion point shift, so "pen" sits at position 4 in the first case and at position 6
        // in the second.
        List<String> attributes = CollectionUtils.createList();
        attributes.add("taper");
        attributes.add("shape");
        attributes.add("grain");
        attributes.add("rendering");
        if (isDouble) {
            attributes.add("wet_mix");
            attributes.add("color_dynamics");
        }
        attributes.add("pen");
        if (isDouble) {
            attributes.add("double_brush");
        }
        attributes.add("attr");
        attributes.add("about");
        return attributes;
    }
}

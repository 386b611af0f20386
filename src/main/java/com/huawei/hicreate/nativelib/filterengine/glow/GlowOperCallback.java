package com.huawei.hicreate.nativelib.filterengine.glow;

import com.huawei.hicreate.nativelib.filterengine.BaseFilterOperCallback;

/**
 * Glow callback.
 */
public interface GlowOperCallback extends BaseFilterOperCallback {
    /**
     * callback function, notice user to update glow texture.
     *
     * @param glow glow value.
     * @param size    size value.
     * @param burning burning value.
     * @param transition    transition value.
     * @param isReset   if this is the reset operation
     */
    void updateGlow(int glow, int size, int burning, int transition, boolean isReset);
}

// Stand-in for the HiAI vision recognised card, the base of the tree's MultiCard* types.
package com.huawei.hiai.vision.visionkit.image.multicard;

import android.os.Bundle;

public abstract class MultiCard {
    public abstract void setCard(MultiCard card);

    public abstract Bundle toBundle();
}

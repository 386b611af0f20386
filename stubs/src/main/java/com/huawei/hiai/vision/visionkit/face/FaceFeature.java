// Stand-in for the HiAI vision face feature.
package com.huawei.hiai.vision.visionkit.face;

public class FaceFeature {
}

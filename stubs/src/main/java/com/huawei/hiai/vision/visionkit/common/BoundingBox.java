// Stand-in for the HiAI vision bounding box of a detected object.
package com.huawei.hiai.vision.visionkit.common;

public class BoundingBox {
}

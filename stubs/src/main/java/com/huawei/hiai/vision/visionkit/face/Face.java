// Stand-in for the HiAI vision detected face.
package com.huawei.hiai.vision.visionkit.face;

public class Face {
}

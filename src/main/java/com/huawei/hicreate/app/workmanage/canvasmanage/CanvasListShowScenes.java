package com.huawei.hicreate.app.workmanage.canvasmanage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Scenes in which the canvas list is shown.
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CanvasListShowScenes {
}

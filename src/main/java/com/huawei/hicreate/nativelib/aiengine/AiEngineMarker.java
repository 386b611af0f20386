/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.huawei.hicreate.nativelib.aiengine;

public final class AiEngineMarker {
}

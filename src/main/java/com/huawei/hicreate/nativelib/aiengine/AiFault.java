/*
 * Groups integer codes for AI fault events: ActionCode names the operation and ErrorCode names the
 * failure. AISelectionModel reports every one of its faults under AI_INIT, with the
 * initialisation, download, check or feature extraction error code.
 */
package com.huawei.hicreate.nativelib.aiengine;

public class AiFault {
    public static class ActionCode {
        public static final int AI_INIT = 1;
        public static final int SELECT_REGION = 2;
    }

    public static class ErrorCode {
        public static final int MODEL_INITIALIZATION_EXCEPTION = 94510001;
        public static final int MODEL_DOWNLOAD_EXCEPTION = 94510002;
        public static final int MODEL_CHECK_EXCEPTION = 94510003;
        public static final int FEATURE_EXTRACTION_EXCEPTION = 94510004;
        public static final int SELECTION_POINT_ACQUISITION_EXCEPTION = 94520001;
        public static final int SELECTION_ENGINE_DATA_ACQUISITION_EXCEPTION = 94520002;
        public static final int SELECTION_MASK_ACQUISITION_EXCEPTION = 94520003;
    }
}

// Stand-in for the feedback SDK's problem settings: how many attachments one feedback takes.
package com.huawei.phoneservice.feedbackcommon.utils;

public final class SdkProblemManager {
    private static final int MAX_FILE_COUNT = 9;

    private SdkProblemManager() {
    }

    public static int getMaxFileCount() {
        return MAX_FILE_COUNT;
    }
}

/*
 * Carries the result block shared by content responses: a result code, module code and message,
 * with getters and setters. Subclasses add their own payload; QueryByColumnIdRequest reads this
 * result first and uses the payload only when the result code is non-empty and equals "000000".
 */
package com.huawei.hicreate.app.omplatform.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

/**
 * common bean of response
 *
 */
@NotObfuscationPointCut
public class ContentCommonResponseBean {
    /**
     * A mapper reading by field name fills this from the key result, although the accessors are
     * named ContentResult.
     */
    private ContentResult result;

    /**
     * get result
     */
    public ContentResult getContentResult() {
        return result;
    }

    public void setContentResult(ContentResult result) {
        this.result = result;
    }

    /**
     * bean of result
     *
     */
    @NotObfuscationPointCut
    public static class ContentResult {
        private String resultCode;
        private String moduleCode;
        private String resultMessage;

        public String getModuleCode() {
            return moduleCode;
        }

        public String getResultCode() {
            return resultCode;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        public void setModuleCode(String moduleCode) {
            this.moduleCode = moduleCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public void setResultMessage(String resultMessage) {
            this.resultMessage = resultMessage;
        }
    }
}

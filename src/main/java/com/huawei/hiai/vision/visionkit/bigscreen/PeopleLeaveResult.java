/*
 * Holds one integer status that Gson fills from the people_leave_status JSON key or that is set
 * directly. The status is exposed through accessors or as a Bundle.
 */
package com.huawei.hiai.vision.visionkit.bigscreen;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

public class PeopleLeaveResult {
    /**
     * 离人检测结果
     */
    @SerializedName("people_leave_status")
    private int peopleLeaveStatus;

    /**
     * Leaves the status at 0. A no-argument constructor lets Gson create the object before it
     * fills the field.
     */
    public PeopleLeaveResult() {

    }

    public Bundle toBundle(){
        Bundle bundle = new Bundle();
        // Uses the key people_leave_result, not the JSON name people_leave_status, so code reading
        // the Bundle must look up this key.
        bundle.putInt("people_leave_result", peopleLeaveStatus);
        return  bundle;
    }

    /**
     * 离人检测结果构造
     */
    public PeopleLeaveResult(int peopleLeaveStatus) {
        this.peopleLeaveStatus = peopleLeaveStatus;
    }

    /**
     * 获取检测结果
     *
     * @return 检测结果
     */
    public int getStatus() {
        return peopleLeaveStatus;
    }

    /**
     * 设置检测结果
     *
     * @param peopleLeaveStatus 检测结果
     */
    public void setStatus(int peopleLeaveStatus) {
        this.peopleLeaveStatus = peopleLeaveStatus;
    }

}

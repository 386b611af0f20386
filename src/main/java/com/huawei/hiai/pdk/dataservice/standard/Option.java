package com.huawei.hiai.pdk.dataservice.standard;

import com.google.gson.annotations.SerializedName;

/**
 * Ids Option class, used to set the query condition
 *
 */
public class Option {
    /**
     * Android udid
     */
    @SerializedName("udid")
    private String udid;

    /**
     * user id
     */
    @SerializedName("uid")
    private String uid;

    /**
     * Fields are copied from the builder, so later builder calls do not affect this option.
     */
    protected Option(Builder builder) {
        udid = builder.udid;
        uid = builder.uid;
    }

    public String getUdid() {
        return udid;
    }

    public String getUid() {
        return uid;
    }

    /**
     *  Option Builder
     *
     */
    public static abstract class Builder<T extends Builder> {
        /**
         * Android udid
         */
        private String udid;

        /**
         * user id
         */
        private String uid;

        /**
         * Option has no validity check of its own. Query and delete only require a non-empty list
         * within the size limit.
         */
        public T udid(String udid) {
            this.udid = udid;
            return self();
        }

        public T uid(String uid) {
            this.uid = uid;
            return self();
        }

        protected Builder() {
        }

        /**
         * Subclasses must return their own type
         *
         * @return self
         */
        protected abstract T self();
    }
}

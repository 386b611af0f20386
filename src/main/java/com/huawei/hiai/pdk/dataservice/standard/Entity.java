package com.huawei.hiai.pdk.dataservice.standard;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Base data entity of the standard Ids interface.
 */
public class Entity {
    /**
     * device udid
     */
    @SerializedName("udid")
    private String udid;

    /**
     * user id
     */
    @SerializedName("uid")
    private String uid;

    /**
     * Fields are copied from the builder, so later builder calls do not affect this entity.
     */
    protected Entity(Builder builder) {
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
     * check data is valid or not
     *
     * @return true means valid, otherwise false
     */
    protected boolean isValid() {
        // Both device id and user id must be non-empty. UpdateRequest rejects the whole batch if
        // any entity fails this check.
        return !TextUtils.isEmpty(udid) && !TextUtils.isEmpty(uid);
    }

    /**
     * Builder class of {@link Entity}
     *
     */
    public static abstract class Builder<T extends Builder> {
        /**
         * device udid
         */
        private String udid;

        /**
         * user id
         */
        private String uid;

        /**
         * Each setter returns self(), so a subclass builder keeps its own type through the chain.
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

/*
 * Holds a version-query response that Gson reads from JSON: an error code and message, lists of
 * current and matched versions per agrType, the user's sign records, and version history. History
 * nests as HistoryVersionInfo, then VersionsOfBranches, then BranchVersionList, then a list of
 * HistoryVersion items. HistoryVersion items can also be passed through Android Parcels. Lombok
 * generates the accessors, equals, hashCode and toString.
 */
package com.huawei.hicreate.app.protocol.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@NotObfuscationPointCut
@Data
public class VersionResponseBean {
    /**
     * Largest parcel size CREATOR will read from; larger parcels give a HistoryVersion with
     * default field values.
     */
    private static final int MAX_DATA_SIZE = 65535;

    private int errorCode;
    private String errMsg;
    private List<VersionInfo> versionInfo;
    private List<UserSignVersionInfo> signInfo;

    /**
     * The JSON key is "historyVersionInfo", while the field name is different.
     */
    @SerializedName(value = "historyVersionInfo")
    private List<HistoryVersionInfo> historyVersionInfoList;

    @NotObfuscationPointCut
    @Data
    public static class HistoryVersionInfo {
        private int agrType;
        private VersionsOfBranches versionsOfBranches;
    }

    @NotObfuscationPointCut
    @Data
    public static class VersionsOfBranches {
        /**
         * Gson fills this only from the JSON key "0"; other branch keys have no matching field, so
         * they are skipped.
         */
        @SerializedName("0")
        private BranchVersionList branchVersionList;
    }

    @NotObfuscationPointCut
    @Data
    public static class BranchVersionList {
        private ArrayList<HistoryVersion> onlineVersionList;
    }

    @NotObfuscationPointCut
    @Data
    public static class HistoryVersion implements Parcelable {
        private boolean forceSign;
        private int subVersion;
        private long versionNo;
        private long updateAt;

        protected HistoryVersion() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null parcel writes nothing, so a later read would not line up.
            if (dest != null) {
                // Write order is byte, int, long, long; the Parcel constructor must read in the
                // same order, or values land in the wrong fields.
                dest.writeByte((byte) (forceSign ? 1 : 0));
                dest.writeInt(subVersion);
                dest.writeLong(versionNo);
                dest.writeLong(updateAt);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected HistoryVersion(Parcel in) {
            // With a null parcel, the fields keep their defaults: false and 0.
            if (in != null) {
                forceSign = in.readByte() != 0;
                subVersion = in.readInt();
                versionNo = in.readLong();
                updateAt = in.readLong();
            }
        }

        public static final Creator<HistoryVersion> CREATOR = new Creator<HistoryVersion>() {
            @Override
            public HistoryVersion createFromParcel(Parcel source) {
                // dataSize is the whole parcel's size, not just this item's; a 70000-byte parcel
                // is over 65535 and yields an all-default item.
                if (source != null && source.dataSize() <= MAX_DATA_SIZE) {
                    return new HistoryVersion(source);
                }
                return new HistoryVersion(null);
            }

            @Override
            public HistoryVersion[] newArray(int size) {
                return new HistoryVersion[size];
            }
        };
    }

    @NotObfuscationPointCut
    @Data
    public static class UserSignVersionInfo {
        private int agrType;
        private String country;
        private int branchId;
        private String language;
        private long version;
        private boolean isAgree;

        /**
         * Maps the JSON key "needSign" to this boolean field.
         */
        @SerializedName(value = "needSign")
        private boolean isNeedSign;
        private long matchedVersion;
        private long clientSignTime;
        private String clientVersion;
    }

    @NotObfuscationPointCut
    @Data
    public static class VersionInfo {
        private int agrType;
        private String country;
        private int branchId;
        private long latestVersion;
        private long matchedVersion;
    }
}

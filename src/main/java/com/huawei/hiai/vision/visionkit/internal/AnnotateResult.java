/*
 * Carries a result string, usually JSON, and an optional Bitmap across a Parcel, with helpers that
 * read and edit the JSON text. When written, a result longer than SHARED_MEMORY_MIN_SIZE
 * characters is not put in the parcel string. Instead the string slot gets the tag text as a
 * placeholder, and the UTF-8 bytes go into a MemoryShare written after the bitmap. On reading, the
 * three values come back in the same order, and a present MemoryShare's bytes replace the
 * placeholder.
 */
package com.huawei.hiai.vision.visionkit.internal;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.hiai.pdk.utils.HiAILog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnotateResult implements Parcelable {
    public static final Parcelable.Creator<AnnotateResult> CREATOR = new Parcelable.Creator<AnnotateResult>() {
        @Override // android.os.Parcelable.Creator
        public AnnotateResult createFromParcel(Parcel source) {
            return new AnnotateResult(source);
        }

        @Override // android.os.Parcelable.Creator
        public AnnotateResult[] newArray(int size) {
            return new AnnotateResult[size];
        }
    };
    private static final String CHARSET_UTF8 = "UTF-8";
    /**
     * Compared with String.length(), so it counts characters, not UTF-8 bytes: a 409600-character
     * result is sent inline, a 409601-character one through shared memory.
     */
    private static final int SHARED_MEMORY_MIN_SIZE = 409600;
    private static final String TAG = "AnnotateResult";
    private Bitmap mBitmap;
    private MemoryShare mMemoryShare;
    private String mResult;

    public AnnotateResult(String result, Bitmap bitmap) {
        this.mResult = result;
        this.mBitmap = bitmap;
    }

    /**
     * Copies references, so both objects share the same Bitmap and MemoryShare.
     */
    public AnnotateResult(AnnotateResult other) {
        this.mResult = other.mResult;
        this.mBitmap = other.mBitmap;
        this.mMemoryShare = other.mMemoryShare;
    }

    public AnnotateResult(String result) {
        this.mResult = result;
        this.mBitmap = null;
    }

    public AnnotateResult() {
        this.mResult = "";
        this.mBitmap = null;
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    public String getResult() {
        return this.mResult;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public void setResult(String result) {
        this.mResult = result;
    }

    /**
     * Returns -1 when the result is empty, is not valid JSON, or lacks "resultCode", since
     * JSONObject.get throws JSONException for a missing key; for example {"resultCode":0} gives 0.
     */
    public int getResultCode() {
        if (TextUtils.isEmpty(this.mResult)) {
            return -1;
        }
        int resultCode = -1;
        try {
            resultCode = (Integer) new JSONObject(this.mResult).get("resultCode");
        } catch (JSONException e) {
            HiAILog.e(TAG, "getResultCode error " + e.getMessage());
        }
        return resultCode;
    }

    /**
     * Re-serialises the whole result with key set to value, replacing any earlier value for that
     * key; an empty result, or text that does not parse as a JSON object, is left as it was.
     */
    public void appendResult(String key, String value) {
        if (!TextUtils.isEmpty(this.mResult)) {
            try {
                JSONObject jsonObject = new JSONObject(this.mResult);
                jsonObject.put(key, value);
                this.mResult = jsonObject.toString();
            } catch (JSONException e) {
                HiAILog.e(TAG, "appendResult error " + e.getMessage());
            }
        }
    }

    protected AnnotateResult(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads in the exact order writeToParcel writes, which is string, bitmap, then MemoryShare;
     * changing one side without the other would misread the parcel.
     */
    private void readFromParcel(Parcel in) {
        this.mResult = in.readString();
        this.mBitmap = (Bitmap) in.readParcelable(Bitmap.class.getClassLoader());
        this.mMemoryShare = (MemoryShare) in.readParcelable(MemoryShare.class.getClassLoader());
        // A large result arrives through shared memory instead of the parcel string
        if (this.mMemoryShare != null) {
            readFromMemory();
        }
    }

    private void readFromMemory() {
        try {
            byte[] data = this.mMemoryShare.getData();
            // A MemoryShare with no data clears the result to null rather than keeping the
            // placeholder.
            if (data == null) {
                HiAILog.w(TAG, "get data null");
                this.mResult = null;
                return;
            }
            this.mResult = new String(data, CHARSET_UTF8);
        } catch (UnsupportedEncodingException e) {
            HiAILog.e(TAG, "UnsupportedEncodingException " + e.getMessage());
        }
    }

    private void writeToMemory(String tempResult) {
        try {
            byte[] data = tempResult.getBytes(CHARSET_UTF8);
            this.mMemoryShare = new MemoryShare();
            this.mMemoryShare.setData(data);
        } catch (UnsupportedEncodingException e) {
            HiAILog.e(TAG, "UnsupportedEncodingException " + e.getMessage());
        }
    }

    @Override // java.lang.Object
    public String toString() {
        if (!TextUtils.isEmpty(this.mResult)) {
            return "AnnotateResult{" + this.mResult + '}';
        }
        return "AnnotateResult NULL";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Small or empty results go inline, and mMemoryShare is cleared so that any share this
        // object still holds is not sent with them.
        if (TextUtils.isEmpty(this.mResult) || this.mResult.length() <= SHARED_MEMORY_MIN_SIZE) {
            dest.writeString(this.mResult);
            this.mMemoryShare = null;
        } else {
            // This text only fills the string slot; the reader replaces it once it finds the
            // MemoryShare.
            dest.writeString(TAG);
            writeToMemory(this.mResult);
        }
        dest.writeParcelable(this.mBitmap, flags);
        dest.writeParcelable(this.mMemoryShare, flags);
    }
}

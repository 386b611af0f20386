package com.huawei.hiai.vision.visionkit.image.detector;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

/**
 * The class contains label and probability for image segmentation.
 */

public class LabelContent {
    /**
     * An identifier indicating the label index.
     */
    @SerializedName("labelId")
    private int mLabelId;
    /**
     * The probability of label.
     */
    @SerializedName("probability")
    private float mProbability;

    /**
     * Sentinel values for a LabelContent that was never filled, such as one returned for a null
     * bundle.
     */
    private static final int LABELID_DEFAULT = -1;
    private static final float PROB_DEFAULT = -1.0f;

    /**
     * A null bundle yields the -1 defaults. A non-null bundle missing a key yields 0 or 0.0f
     * instead, because Bundle.getInt and getFloat return zero for absent keys. A missing label
     * therefore reads as index 0, not -1.
     */
    public static LabelContent fromBundle(Bundle bundle) {
        LabelContent labelContent = new LabelContent();
        if (bundle == null) {
            return labelContent;
        }
        labelContent.setLabelId(bundle.getInt("label_id"));
        labelContent.setProbability(bundle.getFloat("probability"));
        return labelContent;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();

        // These Bundle keys must match fromBundle exactly. They are independent of the Gson names,
        // so "label_id" here and "labelId" in JSON do not affect each other.
        bundle.putInt("label_id", mLabelId);
        bundle.putFloat("probability", mProbability);

        return bundle;
    }

    public LabelContent() {
        mLabelId = LABELID_DEFAULT;
        mProbability = PROB_DEFAULT;
    }

    /**
     * get labelId
     *
     *@return label_id
     */
    public int getLabelId() {
        return mLabelId;
    }

    /**
     * get probability
     *
     *@return probability
     */
    public float getProbability() {
        return mProbability;
    }

    /**
     * set labelId
     *
     * @param labelId labelId
     */
    public void setLabelId(int labelId) {
        this.mLabelId = labelId;
    }

    /**
     * set probability
     *
     * @param mProbability probability
     */
    public void setProbability(float mProbability) {
        this.mProbability = mProbability;
    }
}

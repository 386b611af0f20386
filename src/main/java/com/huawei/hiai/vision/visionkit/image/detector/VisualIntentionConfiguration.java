package com.huawei.hiai.vision.visionkit.image.detector;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * Visual Intention's config definition, which extends the VisionConfiguration.
 */
public class VisualIntentionConfiguration extends VisionConfiguration {
    /**
     * Variable for text detect.
     */
    private boolean hasText = true;

    /**
     * Variable for need translate.
     */
    private boolean needTranslated = true;

    /**
     * Variable for clothing detect.
     */
    private boolean hasClothing = true;

    /**
     * Variable for QR code detect.
     */
    private boolean hasQrCode = true;

    /**
     * The true initializers on these fields never survive construction, since the only constructor
     * overwrites all four flags from the builder.
     */
    public boolean isHasClothing() {
        return this.hasClothing;
    }

    public boolean isHasQrCode() {
        return this.hasQrCode;
    }

    public boolean isHasText() {
        return this.hasText;
    }

    public boolean isNeedTranslated() {
        return this.needTranslated;
    }

    public void setHasClothing(boolean hasClothing) {
        this.hasClothing = hasClothing;
    }

    public void setHasQrCode(boolean hasQrCode) {
        this.hasQrCode = hasQrCode;
    }

    public void setHasText(boolean hasText) {
        this.hasText = hasText;
    }

    public void setNeedTranslated(boolean needTranslated) {
        this.needTranslated = needTranslated;
    }

    /**
     * Copies every flag after super. Builder defaults are false, so new Builder().build() turns
     * off text, translation, clothing and QR code detection unless the setters are called.
     */
    private VisualIntentionConfiguration(Builder builder) {
        super(builder);
        this.hasText = builder.hasText;
        this.needTranslated = builder.needTranslated;
        this.hasClothing = builder.hasClothing;
        this.hasQrCode = builder.hasQrCode;
    }

    /**
     * Helper class for creating a visual intent.
     *
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
        /**
         * These defaults, not the outer fields' true values, decide the starting state of every
         * built configuration.
         */
        private boolean hasText = false;

        private boolean needTranslated = false;

        private boolean hasClothing = false;

        private boolean hasQrCode = false;

        /**
         * Set Clothing detect config.
         *
         * @param hasClothing Whether clothing is detect or not.
         * @return Builder
         */
        public Builder setClothingDetect(boolean hasClothing) {
            this.hasClothing = hasClothing;
            // Returns self() so chained calls keep the Builder type across setters inherited from
            // VisionConfiguration.Builder.
            return self();
        }

        /**
         * Set Qr code detect config.
         *
         * @param hasQrCode Whether qr code is detect or not.
         * @return Builder
         */
        public Builder setQrCodeDetect(boolean hasQrCode) {
            this.hasQrCode = hasQrCode;
            return self();
        }

        /**
         * Set Text detect config.
         *
         * @param hasText Whether text is detect or not.
         * @return Builder
         */
        public Builder setTextDetect(boolean hasText) {
            this.hasText = hasText;
            return self();
        }

        /**
         * Set translate detect config.
         *
         * @param needTranslated Whether translated is detect or not.
         * @return Builder
         */
        public Builder setTranslatedDetect(boolean needTranslated) {
            // Independent of the text flag. Nothing here ties translation to text detection being
            // on.
            this.needTranslated = needTranslated;
            return self();
        }

        /**
         * Get an instance of VisualIntentionConfiguration with the given values.
         *
         * @return VisualIntentionConfiguration
         */
        public VisualIntentionConfiguration build() {
            return new VisualIntentionConfiguration(this);
        }

        /**
         * Return this builder.
         *
         * @return VisualIntentionConfiguration.Builder
         */
        @Override
        protected Builder self() {
            return this;
        }
    }
}

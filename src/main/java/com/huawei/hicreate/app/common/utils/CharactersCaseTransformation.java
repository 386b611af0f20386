/*
 * Changes only how Latin letters are displayed: ReplacementTransformationMethod swaps each
 * character found in getOriginal for the one at the same index in getReplacement, leaving the
 * stored text as typed.
 */
package com.huawei.hicreate.app.common.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the Latin letters of a text field in upper case (or lower case) without changing the
 * text itself.
 */
public class CharactersCaseTransformation extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();

    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final boolean isUpperCase;

    public CharactersCaseTransformation(boolean isUpperCase) {
        this.isUpperCase = isUpperCase;
    }

    @Override
    protected char[] getOriginal() {
        // With isUpperCase false the mapping reverses, so 'Q' shows as 'q'.
        return isUpperCase ? LOWER : UPPER;
    }

    @Override
    protected char[] getReplacement() {
        return isUpperCase ? UPPER : LOWER;
    }
}

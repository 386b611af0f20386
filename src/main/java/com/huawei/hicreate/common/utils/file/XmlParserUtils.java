/*
 * Helpers for XML pull parsing and view attributes. advanceToStartTag moves a parser to its next
 * start tag and checks that tag's name. getAndroidAttribute reads an attribute, trying the android
 * namespace first and then no namespace. Null or empty arguments return early without touching the
 * parser or attribute set.
 */
package com.huawei.hicreate.common.utils.file;

import android.text.TextUtils;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML解析工具<br>
 *
 */
public class XmlParserUtils {
    private XmlParserUtils() {
    }

    /**
     * 移动到xml文件指定位置<br>
     *
     * @param parser xml解析器
     * @param startTag 指定要移动到的位置tag
     * @throws XmlPullParserException 异常，目标位置未找到
     * @throws IOException IO异常，流读取错误
     */
    public static void advanceToStartTag(XmlPullParser parser, String startTag)
            throws XmlPullParserException, IOException {
        // With a null parser or an empty tag name the call returns silently and the parser does
        // not move.
        if (parser == null || TextUtils.isEmpty(startTag)) {
            return;
        }

        int type;
        // Skips text, comments and end tags until the first start tag or the end of the document.
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }

        // Only reached as END_DOCUMENT, meaning the rest of the input holds no start tag.
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        // Only the first start tag found is compared; the method never searches past it for a
        // later match.
        if (!parser.getName().equals(startTag)) {
            throw new XmlPullParserException(
                    "Unexpected start tag: found " + parser.getName() + ", expected " + startTag);
        }
    }

    /**
     * 获取xml中指定属性字段的值<br>
     *
     * @param set 要获取值的属性集合
     * @param attribute 要获取的字段
     * @return 字段的值
     */
    public static String getAndroidAttribute(AttributeSet set, String attribute) {
        if (set == null || TextUtils.isEmpty(attribute)) {
            return "";
        }

        // include android namespace or not
        String value = set.getAttributeValue("http://schemas.android.com/apk/res/android", attribute);
        // Falls back to the un-namespaced attribute; if both lookups miss, null is returned,
        // unlike the empty string returned for bad arguments.
        if (value == null) {
            value = set.getAttributeValue(null, attribute);
        }
        return value;
    }
}

/*
 * Declares a final class with no fields or methods, so it carries no state or behavior.
 */
package com.huawei.hicreate.app.about.view;

public final class EmptyAboutViewHolder {
}

/*
 * Runtime-retained method annotation that holds the settings for the repeat-click check: an
 * interval, where 0 means the 200 ms default, and whether that interval is kept per view or
 * app-wide.
 */
package com.huawei.hicreate.common.aop.pointcut;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 判断是否在一定间隔时间内，连续多次触发指定操作，比如点击操作
 */
@Target({
    ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RepeatClickEvent {
    /**
     * 指定时间间隔。当不填写时，取默认间隔时间200ms
     */
    int timeInterval() default 0;

    /**
     * 是否绑定在控件上，默认为False。
     * 如果设置为True，即该控件独立计算点击事件间隔时间；
     * 如果设置为False，则为全局计算点击事件的间隔时间
     */
    boolean isBindOnView() default false;
}

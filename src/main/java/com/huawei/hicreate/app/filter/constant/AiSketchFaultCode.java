package com.huawei.hicreate.app.filter.constant;

/**
 * AI渲染faultcode
 */
public class AiSketchFaultCode {}

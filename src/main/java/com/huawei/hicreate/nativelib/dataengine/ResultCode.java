/*
 * Holds the integer return codes shared by the data-engine wrappers and their native calls.
 * DATA_CODE_SUCCESS is 0. Codes from 91000001 up cover parameter, file, database, import and paper
 * failures, and the 91010xxx group covers API-list, cloud-works and work-download failures.
 * Callers compare a returned int against these constants. Not every nonzero code is a failure:
 * 91000028 and 91000030 report a successful paper color-space conversion. The wrappers in this
 * package return DATA_CODE_FAIL_IVALID_PARAM, or a local constant with the same value, when their
 * argument checks fail before any native call.
 */
package com.huawei.hicreate.nativelib.dataengine;

/**
 * 返回码
 *
 */
public class ResultCode {
    /**
     * 结果返回成功
     */
    public static final int DATA_CODE_SUCCESS = 0;

    /**
     * 资源不足
     */
    public static final int DATA_CODE_FAIL_NO_RESOURCE = 91000001;

    /**
     * 无效参数
     */
    public static final int DATA_CODE_FAIL_IVALID_PARAM = 91000002;

    /**
     * 没有权限
     */
    public static final int DATA_CODE_FAIL_NO_PERMISSION = 91000003;

    /**
     * IO 异常
     */
    public static final int DATA_CODE_FAIL_IO_EXCEPTION = 91000004;

    /**
     * 文件不存在
     */
    public static final int DATA_CODE_FAIL_FILE_NOT_EXIST = 91000005;

    /**
     * 文件格式错误
     */
    public static final int DATA_CODE_FAIL_FILE_FORMAT_ERROR = 91000006;

    /**
     * 图片文件无效
     */
    public static final int DATA_CODE_FAIL_FILE_IAMGE_ERROR = 91000007;

    /**
     * 不支持的导入版本
     */
    public static final int DATA_CODE_FAIL_IMPORT_VER_UNSUPPORTED = 91000008;
    /**
     * 导入版本告警
     */
    public static final int DATA_CODE_FAIL_IMPORT_VER_WARNING = 91000009;    

    /**
     * 存储空间不足
     */
    public static final int DATA_CODE_FAIL_NO_STORAGE_SPACE = 91000010;    
    
    /**
     * 图层表操作失败
     */
    public static final int DATA_CODE_FAIL_DB_LAYER = 91000011;    
    
    /**
     * 作品表操作失败
     */
    public static final int DATA_CODE_FAIL_DB_WORKS = 91000012;
    
    /**
     * 引导线表操作失败
     */
    public static final int DATA_CODE_FAIL_DB_DRAWING_GUIDE = 91000013;
    
    /**
     * 作品不存在
     */
    public static final int DATA_CODE_FAIL_WORKS_NOT_EXIST = 91000014;

    
    /**
     * 画笔组表操作失败
     */
    public static final int DATA_CODE_FAIL_DB_BRUSH_GROUP = 91000015;
    
    /**
     * 画笔表操作失败
     */
    public static final int DATA_CODE_FAIL_DB_BRUSH = 91000016;

    /**
     * 画笔属性表操作失败
     */    
    public static final int DATA_CODE_FAIL_DB_BRUSH_PROPERTY = 91000017;
    
    /**
     * 文件夹表操作失败
     */
    public static final int DATA_CODE_FAIL_DB_FOLDER = 91000018;
    
    /**
     * 画布像素超过最大限制
     */
    public static final int DATA_CODE_FAIL_MAX_PIXEL_OVER = 91000019;
    
    /**
     * 画布的层次数超过最大限制
     */
    public static final int DATA_CODE_FAIL_MAX_LAYER_OVER = 91000020;

    /**
     * 图片导出文件失败
     */
    public static final int DATA_CODE_FAIL_IMAGE_EXPORT_FILE = 91000021;  
    /**
     * 导入HiCreate作品失败，数据错误
     */
    public static final int DATA_CODE_FAIL_IMPORT_DATA_ERROR = 91000022;
    /**
     * 导入HiCreate作品失败，作品文件中存在未识别的数据
     */
    public static final int DATA_CODE_FAIL_IMPORT_UNKNOWN_DATA_EXIST = 91000023;
    /**
     * 纸张表操作失败
     */
    public static final int DATA_CODE_FAIL_DB_PAPER = 91000024;
    /**
     * 纹理表操作失败
     */
    public static final int DATA_CODE_FAIL_DB_TEXTURE = 91000025;
    /**
     * 导入纸张失败
     */
    public static final int DATA_CODE_FAIL_IMPORT_PAPER = 91000026;
    /**
     * 下载资源表操作失败
     */
    public static final int DATA_CODE_FAIL_DB_DLRESOURCE = 91000027;

    /**
     * 转换纸张的色域成功
     */
    public static final int DATA_CODE_SUCCESS_CVT_COLORSPACE = 91000028;
    
    /**
     * 转换纸张的色域失败
     */
    public static final int DATA_CODE_FAIL_CVT_COLORSPACE = 91000029;
    
    /**
     * 成功转换了 cs 不匹配的纸张，但有其他失败的纸张导入
     */
    public static final int DATA_CODE_SUCCESS_CVT_COLORSPACE_FAIL_IMPORT_PAPER = 91000030;
    
    /**
     * 色域转换失败，且存在失败的纸张导入
     */
    public static final int DATA_CODE_FAIL_CVT_COLORSPACE_FAIL_IMPORT_PAPER = 91000031;

    /**
     * API-list fetch failures: the response result is null, its result code is an error, or its
     * model list is null. The null-result-code case and the null version/sign case are declared
     * further down.
     */
    public static final int DATA_CODE_FAIL_GET_APILIST_RESULT_NULL = 91010003;
    public static final int DATA_CODE_FAIL_GET_APILIST_RESULTCODE_ERROR = 91010005;
    public static final int DATA_CODE_FAIL_GET_APILIST_APIMODELLIST_NULL = 91010006;
    /**
     * Cloud-works info fetch failed because of a domain error. It sits beside the code for a null
     * simple-content list.
     */
    public static final int DATA_CODE_FAIL_GET_CLOUND_WORKS_INFO_DOMAIN_ERROR = 9101007;
    public static final int DATA_CODE_FAIL_GET_CLOUND_WORKS_INFO_SIMPLECONTENTLIST_NULL = 91010015;

    /**
     * Domain lookup failure reported under the GRS name, plus the null-result-code case of the
     * API-list fetch.
     */
    public static final int DATA_CODE_FAIL_GRS_DOMAIN_ERROR = 91010001;
    public static final int DATA_CODE_FAIL_GET_APILIST_RESULTCODE_NULL = 91010004;
    /**
     * Returned when an entry of the API model list lacks its API version or sign.
     */
    public static final int DATA_CODE_FAIL_GET_APILIST_APIMODELLIST_APIVERSION_APISIGN_NULL = 910110002;
    // 云作品库
    public static final int DATA_CODE_FAIL_GET_CLOUND_WORKS_INFO_RESPONSE_NULL = 9101008;
    /**
     * Cloud-works response that is present but empty, kept apart from the null-response code
     * declared just above.
     */
    public static final int DATA_CODE_FAIL_GET_CLOUND_WORKS_INFO_RESPONSE_EMPTY = 9101009;
    /**
     * Cloud-works info failures found while unpacking the reply: a null list result, a null
     * result, a null result code, an error result code, or a null column content list.
     */
    public static final int DATA_CODE_FAIL_GET_CLOUND_WORKS_INFO_LISTVO_RESULT_NULL = 91010010;
    public static final int DATA_CODE_FAIL_GET_CLOUND_WORKS_INFO_RESULT_NULL = 91010011;
    public static final int DATA_CODE_FAIL_GET_CLOUND_WORKS_INFO_RESULTCODE_NULL = 91010012;
    public static final int DATA_CODE_FAIL_GET_CLOUND_WORKS_INFO_RESULTCODE_ERROR = 91010013;
    public static final int DATA_CODE_FAIL_GET_CLOUND_WORKS_INFO_COLUMNCONTENTLISTVO_NULL = 91010014;
    /**
     * Work download failures: the response itself failed, or the response body was null.
     */
    public static final int DATA_CODE_FAIL_DOWNLOAD_WORK_RESPONSE_FAIL = 91010016;
    public static final int DATA_CODE_FAIL_DOWNLOAD_WORK_RESPONSEBODY_NULL = 91010017;
}

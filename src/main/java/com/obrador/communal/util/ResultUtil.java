/*
 * Unwraps RespResult answers so that callers test a single condition. Null, failed and data-less
 * results count alike, and a failure's msg is dropped.
 */
package com.obrador.communal.util;

import com.obrador.communal.result.RespResult;

public class ResultUtil {

    /** 结果为空、失败或不带数据 */
    public static boolean isNullResult(RespResult<?> result) {
        return result == null || !result.isSuccess() || result.getData() == null;
    }

    /** 成功时的数据, 否则 null */
    public static <T> T getResultData(RespResult<T> result) {
        return isNullResult(result) ? null : result.getData();
    }
}

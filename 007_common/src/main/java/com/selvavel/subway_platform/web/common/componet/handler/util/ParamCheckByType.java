/*
 * Checks one value against one CheckType rule. If the check fails, it throws ValidateException
 * with the STATUS_PARAM_ERROR code and messages[i]. A passing value, or a type with no branch
 * here, returns without effect, and i must index into messages.
 */
package com.selvavel.subway_platform.web.common.componet.handler.util;

import com.selvavel.subway_platform.web.common.componet.annotation.CheckType;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.exception.ValidateException;

/**
 * 参数校验
 */
public class ParamCheckByType {

    public static void handleByType(CheckType checkType, Object object, String[] messages, int i) throws ValidateException {
        //字符非空
        if (CheckType.NOT_NULL_AND_BLANK.equals(checkType)) {
            // Rejects null and the empty string only; a whitespace-only string such as " " passes.
            if (null == object || "".equals(object)) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), messages[i]);
            }
        }
        //字符非null
        else if (CheckType.NOT_NULL.equals(checkType)) {
            if (null == object) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), messages[i]);
            }
        }
        //邮箱
        else if (CheckType.MAIL.equals(checkType) && object instanceof String && !"".equals(object)) {
            boolean match = ((String) object).matches("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}");
            if (!match) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), messages[i]);
            }
        }
        //手机
        else if (CheckType.PHONE.equals(checkType) && object instanceof String && !"".equals(object)) {
            // The whole string must be an optional leading 0, a listed two-digit prefix, then nine
            // digits: "13812345678" matches, while "12812345678" fails because 12 is not listed.
            boolean match = ((String) object).matches("0?(13|14|15|17|18|19|16)[0-9]{9}");
            if (!match) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), messages[i]);
            }
        }
        //字符非空 ,即长度大于0
        else if (CheckType.NOT_BLANK.equals(checkType)) {
            // Unlike NOT_NULL_AND_BLANK, null passes here; only "" fails.
            if ("".equals(object)) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), messages[i]);
            }
        }
    }
}

/*
 * Unwraps service Response objects, returning the payload on success and throwing BizException
 * otherwise. Both isNotSuccess overloads log the response JSON and a slice of the call stack
 * before throwing; checkResponse throws without logging but also rejects a null response or null
 * data. The check helpers reject null objects or empty lists.
 */
package com.drararix.pti.waifu.utils;

import cn.hutool.json.JSONUtil;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.waifu.biz.cons.HrStatusCodeEnum;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResponseUtil {
    private static final Logger log = LoggerFactory.getLogger(ResponseUtil.class);

    /**
     * resp must be non-null because isSuccess is called directly; the exception keeps the
     * response's own code and prefixes its message.
     */
    public static <T> T isNotSuccess(Response<T> resp) {
        if (!resp.isSuccess()) {
            log.info("服务返回数据：" + JsonUtil.toJson(resp));
            HrStatusCodeEnum status = new HrStatusCodeEnum(resp.getCode(), "服务异常:" + resp.getMsg());
            printStracktrace();
            throw new BizException(status);
        }
        return resp.getData();
    }

    public static <T> T isNotSuccess(Response<T> resp, String server) {
        if (!resp.isSuccess()) {
            String target = server;
            // Only the log label changes here; the exception text still uses server with each
            // "Component" removed, so "UserComponent" gives "User异常:msg".
            if (target.equalsIgnoreCase("存储")) {
                target = "shared-data服务异常";
            }
            log.info(target + "服务返回数据：" + JsonUtil.toJson(resp));
            HrStatusCodeEnum status = new HrStatusCodeEnum(resp.getCode(), server.replace("Component", "") + "异常:" + resp.getMsg());
            printStracktrace();
            throw new BizException(status);
        }
        return resp.getData();
    }

    /**
     * Fails even on success when data is null; content "order" with a failing response gives
     * "(order)" + code + "::" + msg.
     */
    public static <T> T checkResponse(Response<T> resp, String content) {
        if (null == resp) {
            throw new BizException("(" + content + ")response is null");
        } else if (!resp.isSuccess()) {
            throw new BizException("(" + content + ")" + resp.getCode() + "::" + resp.getMsg());
        } else if (resp.getData() == null) {
            throw new BizException("(" + content + ")response data is null");
        }
        return resp.getData();
    }

    /**
     * A null response counts as failure rather than throwing.
     */
    public static boolean checkRspBoolean(Response<?> resp) {
        if (null == resp) {
            return false;
        }
        return resp.isSuccess();
    }

    public static void checkIsNull(Object object, String error_message) {
        if (null == object) {
            throw new BizException(error_message);
        }
    }

    /**
     * Null is checked first, so size() is never called on null; empty and null raise the same
     * message.
     */
    public static void checkListSize(List<?> list, String error_message) {
        checkIsNull(list, error_message);
        if (list.size() == 0) {
            throw new BizException(error_message);
        }
    }

    /**
     * Logs frames 10 through 30, at most 21 entries, as one pretty JSON array at error level;
     * shorter stacks yield fewer.
     */
    private static void printStracktrace() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        List<String> infos = new ArrayList<>();
        for (int i = 10; i < stack.length; i++) {
            if (i <= 30) {
                String msg = "-----" + "className:" + stack[i].getClassName() + " ,method:" + stack[i].getMethodName() + "-----";
                infos.add(msg);
            } else {
                break;
            }
        }
        log.error(JSONUtil.toJsonPrettyStr(infos));
    }
}

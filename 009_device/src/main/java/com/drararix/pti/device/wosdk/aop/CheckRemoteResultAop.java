/*
 * Forwards each call on a dynamic proxy to a wrapped remote API client, logs the response as JSON
 * and checks it for a failure flag. An exception thrown inside the delegate reaches the caller
 * unwrapped. A call that cannot be invoked at all first records an SdkException through
 * TokenFetcher.setExceptionOnRun and then rethrows. A response whose getResult is not the Byte 1
 * becomes an SdkException built from its code and message.
 */
package com.drararix.pti.device.wosdk.aop;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.device.wosdk.auth.authToken.SdkException;
import com.drararix.pti.device.wosdk.auth.authToken.TokenFetcher;
import com.drararix.pti.device.wosdk.constant.ReturnCodeConstant;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckRemoteResultAop implements InvocationHandler {
    private static final Logger log = LoggerFactory.getLogger(CheckRemoteResultAop.class);

    /**
     * Target object whose methods the proxy calls reflectively.
     */
    private Object delegate;

    public CheckRemoteResultAop(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        Object result = null;
        try {
            result = method.invoke(delegate, args);
        } catch (InvocationTargetException ite) {
            Throwable cause = ite.getCause();
            if (cause != null) {

                // Unwraps the reflection wrapper so callers see the delegate's own exception.
                throw cause;
            } else {
                throw ite;
            }
        } catch (Exception e) {
            // Handles failures of the reflective call itself, such as access or argument errors,
            // which have no delegate cause.
            SdkException exceptionOnRun = new SdkException(ReturnCodeConstant.EXP_FEIGN_OTHER, "failure remote invoke");
            TokenFetcher.setExceptionOnRun(exceptionOnRun);
            throw e;
        }
        //打印响应消息
        log.info("aiot_" + method.getName() + "_respData: {}", JsonUtil.toJson(result));
        // Checks the result only after it has been logged.
        isInvokingSuccessful(result);
        return result;
    }

    /**
     * 校验远程调用结果, 失败时抛出SdkException
     */
    private void isInvokingSuccessful(Object result) {
        Class clazz = result.getClass();
        try {
            //判断result是否为1
            Method getResult = clazz.getMethod("getResult");
            Method getCode = clazz.getMethod("getCode");
            Method getMsg = clazz.getMethod("getMsg");
            // This is a reference comparison; it matches because Byte.valueOf and autoboxing share
            // cached Byte instances. A result of 0 therefore throws.
            if (Byte.valueOf("1") != getResult.invoke(result)) {
                String code = (String) getCode.invoke(result);//错误码
                String msg = (String) getMsg.invoke(result);//错误消息

                // Message has the form code | msg, e.g. "E1 | bad".
                throw new SdkException(code, new StringBuffer("").append(code).append(" | ").append(msg).toString());
            }
        } catch (NoSuchMethodException e) {
            log.error("缺少请求方法_宇泛 msg: {} stackTrace: {}", e.getMessage(), e.getStackTrace());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            log.error("不合规的通过方法_宇泛 msg: {} stackTrace: {}", e.getMessage(), e.getStackTrace());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            log.error("唤醒目标异常_宇泛 msg: {} stackTrace: {}", e.getMessage(), e.getStackTrace());
            e.printStackTrace();
        }
    }
}

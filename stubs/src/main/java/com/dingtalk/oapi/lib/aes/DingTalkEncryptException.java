// Stand-in for com.dingtalk.oapi.lib.aes.DingTalkEncryptException (DingTalk's callback crypto helper, served by no registry): called members only, written from the callers and DingTalk's published callback format.
package com.dingtalk.oapi.lib.aes;

import java.util.HashMap;
import java.util.Map;

/** A failure of DingTalk callback encryption, decryption or signing, with DingTalk's error code. */
public class DingTalkEncryptException extends Exception {
    private static final long serialVersionUID = 1L;

    public static final int SUCCESS = 0;
    public static final int ENCRYPTION_PLAINTEXT_ILLEGAL = 900001;
    public static final int ENCRYPTION_TIMESTAMP_ILLEGAL = 900002;
    public static final int ENCRYPTION_NONCE_ILLEGAL = 900003;
    public static final int AES_KEY_ILLEGAL = 900004;
    public static final int SIGNATURE_NOT_MATCH = 900005;
    public static final int COMPUTE_SIGNATURE_ERROR = 900006;
    public static final int COMPUTE_ENCRYPT_TEXT_ERROR = 900007;
    public static final int COMPUTE_DECRYPT_TEXT_ERROR = 900008;
    public static final int COMPUTE_DECRYPT_TEXT_LENGTH_ERROR = 900009;
    public static final int COMPUTE_DECRYPT_TEXT_CORPID_ERROR = 900010;

    private static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(SUCCESS, "成功");
        MESSAGES.put(ENCRYPTION_PLAINTEXT_ILLEGAL, "加密明文文本非法");
        MESSAGES.put(ENCRYPTION_TIMESTAMP_ILLEGAL, "加密时间戳参数非法");
        MESSAGES.put(ENCRYPTION_NONCE_ILLEGAL, "加密随机字符串参数非法");
        MESSAGES.put(AES_KEY_ILLEGAL, "不合法的aeskey");
        MESSAGES.put(SIGNATURE_NOT_MATCH, "签名不匹配");
        MESSAGES.put(COMPUTE_SIGNATURE_ERROR, "签名计算失败");
        MESSAGES.put(COMPUTE_ENCRYPT_TEXT_ERROR, "计算加密文字错误");
        MESSAGES.put(COMPUTE_DECRYPT_TEXT_ERROR, "计算解密文字错误");
        MESSAGES.put(COMPUTE_DECRYPT_TEXT_LENGTH_ERROR, "计算解密文字长度不匹配");
        MESSAGES.put(COMPUTE_DECRYPT_TEXT_CORPID_ERROR, "计算解密文字corpid或者suiteKey不匹配");
    }

    private final Integer code;

    public DingTalkEncryptException(Integer exceptionCode) {
        super(MESSAGES.get(exceptionCode));
        this.code = exceptionCode;
    }

    public Integer getCode() {
        return code;
    }
}

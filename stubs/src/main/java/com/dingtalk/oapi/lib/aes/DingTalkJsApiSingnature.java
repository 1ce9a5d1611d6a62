// Stand-in for com.dingtalk.oapi.lib.aes.DingTalkJsApiSingnature (DingTalk's callback crypto helper, served by no registry): called members only, written from the callers and DingTalk's published callback format.
package com.dingtalk.oapi.lib.aes;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Signature of a DingTalk JSAPI config: SHA-1 hex of jsapi_ticket, noncestr, timestamp and url. */
public class DingTalkJsApiSingnature {

    public static String getJsApiSingnature(String url, String nonce, Long timeStamp, String jsTicket)
            throws DingTalkEncryptException {
        String plain = "jsapi_ticket=" + jsTicket + "&noncestr=" + nonce + "&timestamp=" + timeStamp
                + "&url=" + URLDecoder.decode(url, StandardCharsets.UTF_8);
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            return hex(sha1.digest(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new DingTalkEncryptException(DingTalkEncryptException.COMPUTE_SIGNATURE_ERROR);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

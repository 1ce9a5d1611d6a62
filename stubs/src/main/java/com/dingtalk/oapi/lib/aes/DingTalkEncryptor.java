// Stand-in for com.dingtalk.oapi.lib.aes.DingTalkEncryptor (DingTalk's callback crypto helper, served by no registry): called members only, written from the callers and DingTalk's published callback format.
package com.dingtalk.oapi.lib.aes;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DingTalk callback encryption. The 43-character EncodingAESKey plus "=" is base64 of a 32-byte AES key;
 * messages are AES-256-CBC with the key's first 16 bytes as IV and PKCS#7 padding to 32 bytes. The
 * plaintext is 16 random bytes, the message length in 4 bytes network order, the message, and the
 * corpId (or suite key). The signature is the SHA-1 hex of token, timestamp, nonce and the ciphertext
 * sorted and joined.
 */
public class DingTalkEncryptor {

    private static final int AES_KEY_LENGTH = 43;
    private static final int BLOCK = 32;

    private final String token;
    private final byte[] aesKey;
    private final String corpId;

    public DingTalkEncryptor(String token, String encodingAesKey, String corpIdOrSuiteKey) throws DingTalkEncryptException {
        if (encodingAesKey == null || encodingAesKey.length() != AES_KEY_LENGTH) {
            throw new DingTalkEncryptException(DingTalkEncryptException.AES_KEY_ILLEGAL);
        }
        this.token = token;
        this.corpId = corpIdOrSuiteKey;
        this.aesKey = Base64.getDecoder().decode(encodingAesKey + "=");
    }

    /** Encrypts a reply: msg_signature, encrypt, timeStamp and nonce. */
    public Map<String, String> getEncryptedMap(String plaintext, Long timeStamp, String nonce) throws DingTalkEncryptException {
        if (plaintext == null) {
            throw new DingTalkEncryptException(DingTalkEncryptException.ENCRYPTION_PLAINTEXT_ILLEGAL);
        }
        if (timeStamp == null) {
            throw new DingTalkEncryptException(DingTalkEncryptException.ENCRYPTION_TIMESTAMP_ILLEGAL);
        }
        if (nonce == null) {
            throw new DingTalkEncryptException(DingTalkEncryptException.ENCRYPTION_NONCE_ILLEGAL);
        }
        String encrypt = encrypt(Utils.getRandomStr(16), plaintext);
        String signature = getSignature(token, String.valueOf(timeStamp), nonce, encrypt);
        Map<String, String> map = new HashMap<>();
        map.put("msg_signature", signature);
        map.put("encrypt", encrypt);
        map.put("timeStamp", String.valueOf(timeStamp));
        map.put("nonce", nonce);
        return map;
    }

    /** Checks the signature and decrypts a callback body. */
    public String getDecryptMsg(String msgSignature, String timeStamp, String nonce, String encryptMsg) throws DingTalkEncryptException {
        String signature = getSignature(token, timeStamp, nonce, encryptMsg);
        if (!signature.equals(msgSignature)) {
            throw new DingTalkEncryptException(DingTalkEncryptException.SIGNATURE_NOT_MATCH);
        }
        return decrypt(encryptMsg);
    }

    private String encrypt(String random, String plaintext) throws DingTalkEncryptException {
        try {
            byte[] msg = plaintext.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(random.getBytes(StandardCharsets.UTF_8));
            out.write(Utils.int2Bytes(msg.length));
            out.write(msg);
            out.write(corpId.getBytes(StandardCharsets.UTF_8));
            int pad = BLOCK - out.size() % BLOCK;
            for (int i = 0; i < pad; i++) {
                out.write(pad);
            }
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(out.toByteArray()));
        } catch (Exception e) {
            throw new DingTalkEncryptException(DingTalkEncryptException.COMPUTE_ENCRYPT_TEXT_ERROR);
        }
    }

    private String decrypt(String text) throws DingTalkEncryptException {
        byte[] plain;
        try {
            plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text));
        } catch (Exception e) {
            throw new DingTalkEncryptException(DingTalkEncryptException.COMPUTE_DECRYPT_TEXT_ERROR);
        }
        String msg;
        String fromCorpId;
        try {
            int pad = plain[plain.length - 1] & 0xff;
            if (pad < 1 || pad > BLOCK) {
                pad = 0;
            }
            byte[] body = Arrays.copyOfRange(plain, 0, plain.length - pad);
            int length = Utils.bytes2int(Arrays.copyOfRange(body, 16, 20));
            msg = new String(body, 20, length, StandardCharsets.UTF_8);
            fromCorpId = new String(body, 20 + length, body.length - 20 - length, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new DingTalkEncryptException(DingTalkEncryptException.COMPUTE_DECRYPT_TEXT_LENGTH_ERROR);
        }
        if (!fromCorpId.equals(corpId)) {
            throw new DingTalkEncryptException(DingTalkEncryptException.COMPUTE_DECRYPT_TEXT_CORPID_ERROR);
        }
        return msg;
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(Arrays.copyOfRange(aesKey, 0, 16)));
        return cipher;
    }

    /** SHA-1 hex of token, timestamp, nonce and encrypt, sorted and joined. */
    public String getSignature(String token, String timestamp, String nonce, String encrypt) throws DingTalkEncryptException {
        try {
            String[] parts = {token, timestamp, nonce, encrypt};
            Arrays.sort(parts);
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            return DingTalkJsApiSingnature.hex(sha1.digest(String.join("", parts).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new DingTalkEncryptException(DingTalkEncryptException.COMPUTE_SIGNATURE_ERROR);
        }
    }
}

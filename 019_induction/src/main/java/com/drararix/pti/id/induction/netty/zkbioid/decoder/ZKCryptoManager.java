/*
 * Encrypts and decrypts text and byte payloads with AES in ECB mode and PKCS5 padding, and carries
 * the ciphertext as Base64. One lazily created instance holds a ready flag. While that flag is
 * false, encrypt and decrypt return their input unchanged, but encrypt2 and decrypt2 ignore it and
 * always apply the cipher. Every method builds a fresh key spec and Cipher per call, so the only
 * state shared between threads is the flag. Any exception during encoding or decoding makes the
 * method return null instead of throwing.
 */
package com.drararix.pti.id.induction.netty.zkbioid.decoder;

import com.drararix.commons.crypto.codec.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据加解密管理类
 */
public class ZKCryptoManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ZKCryptoManager mInstance = null;
    /**
     * Starts false, so every gated method passes data through until setReady(true) is called. It
     * is atomic so that a change made on one thread is seen on all of them.
     */
    private AtomicBoolean mReady = new AtomicBoolean(false);

    public static ZKCryptoManager getInstance() {
        if (null == mInstance) {
            synchronized (ZKCryptoManager.class) {
                if (null == mInstance) {
                    mInstance = new ZKCryptoManager();
                }
            }
        }
        return mInstance;
    }

    public boolean isReady() {
        return this.mReady.get();
    }

    public void setReady(boolean ready) {
        this.mReady.set(ready);
    }


    private static final String SECRET_KEY = "CHANGE_ME_16BYTE";
    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    /**
     * When ready, returns Base64 text of the ciphertext. For example, a 5-byte input pads to one
     * 16-byte block, which gives 24 Base64 characters. Null data throws inside the try and yields
     * null.
     */
    public String encrypt(String data) {
        if (!isReady()) {
            return data;
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(SECRET_KEY.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

            byte[] encryptByte = cipher.doFinal(data.getBytes(CHARSET_UTF8));
            return encodeToString(encryptByte);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same as encrypt(String), but the ready flag is never checked.
     */
    public String encrypt2(String data) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(SECRET_KEY.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

            byte[] encryptByte = cipher.doFinal(data.getBytes(CHARSET_UTF8));
            return encodeToString(encryptByte);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Expects Base64 text as produced by encrypt. Any failure while decoding, in the cipher or in
     * the padding ends in null.
     */
    public String decrypt(String base64Data) {
        if (!isReady()) {
            return base64Data;
        }
        try {
            byte[] data = base64Decode(base64Data);
            SecretKeySpec secretKeySpec = new SecretKeySpec(SECRET_KEY.getBytes(CHARSET_UTF8), KEY_ALGORITHM);

            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] result = cipher.doFinal(data);

            return new String(result, CHARSET_UTF8);
        } catch (Exception e) {
        }

        return null;
    }

    public String decrypt2(String base64Data) {
        try {
            byte[] data = base64Decode(base64Data);
            SecretKeySpec secretKeySpec = new SecretKeySpec(SECRET_KEY.getBytes(CHARSET_UTF8), KEY_ALGORITHM);

            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] result = cipher.doFinal(data);

            return new String(result, CHARSET_UTF8);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Returns Base64-encoded bytes, not raw ciphertext, so its output can be passed straight to
     * decrypt(byte[]).
     */
    public byte[] encrypt(byte[] data){
        if (!isReady()) {
            return data;
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(SECRET_KEY.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

            byte[] encryptByte = cipher.doFinal(data);
            return encodeToByte(encryptByte);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Base64-decodes the input and returns the raw plaintext bytes, with no charset conversion.
     */
    public byte[] decrypt(byte[] base64Data) {
        if (!isReady()) {
            return base64Data;
        }
        try {
            byte[] data = base64Decode(base64Data);
            SecretKeySpec secretKeySpec = new SecretKeySpec(SECRET_KEY.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] result = cipher.doFinal(data);

            return result;
        } catch (Exception e) {
        }

        return null;
    }


    private String encodeToString(byte[] data) {
        return Base64.encodeToString(data);
    }

    private byte[] encodeToByte(byte[] data) {
        return Base64.encode(data);
    }

    private byte[] base64Decode(String data) {
        return Base64.decode(data);
    }

    private byte[] base64Decode(byte[] data) {
        return Base64.decode(data);
    }

}

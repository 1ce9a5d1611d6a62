/*
 * Binds zkbioid.config address, port and secret plus commons.env, and derives a per-device key
 * from them.
 */
package com.drararix.pti.id.induction.config;

import com.drararix.commons.lang.Argument;

import java.util.StringJoiner;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;
import org.springframework.util.DigestUtils;

@Data
@Component
@ConfigurationProperties(prefix = "zkbioid.config", ignoreInvalidFields = true)
public class ZkBioIdConfig {
    private String addr;
    private int port;
    private String secret;

    @Value("${commons.env}")
    protected String env;

    /**
     * 根据设备号devNo和环境生成的秘钥值
     * md5(md5(secret_env_devNo))
     */
    public String getSecret(String devNo) {
        // A blank device number yields "" without hashing.
        if (Argument.isBlank(devNo)) {
            return "";
        }
        // A blank secret is replaced in the field itself, so later calls reuse the fallback.
        if (Argument.isBlank(this.secret)) {
            this.secret = "unknown_secret";
        }
        // Joins as secret_env_devNo; a null env joins as "null".
        String key = new StringJoiner("_").add(this.secret).add(this.env).add(devNo).toString();
        String md5Str = DigestUtils.md5DigestAsHex(key.getBytes());
        // The hex string of the first digest is hashed again, giving a 32-character lowercase hex
        // result.
        String md5Str2 = DigestUtils.md5DigestAsHex(md5Str.getBytes());
        return md5Str2;
    }

}

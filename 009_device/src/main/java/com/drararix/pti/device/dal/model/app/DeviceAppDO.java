/*
 * Maps rows of the pti_device_app table, each holding one third-party application's protocol type,
 * credentials, domain, extra data, token expiry and request rate. Lombok generates the accessors,
 * and its equals and hashCode skip BaseDO's fields.
 */
package com.drararix.pti.device.dal.model.app;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Table;

/**
 * 对接三方应用设置信息记录表
 **/
@Table(name = "pti_device_app")
@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceAppDO extends BaseDO {
    //协议名称
    private String amType;
    //appId
    private String appId;
    //appSecret
    private String appSecret;
    //appKey
    private String appKey;
    //appToken
    private String appToken;
    //domain
    private String domain;
    //其他字段的数据
    private String dataExt;
    //返回的token等数据过期时间。
    private Long expiresIn;
    //请求频率
    private Double rateLimit;

    /**
     * Overrides BaseDO's hook with this table's fixed identifier string.
     */
    @Override
    protected String tableId() {
        return "1902";
    }

}

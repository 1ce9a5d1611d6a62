/*
 * Holds name, fullName, an Integer type and a logo, with Lombok accessors.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

/**
 * AuthCorpInfoBO
 */
@Data
public class AuthCorpInfoBO {
    private String name;
    private String fullName;
    private Integer type;
    private String logo;
}

/*
 * Serializable Lombok @Data row for enterprise sync, holding the lock version, linked cid and
 * name, short name and cid.
 */
package com.drararix.pti.oapi.domain.dto.company;

import lombok.Data;

import java.io.Serializable;

/**
 * 企业同步表
 *
 */
@Data
public class OapiCompanyDTO implements Serializable {
    private Integer lockVersion;

    private String linkCid;

    private String linkName;

    private String shortName;

    private Long cid;

}

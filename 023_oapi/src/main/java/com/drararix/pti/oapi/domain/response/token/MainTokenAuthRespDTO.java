/*
 * Serializable reply whose values are all boxed types or String, so any one of them can be absent
 * as null.
 */
package com.drararix.pti.oapi.domain.response.token;

import lombok.Data;

import java.io.Serializable;

/**
 * Reply of /mainapi/token/auth: what the token stands for (company, app) and until when.
 */
@Data
public class MainTokenAuthRespDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;

    private Long cid;

    private String appKey;

    private Long expireTime;
}

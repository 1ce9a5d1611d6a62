/*
 * A flat data carrier. Lombok @Data generates getters, setters, equals, hashCode and toString for
 * every field, and each field starts null because there is no constructor logic.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import lombok.Data;

/**
 * 推送数据DTO
 */
@Data
public class PushDataDTO {
    private String suiteId;
    private String type;
    private Long cid;
    private Integer eid;
    private String name;
    private String linkCid;
    private String linkEid;
    private String newLinkEid;
    private OperationEnum operationEnum;
    private String linkDid;
    private String linkPid;
    private Integer did;
    private Integer pid;
    private String linkCname;
}

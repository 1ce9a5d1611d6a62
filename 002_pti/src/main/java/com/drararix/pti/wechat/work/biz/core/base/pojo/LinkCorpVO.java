/*
 * Serializable value object describing a linked company, including its link type and sync
 * direction. Lombok @Data generates every accessor plus equals, hashCode and toString from the
 * declared fields.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import lombok.Data;

import java.io.Serializable;

@Data
public class LinkCorpVO implements Serializable {

    /**
     * Java serialization compares this explicit version id when it reads an object back.
     */
    private static final long serialVersionUID = 1L;

    private Long cid;

    private String linkCid;

    private String corpName;

    private LinkTypeEnum linkTypeEnum;

    private SyncDirectionEnum syncDirectionEnum;

    private String managerPhone;

    private String managerName;

    private String bid;

    private String dynamicName;

    private String dynamicValue;
}

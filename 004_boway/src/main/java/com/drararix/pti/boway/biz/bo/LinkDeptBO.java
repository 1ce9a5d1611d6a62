/*
 * Carries one department link row together with the operation it is to be stored by and the cid,
 * did and linkDid it concerns.
 */
package com.drararix.pti.boway.biz.bo;

import com.drararix.pti.boway.biz.enums.OperationEnum;
import com.drararix.pti.boway.dal.model.LinkDeptDO;

import lombok.Data;

/**
 * A department link row with the operation to store it by.
 */
@Data
public class LinkDeptBO {
    private OperationEnum operation;
    private Long cid;
    private Integer did;
    private String linkDid;
    private LinkDeptDO linkDept;
}

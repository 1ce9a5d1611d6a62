/*
 * Adds a suite id to the inherited BaseDO fields, with Lombok accessors.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

@Data
public class CompanyApplicationBO extends BaseDO {


    private String suiteId;
}

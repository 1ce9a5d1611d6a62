/*
 * Extends AbstractQuery with one linked-company type string; Lombok @Data generates its accessors.
 */
package com.drararix.pti.waifu.biz.bo;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

@Data
public class LinkCompanyBO extends AbstractQuery {

    /**
     * 关联公司类型
     */
    private String typeEnum;
}

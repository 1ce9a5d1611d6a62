/*
 * Row object for the link_company_file table, with Lombok @Data generating accessors, equals,
 * hashCode and toString for its eight fields.
 */
package com.drararix.pti.dingding.inner.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "link_company_file")
public class LinkCompanyFileDO extends BaseDO {

    private Integer lockVersion;
    private String linkCid;
    private String fileBid;
    private String mediaId;
    private String sourceName;
    private String fileType;
    /**
     * Long rather than Integer, so lengths above Integer.MAX_VALUE still fit.
     */
    private Long fileLength;
    private String fileId;

    @Override
    protected String tableId() {
        return "2327";
    }

}

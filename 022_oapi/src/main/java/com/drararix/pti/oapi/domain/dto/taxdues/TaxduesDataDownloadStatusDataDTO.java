/*
 * Pairs an accept_id with a list of row records, with Lombok @Data supplying accessors, equality,
 * hashing and toString over both.
 */
package com.drararix.pti.oapi.domain.dto.taxdues;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 税务申报数据下载任务查询
 */
@Data
public class TaxduesDataDownloadStatusDataDTO implements Serializable {
    private String accept_id;

    private List<TaxduesDataDownloadStatusDataRylbDTO> rylb;

}

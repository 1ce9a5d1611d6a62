/*
 * Bean pairing cid and bid with a sync date and a URL with its parameters, result and type; Lombok
 * generates its accessors and equality.
 */
package com.drararix.pti.folivora.biz.bo;

import lombok.Data;

import java.time.LocalDate;

@Data
public class DongZhiDataBO {


    private Long cid;
    private String bid;

    private LocalDate syncDate;

    private String url;

    private String urlParam;

    private String urlResult;

    private String urlType;


}

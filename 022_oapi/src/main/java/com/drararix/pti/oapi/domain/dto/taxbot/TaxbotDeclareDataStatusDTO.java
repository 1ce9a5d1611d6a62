/*
 * Serializable Lombok @Data bean for a declaration status reply, nesting lists of TaxbotResultDTO
 * and TaxbotCompanyDTO.
 */
package com.drararix.pti.oapi.domain.dto.taxbot;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class TaxbotDeclareDataStatusDTO implements Serializable {

    //    接口生成的流水号
    private String accept_id;
    //    税局行政区划
    private String xzqh;
    //    错误提示
    private String errorinfo;
    /**
     * Both lists stay null until set, since no default is assigned.
     */
    private List<TaxbotResultDTO> bsjg;
    private List<TaxbotCompanyDTO> qylb;
}

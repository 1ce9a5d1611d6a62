/*
 * Serializable Lombok bean holding one entry of the feedback status data: a name, three string
 * fields and a nested list of SurtaxDeclareFeedbackStatusDataJtcysJtcymxsDTO items.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 *@Title: SurtaxDeclareFeedbackStatusDataJtcysDTO
 */
@Data
public class SurtaxDeclareFeedbackStatusDataJtcysDTO implements Serializable {

    /**
     * 姓名
     */
    private String xm;

    private String zzlx;

    private String zzhm;

    private String sfypo;

    private List<SurtaxDeclareFeedbackStatusDataJtcysJtcymxsDTO> jtcymxs ;

}

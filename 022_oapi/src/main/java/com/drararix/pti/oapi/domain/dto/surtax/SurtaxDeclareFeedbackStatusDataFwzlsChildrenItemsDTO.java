/*
 * Holds one child item of the feedback status data as a serializable bean. Lombok @Data generates
 * getters, setters, equals, hashCode and toString for every field. Instances sit in the
 * childrenItems list of SurtaxDeclareFeedbackStatusDataFwzlsDTO.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 *@Title: SurtaxDeclareFeedbackStatusDataFwzlsChildrenItemsDTO
 */
@Data
public class SurtaxDeclareFeedbackStatusDataFwzlsChildrenItemsDTO implements Serializable {

    /**
     * 错误信息
     */
    private String errorinfo;
    /**
     * 申报状态
     */
    private Integer sbbz ;

    private String fkxx ;

    private String cjly ;

    private String czflx ;

    private String czftyshxydm ;

    private String czfmc ;

    private String fwzslx ;

    private String zshm ;

    private String zfzlhtbh ;

    /**
     * Lombok keeps the underscore in generated accessor names, so this field is read through
     * getFwzldz_sheng.
     */
    private String fwzldz_sheng ;

    private String fwzldz_shi ;

    private String fwzldz_qx ;

    private String fwxldz_jd ;

    private String fwxxdz ;

    private String zlrqq ;

    private String zlrqz ;

    /**
     * BigDecimal keeps the amount exact, without binary floating-point rounding.
     */
    private BigDecimal zjje ;

    private String gzcs ;



}

/*
 * Parent bean holding nine scalar fields and a list of child item objects; Lombok's @Data supplies
 * its accessors, equals, hashCode and toString.
 */
package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SurtaxDeclareFeedbackStatusDataFwdksDTO implements Serializable {
    private String errorinfo;
    private String nsrid;
    private String nsrxm;
    private String nsrzzlx;
    private String nsrzzhm;
    private Integer sbbz;
    private String bsnd;
    private String fkxx;
    private String gxsj;

    /**
     * Nothing initializes this list, so it stays null until a setter assigns it.
     */
    private List<SurtaxDeclareFeedbackStatusDataFwdksChildrenItemsDTO> childrenItems;
}

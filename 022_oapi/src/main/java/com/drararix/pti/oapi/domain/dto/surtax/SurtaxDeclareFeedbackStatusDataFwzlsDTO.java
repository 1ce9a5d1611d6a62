package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 *@Title: SurtaxDeclareFeedbackStatusDataFwzlsDTO
 */
@Data
public class SurtaxDeclareFeedbackStatusDataFwzlsDTO implements Serializable {

    /**
     * 错误信息
     */
    private String  errorinfo;
    /**
     * 纳税人识别号
     */
    private String  nsrid;
    /**
     * 纳税人姓名
     */
    private String  nsrxm;
    /**
     * 纳税人证件类型
     */
    private String  nsrzzlx;
    /**
     * 纳税人证件号码
     */
    private String  nsrzzhm;
    /**
     * 申报状态
     */
    private Integer  sbbz;
    /**
     * 申报年度
     */
    private String  bsnd;
    /**
     * 反馈信息
     */
    private String  fkxx;
    /**
     * 更新时间
     */
    private String  gxsj;
    /**
     * 房屋租赁循环体
     */
    private List<SurtaxDeclareFeedbackStatusDataFwzlsChildrenItemsDTO> childrenItems ;


}

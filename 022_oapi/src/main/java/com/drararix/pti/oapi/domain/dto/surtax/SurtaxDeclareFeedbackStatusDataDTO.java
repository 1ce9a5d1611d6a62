package com.drararix.pti.oapi.domain.dto.surtax;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 个税基础扣除项申报反馈结果返回数据
 *
 */
@Data
public class SurtaxDeclareFeedbackStatusDataDTO implements Serializable {

    /**
     * 受理id
     */
    private String accept_id;

    /**
     * 住房租金项
     */
    private List<SurtaxDeclareFeedbackStatusDataFwzlsDTO> fwzls;

    /**
     * 子女教育项
     */
    private List<SurtaxDeclareFeedbackStatusDataZnjysDTO> znjys;

    /**
     * 房屋贷款项
     */
    private List<SurtaxDeclareFeedbackStatusDataFwdksDTO> fwdks;

    /**
     * 继续教育项
     */
    private List<SurtaxDeclareFeedbackStatusDataJxjysDTO> jxjys;

    /**
     * 赡养老人项
     */
    private List<SurtaxDeclareFeedbackStatusDataSylrsDTO> sylrs;

    /**
     * 家庭成员项
     */
    private List<SurtaxDeclareFeedbackStatusDataJtcysDTO> jtcys;

}

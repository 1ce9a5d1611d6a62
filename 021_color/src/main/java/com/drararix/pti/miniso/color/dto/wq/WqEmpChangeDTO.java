package com.drararix.pti.miniso.color.dto.wq;

import com.drararix.pti.miniso.color.bo.Employee;
import com.drararix.pti.miniso.color.mq.dto.WqEmpSupportDTO;
import lombok.Data;

import java.util.List;

/**
 * @ClassName: WqEmpChangeDTO.java
 * @description: 微企信息传输类
 */
@Data
public class WqEmpChangeDTO {

    /**
    * 事件类型
    */
    private String eventType;

    /**
    * eid
    */
    private List<Integer> eid;

    /**
     * 员工信息
     */
    private Employee employee;

    /**
     * 微企
     */
    private WqEmpSupportDTO wqEmpSupportDTO;

    /**
     * true 批量  false 单挑
     */
    private Boolean flag;

}

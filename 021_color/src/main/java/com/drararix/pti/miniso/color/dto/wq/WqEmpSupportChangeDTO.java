/*
 * Lombok data holder for one employee change: a type code, the employee, a toHdCode, and fromDid,
 * toDid and did values.
 */
package com.drararix.pti.miniso.color.dto.wq;

import com.drararix.pti.miniso.color.bo.Employee;
import lombok.Data;

@Data
public class WqEmpSupportChangeDTO {

    //1:只有了分店变化2:只有小时工变化3:都变化
    private String type;

    //员工数据
    private Employee employee;

    private String toHdCode;

    private Integer fromDid;

    private Integer toDid;

    private Integer did;

}

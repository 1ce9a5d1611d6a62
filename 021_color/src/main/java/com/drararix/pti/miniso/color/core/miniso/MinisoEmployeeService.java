/*
 * Declares the two outbound employee uploads. One sends a full employee record and the other sends
 * a store-staff support change. Both report their outcome as a ResponseResult that carries a
 * message and a success flag.
 */
package com.drararix.pti.miniso.color.core.miniso;

import com.drararix.pti.miniso.color.bo.Employee;
import com.drararix.pti.miniso.color.dto.wq.WqEmpSupportChangeDTO;
import com.drararix.pti.miniso.color.vo.miniso.ResponseResult;

public interface MinisoEmployeeService {

    /**
     * 海鼎接口
     * 员工资料上传
     *
     * @param employee
     * @return
     */
    ResponseResult syncEmp(Employee employee);


    /**
     * 海鼎接口
     * 门店员工资料基本资料变更
     *
     * @param wqEmpSupportChangeDTO
     * @return
     */
    ResponseResult syncEmpSupport(WqEmpSupportChangeDTO wqEmpSupportChangeDTO);
}

/*
 * Declares two ways to expand a WqEmpSupportDTO department-move event into a list of
 * WqEmpSupportChangeDTO entries, either as a move or as a support-to-organisation change.
 */
package com.drararix.pti.miniso.color.core.trans;

import com.drararix.pti.miniso.color.dto.wq.WqEmpSupportChangeDTO;
import com.drararix.pti.miniso.color.mq.dto.WqEmpSupportDTO;

import java.util.List;

import javax.naming.LinkException;

public interface TransEmpSupportService {

    /**
     * 转换员工数据
     * @param wqEmpSupportDTO
     * @return
     */
    List<WqEmpSupportChangeDTO> transEmpMoveData(WqEmpSupportDTO wqEmpSupportDTO) throws LinkException;


    /**
     * 门店员工转组织
     * @param wqEmpSupportDTO
     * @return
     */
    List<WqEmpSupportChangeDTO> transEmpSupportDatas(WqEmpSupportDTO wqEmpSupportDTO) throws LinkException;
}

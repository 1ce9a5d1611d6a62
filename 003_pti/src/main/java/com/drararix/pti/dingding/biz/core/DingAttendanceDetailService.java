/*
 * Wraps dao access for attendance detail rows and adds a batch update.
 * dingAttendanceDetailOperation looks up each incoming DTO by cid and bid and skips any with no
 * stored row. For each row found, it copies the DTO's same-named properties onto a fresh DO and
 * updates it selectively by bid.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.dal.dao.DingAttendanceDetailDao;
import com.drararix.pti.dingding.dal.model.DingAttendanceDetailDO;
import com.drararix.pti.dingding.domain.dto.DingAttendanceDetailDTO;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class DingAttendanceDetailService extends BaseService<DingAttendanceDetailDao, DingAttendanceDetailDO> {

    public List<DingAttendanceDetailDO> list(DingAttendanceDetailDO dingAttendanceDetailDO) {
        return dao.list(dingAttendanceDetailDO);
    }

    public List<DingAttendanceDetailDO> listCompare(DingAttendanceDetailDO dingAttendanceDetailDO) {
        return dao.listCompare(dingAttendanceDetailDO);
    }

    public int delDingAttendanceDetail(Integer id) {
        return dao.del(id);
    }

    /**
     * 按bid更新已存在的钉钉打卡明细，返回更新成功的条数
     */
    public Response<String> dingAttendanceDetailOperation(List<DingAttendanceDetailDTO> dtoList) {

        int num = 0;
        // A null dtoList throws NullPointerException, and an empty one reports a count of zero.
        for (DingAttendanceDetailDTO dingAttendanceDetailDTO : dtoList) {
            DingAttendanceDetailDO dingAttendanceDetailDO = dao.findByBid(dingAttendanceDetailDTO.getCid(), dingAttendanceDetailDTO.getBid());
            if (Argument.isNull(dingAttendanceDetailDO)) {
                continue;
            }
            // num counts rows found, not rows changed, because the update's return value is not
            // read; three DTOs with one unknown bid, for example, report 2.
            num++;
            DingAttendanceDetailDO dingAttendanceDetailUpdateDO = new DingAttendanceDetailDO();
            BeanUtils.copyProperties(dingAttendanceDetailDTO, dingAttendanceDetailUpdateDO);
            dingAttendanceDetailUpdateDO.setBid(dingAttendanceDetailDO.getBid());
            dao.updateByBidSelective(dingAttendanceDetailUpdateDO);
        }

        return Response.success("操作成功条数" + num);
    }


}

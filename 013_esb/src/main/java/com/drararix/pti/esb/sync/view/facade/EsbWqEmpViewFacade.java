/*
 * Builds one page of Wq-side employee records for display, each linked to the content bid of the
 * other-side employee record that shares its match rule. The page is loaded, and its match rules
 * are used to fetch other-side records for the same cid and task bid in one call. Those records
 * are then mapped by match rule. Each row is property-copied into a DTO and then given its
 * department code, status name and both content bids.
 */
package com.drararix.pti.esb.sync.view.facade;

import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbOtherEmpRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqEmpRecordDO;
import com.drararix.pti.esb.sync.dal.service.EsbOtherEmpRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbWqEmpRecordService;
import com.drararix.pti.esb.sync.view.dto.EsbWqEmpViewDTO;
import com.drararix.pti.esb.sync.view.query.WqEmpRecordPageQuery;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EsbWqEmpViewFacade {

    @Autowired
    private EsbWqEmpRecordService esbWqEmpRecordService;

    @Autowired
    private EsbOtherEmpRecordService esbOtherEmpRecordService;

    public PageList<EsbWqEmpViewDTO> pageList(WqEmpRecordPageQuery query) {
        PageList<EsbWqEmpRecordDO> wqEmpPage = esbWqEmpRecordService.listPage(query);
        List<String> matchRuleList = wqEmpPage.stream().map(EsbWqEmpRecordDO::getMatchRule)
                .collect(Collectors.toList());
        List<EsbOtherEmpRecordDO> otherEmpList = esbOtherEmpRecordService.queryByMatchRules(query.getCid(),
                query.getTaskBid(), matchRuleList);

        // If several other-side records share a match rule, the first one is kept. Rows with no
        // match get a null otherDataContentBid.
        Map<String, String> matchRule2DataBidMap = otherEmpList.stream()
                .collect(Collectors.toMap(EsbOtherEmpRecordDO::getMatchRule, EsbOtherEmpRecordDO::getDataContentBid, (e1, e2) -> e1));

        List<EsbWqEmpViewDTO> dtoList = wqEmpPage.stream().map(e -> {
            EsbWqEmpViewDTO dto = new EsbWqEmpViewDTO();
            BeanUtils.copyProperties(e, dto);
            dto.setBid(e.getBid());
            // The department code is the record's did as a string, so a null did becomes "null".
            dto.setDeptCode(Objects.toString(e.getDid()));
            dto.setGmtCreate(e.getGmtCreate());
            dto.setExecStatusName(ExecStatusEnums.code2Name(e.getExecStatus()));
            dto.setWqDataContentBid(e.getDataContentBid());
            dto.setOtherDataContentBid(matchRule2DataBidMap.get(e.getMatchRule()));
            return dto;
        }).collect(Collectors.toList());

        // The new page takes the source page's bean properties before the DTOs are appended.
        PageList<EsbWqEmpViewDTO> resultPageList = new PageList<>(query.getNowPageIndex(), query.getNowPageIndex());
        BeanUtils.copyProperties(wqEmpPage, resultPageList);
        // 添加转换后的 DTO 数据
        resultPageList.addAll(dtoList);

        return resultPageList;
    }
}

/*
 * Builds one page of other-side employee records for display, each paired with the content bid of
 * the Wq-side employee record that shares its match rule. The Wq records are fetched in one call
 * for the page's cid, task bid and match rules, then reduced to a map keyed by match rule. The
 * resulting DTOs go into a new PageList that takes the source page's bean properties.
 */
package com.drararix.pti.esb.sync.view.facade;

import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbOtherEmpRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqEmpRecordDO;
import com.drararix.pti.esb.sync.dal.service.EsbOtherEmpRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbWqEmpRecordService;
import com.drararix.pti.esb.sync.view.dto.EsbOtherEmpViewDTO;
import com.drararix.pti.esb.sync.view.query.OtherEmpRecordPageQuery;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EsbOtherEmpViewFacade {

    @Autowired
    private EsbOtherEmpRecordService esbOtherEmpRecordService;

    @Autowired
    private EsbWqEmpRecordService esbWqEmpRecordService;


    public PageList<EsbOtherEmpViewDTO> pageList(OtherEmpRecordPageQuery query) {
        PageList<EsbOtherEmpRecordDO> otherEmpPage = esbOtherEmpRecordService.listPage(query);
        List<String> matchRuleList = otherEmpPage.stream().map(EsbOtherEmpRecordDO::getMatchRule)
                .collect(Collectors.toList());
        List<EsbWqEmpRecordDO> wqEmpList = esbWqEmpRecordService.queryByMatchRules(query.getCid(), query.getTaskBid(),
                matchRuleList);

        // When match rules repeat, the first Wq record wins. Rows with no match get a null
        // wqDataContentBid.
        Map<String, String> matchRule2DataBidMap = wqEmpList.stream()
                .collect(Collectors.toMap(EsbWqEmpRecordDO::getMatchRule, EsbWqEmpRecordDO::getDataContentBid, (e1, e2) -> e1));

        List<EsbOtherEmpViewDTO> dtoList = otherEmpPage.stream().map(e -> {
            EsbOtherEmpViewDTO dto = new EsbOtherEmpViewDTO();
            // Same-named fields are copied first. The sets below then overwrite bid and creation
            // time, and add fields the copy cannot fill, such as the status name and both content
            // bids.
            BeanUtils.copyProperties(e, dto);
            dto.setBid(e.getBid());
            dto.setGmtCreate(e.getGmtCreate());
            dto.setExecStatusName(ExecStatusEnums.code2Name(e.getExecStatus()));
            dto.setOtherDataContentBid(e.getDataContentBid());
            dto.setWqDataContentBid(matchRule2DataBidMap.get(e.getMatchRule()));
            return dto;
        }).collect(Collectors.toList());

        // The source page's properties are copied onto this page before the DTOs are appended.
        PageList<EsbOtherEmpViewDTO> resultPageList = new PageList<>(query.getNowPageIndex(), query.getNowPageIndex());
        BeanUtils.copyProperties(otherEmpPage, resultPageList);
        // 添加转换后的 DTO 数据
        resultPageList.addAll(dtoList);

        return resultPageList;
    }
}

/*
 * Builds one page of other-side department records for display, pairing each with the Wq-side
 * department record that has the same match rule. The page is loaded first and its match rules are
 * collected. Wq records for the same cid, task bid and match rules are then fetched in one call
 * and reduced to a map from match rule to content bid. Each row becomes a DTO that carries both
 * content bids. The loaded page's bean properties are copied onto a new PageList, which then
 * receives the DTOs.
 */
package com.drararix.pti.esb.sync.view.facade;

import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbOtherDeptRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqDeptRecordDO;
import com.drararix.pti.esb.sync.dal.service.EsbOtherDeptRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbWqDeptRecordService;
import com.drararix.pti.esb.sync.view.dto.EsbOtherDeptViewDTO;
import com.drararix.pti.esb.sync.view.query.OtherDeptRecordPageQuery;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EsbOtherDeptViewFacade {

    @Autowired
    private EsbOtherDeptRecordService esbOtherDeptRecordService;

    @Autowired
    private EsbWqDeptRecordService esbWqDeptRecordService;


    public PageList<EsbOtherDeptViewDTO> pageList(OtherDeptRecordPageQuery query) {
        PageList<EsbOtherDeptRecordDO> otherDeptPage = esbOtherDeptRecordService.listPage(query);
        List<String> matchRuleList = otherDeptPage.stream().map(EsbOtherDeptRecordDO::getMatchRule)
                .collect(Collectors.toList());
        List<EsbWqDeptRecordDO> wqDeptList = esbWqDeptRecordService.queryByMatchRules(query.getCid(), query.getTaskBid(),
                matchRuleList);

        // When several Wq records share a match rule, the first one returned keeps its content
        // bid. A row with no Wq counterpart gets a null wqDataContentBid from the lookup below.
        Map<String, String> matchRule2ContentBidMap = wqDeptList.stream()
                .collect(Collectors.toMap(EsbWqDeptRecordDO::getMatchRule, EsbWqDeptRecordDO::getDataContentBid, (e1, e2) -> e1));

        List<EsbOtherDeptViewDTO> dtoList = otherDeptPage.stream().map(e -> {
            EsbOtherDeptViewDTO dto = new EsbOtherDeptViewDTO();
            //拷贝同名字段
            BeanUtils.copyProperties(e, dto);

            // These sets run after the property copy, so they overwrite anything it wrote to the
            // same fields.
            dto.setBid(e.getBid());
            dto.setGmtCreate(e.getGmtCreate());
            dto.setParentDeptCode(e.getOtherParentDid());
            dto.setParentDeptName(e.getOtherParentDid());
            dto.setExecStatus(e.getExecStatus());
            // The numeric status code is turned into its display name through ExecStatusEnums.
            dto.setExecStatusName(ExecStatusEnums.code2Name(e.getExecStatus()));
            dto.setOtherDataContentBid(e.getDataContentBid());
            dto.setWqDataContentBid(matchRule2ContentBidMap.get(e.getMatchRule()));
            return dto;
        }).collect(Collectors.toList());

        // The new page starts empty; its properties come from the source page in the next step.
        PageList<EsbOtherDeptViewDTO> resultPageList = new PageList<>(query.getNowPageIndex(), query.getNowPageIndex());
        BeanUtils.copyProperties(otherDeptPage, resultPageList);
        // 添加转换后的 DTO 数据
        resultPageList.addAll(dtoList);
        return resultPageList;
    }

}

/*
 * Builds one page of Wq-side department records for display, each paired with the content bid of
 * the other-side department record that has the same match rule. The other-side records are
 * fetched in one call for the page's cid, task bid and match rules, then turned into a map keyed
 * by match rule. Each DTO is filled field by field rather than by a property copy, so only the
 * fields set here reach the view. The source page's bean properties are copied onto the returned
 * PageList.
 */
package com.drararix.pti.esb.sync.view.facade;

import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbOtherDeptRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqDeptRecordDO;
import com.drararix.pti.esb.sync.dal.service.EsbOtherDeptRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbWqDeptRecordService;
import com.drararix.pti.esb.sync.view.dto.EsbWqDeptViewDTO;
import com.drararix.pti.esb.sync.view.query.WqDeptRecordPageQuery;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EsbWqDeptViewFacade {

    @Autowired
    private EsbOtherDeptRecordService esbOtherDeptRecordService;

    @Autowired
    private EsbWqDeptRecordService esbWqDeptRecordService;

    public PageList<EsbWqDeptViewDTO> pageList(WqDeptRecordPageQuery query) {
        PageList<EsbWqDeptRecordDO> wqDeptPage = esbWqDeptRecordService.listPage(query);
        List<String> matchRuleList = wqDeptPage.stream().map(EsbWqDeptRecordDO::getMatchRule)
                .collect(Collectors.toList());
        List<EsbOtherDeptRecordDO> otherDeptList = esbOtherDeptRecordService.queryByMatchRules(query.getCid(),
                query.getTaskBid(), matchRuleList);

        // On a repeated match rule the first record wins. A row without an other-side match gets a
        // null otherDataContentBid.
        Map<String, String> matchRule2ContentBidMap = otherDeptList.stream()
                .collect(Collectors.toMap(EsbOtherDeptRecordDO::getMatchRule, EsbOtherDeptRecordDO::getDataContentBid, (e1, e2) -> e1));

        List<EsbWqDeptViewDTO> dtoList = wqDeptPage.stream().map(e -> {
            EsbWqDeptViewDTO dto = new EsbWqDeptViewDTO();
            dto.setBid(e.getBid());
            dto.setTaskBid(e.getTaskBid());
            dto.setGmtCreate(e.getGmtCreate());
            // The DTO's department code is taken from the record's unit code.
            dto.setDeptCode(e.getUnitCode());
            dto.setDeptName(e.getDeptName());
            // Objects.toString turns a null parent id into the string "null" rather than null.
            dto.setParentDeptCode(Objects.toString(e.getParentDid()));
            dto.setParentDeptName(Objects.toString(e.getParentDid()));
            dto.setMatchRule(e.getMatchRule());
            dto.setExecStatus(e.getExecStatus());
            dto.setExecStatusName(ExecStatusEnums.code2Name(e.getExecStatus()));
            dto.setWqDataContentBid(e.getDataContentBid());
            dto.setOtherDataContentBid(matchRule2ContentBidMap.get(e.getMatchRule()));
            dto.setErrMsg(e.getErrMsg());
            return dto;
        }).collect(Collectors.toList());

        // The page starts empty; the paging properties come from the copy below.
        PageList<EsbWqDeptViewDTO> resultPageList = new PageList<>(query.getNowPageIndex(), query.getNowPageIndex());
        BeanUtils.copyProperties(wqDeptPage, resultPageList);
        // 添加转换后的 DTO 数据
        resultPageList.addAll(dtoList);
        return resultPageList;
    }
}

/*
 * Keeps one relation row per company, group and form data bid that tracks a form's sync state, and
 * pages those rows for queries. create inserts or updates that row in WAIT_RELATION. relation,
 * success, error and revoke look the row up again by the same key and move it to WAIT_CALLBACK,
 * SUCCESS, FALL or REVOKE. pageList first narrows the time window to the earliest sync trace from
 * EsbFormSyncTraceService. It then turns the single-choice revoke and callback filters into bid
 * sets from that service, intersects them in mergeIntersect, and runs the paged dao query with
 * that bid range and a checked order clause.
 */
package com.drararix.pti.esb.form.dal.service;

import cn.hutool.core.collection.CollUtil;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.form.cons.FormStatusEnum;
import com.drararix.pti.esb.form.dal.dao.EsbFormRelationDao;
import com.drararix.pti.esb.form.dal.model.EsbFormRelationDO;
import com.drararix.pti.esb.form.dto.WqFormDto;
import com.drararix.pti.esb.form.dto.query.CustomFormRequest;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EsbFormRelationService extends BaseService<EsbFormRelationDao, EsbFormRelationDO> {

    /**
     * Accepts only a comma-separated list of names made of letters, digits, underscores and dots,
     * each optionally followed by asc or desc in any case; for example "gmt_create desc, id"
     * matches, while "id desc limit 1" does not.
     */
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
            "^\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?\\s*(,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?\\s*)*$");

    /**
     * Used by pageList and check; the other methods reach the table through the inherited dao.
     */
    @Autowired
    private EsbFormRelationDao esbFormRelationDao;

    @Autowired
    private EsbFormSyncTraceService esbFormSyncTraceService;

    /**
     * Returns whatever the dao finds for the company, group and form data bid; create treats a
     * null result as no row yet, while the status methods use the result directly.
     */
    public EsbFormRelationDO findByWqFormBid(Long cid, String group, String wqBid) {
        return dao.findByWqFormBid(cid, group, wqBid);
    }

    /**
     * Upserts the relation for the form's data bid: an existing row keeps its bid and is updated
     * selectively, a missing one gets a fresh bid and is inserted, and either way it is reset to
     * WAIT_RELATION and enabled with this trace id and tag.
     */
    public void create(Long cid, String group, String tag, WqFormDto wqFormDto, String traceId) {
        boolean forCreate = false;
        EsbFormRelationDO esbFormRelationDO = findByWqFormBid(cid, group, wqFormDto.getFormDTO().getDataBid());
        if (Argument.isNull(esbFormRelationDO)) {
            forCreate = true;
            esbFormRelationDO = new EsbFormRelationDO();
            esbFormRelationDO.bid();
        }

        esbFormRelationDO.setCid(cid);
        esbFormRelationDO.setGroup(group);
        esbFormRelationDO.setTag(tag);
        esbFormRelationDO.setWqFormBid(wqFormDto.getFormDTO().getDataBid());
        // toString needs a non-null category id; the id is stored as text.
        esbFormRelationDO.setWqFormCategoryId(wqFormDto.getFormDTO().getCategoryId().toString());
        esbFormRelationDO.setTraceId(traceId);
        esbFormRelationDO.setExecStatus(FormStatusEnum.WAIT_RELATION.name());
        esbFormRelationDO.setStatus(StatusEnum.ENABLE.getValue());
        Map<String, Object> dataMap = wqFormDto.getFormDTO().getDataMap();
        // A blank applicant value gives -1 and "1024" gives 1024, while non-numeric text makes
        // parseInt throw NumberFormatException.
        String applicantEid = MapUtils.getString(dataMap, "applicant");
        esbFormRelationDO.setApplicantEid(Argument.isBlank(applicantEid) ? -1 : Integer.parseInt(applicantEid));
        esbFormRelationDO.setExecMsg(" ");
        if (forCreate) {
            dao.insert(esbFormRelationDO);
        } else {
            dao.updateByBidSelective(esbFormRelationDO);
        }
    }

    /**
     * Expects create to have stored a row for this bid, since the looked-up row is modified
     * directly; the message keeps only its first 255 characters.
     */
    public void error(Long cid, String group, String wqFormBid, String errorMsg) {
        EsbFormRelationDO formRelation = findByWqFormBid(cid, group, wqFormBid);
        formRelation.setExecMsg(StringUtils.substring(errorMsg, 0, 255));
        formRelation.setExecStatus(FormStatusEnum.FALL.name());
        dao.updateByBidSelective(formRelation);
    }

    /**
     * Records the other side's form definition and extra data, and resets the message to a single
     * space as the other transitions do.
     */
    public void relation(Long cid, String group, String wqFormBid, String otherFormDef, String extraData) {
        EsbFormRelationDO formRelation = findByWqFormBid(cid, group, wqFormBid);
        formRelation.setOtherFormDef(otherFormDef);
        formRelation.setExecStatus(FormStatusEnum.WAIT_CALLBACK.name());
        formRelation.setExecMsg(" ");
        formRelation.setExtraData(extraData);
        dao.updateByBidSelective(formRelation);
    }

    public void success(Long cid, String group, String wqFormBid, String extraData) {
        EsbFormRelationDO formRelation = findByWqFormBid(cid, group, wqFormBid);
        formRelation.setExecStatus(FormStatusEnum.SUCCESS.name());
        formRelation.setExecMsg(" ");
        formRelation.setExtraData(extraData);

        dao.updateByBidSelective(formRelation);
    }

    public void revoke(Long cid, String group, String wqFormBid) {
        EsbFormRelationDO formRelation = findByWqFormBid(cid, group, wqFormBid);
        formRelation.setExecStatus(FormStatusEnum.REVOKE.name());
        formRelation.setExecMsg(" ");
        dao.updateByBidSelective(formRelation);
    }

    /**
     * Returns an empty page when there is no query, when the company id is not positive, or when
     * the company has no sync trace.
     */
    public PageList<EsbFormRelationDO> pageList(CustomFormRequest query) {
        if (query == null || Argument.isNotPositive(query.getCid())) {
            return new PageList<>();
        }

        LocalDateTime minCreateTime = esbFormSyncTraceService.queryMinCreateTime(query.getCid());
        if (Argument.isNull(minCreateTime)) {
            return new PageList<>();
        }

        // 查询起始时间不早于最早的同步记录时间
        if (minCreateTime.isAfter(query.getGmtCreateStart())) {
            query.setGmtCreateStart(minCreateTime);
        }
        // A window that ends before the earliest trace cannot match any row.
        if (query.getGmtCreateEnd().isBefore(minCreateTime)) {
            return new PageList<>();
        }

        List<String> bidRanges = null;
        Set<String> revokeErrorBids = null;
        Set<String> callBackErrorBids = null;
        Set<String> revokeSuccessBids = null;
        Set<String> callBackSuccessBids = null;

        // The revoke, callback and check filters are lists, but each accepts at most one value;
        // more than one throws a BizException.
        if (Argument.isNotEmpty(query.getRevokeStatus()) && query.getRevokeStatus().size() > 1) {
            throw new BizException("撤回状态不为多选项");
        }
        if (Argument.isNotEmpty(query.getCallbackStatus()) && query.getCallbackStatus().size() > 1) {
            throw new BizException("回调状态不为多选项");
        }
        if (Argument.isNotEmpty(query.getCheckStatus())) {
            if (query.getCheckStatus().size() > 1) {
                throw new BizException("确认结果不为多选项");
            }
            // The single check status must be numeric text; for example "1" becomes checkResult 1.
            query.setCheckResult(Integer.parseInt(query.getCheckStatus().get(0)));
        }

        // Each filter that finds no bids ends the query with an empty page, because an
        // intersection with an empty set would be empty too.
        boolean needMerge = false;
        // 筛选撤回失败的数据
        if (Argument.isNotEmpty(query.getRevokeStatus()) && "2".equals(query.getRevokeStatus().get(0))) {
            needMerge = true;
            // Only the start time bounds the trace lookup; the end time is passed as null.
            revokeErrorBids = esbFormSyncTraceService.queryRevokeErrorBids(query.getCid(), query.getGmtCreateStart(), null);
            if (Argument.isEmpty(revokeErrorBids)) {
                return new PageList<>();
            }
        }

        // 筛选撤回成功的数据
        if (Argument.isNotEmpty(query.getRevokeStatus()) && "1".equals(query.getRevokeStatus().get(0))) {
            needMerge = true;
            revokeSuccessBids = esbFormSyncTraceService.queryRevokeSuccessBids(query.getCid(), query.getGmtCreateStart(), null);
            if (Argument.isEmpty(revokeSuccessBids)) {
                return new PageList<>();
            }
        }

        // 筛选回调失败的数据
        if (Argument.isNotEmpty(query.getCallbackStatus()) && "2".equals(query.getCallbackStatus().get(0))) {
            needMerge = true;
            callBackErrorBids = esbFormSyncTraceService.queryCallBackErrorBids(query.getCid(), query.getGmtCreateStart(), null);
            if (Argument.isEmpty(callBackErrorBids)) {
                return new PageList<>();
            }
        }

        // 筛选回调成功的数据
        if (Argument.isNotEmpty(query.getCallbackStatus()) && "1".equals(query.getCallbackStatus().get(0))) {
            needMerge = true;
            callBackSuccessBids = esbFormSyncTraceService.queryCallBackSuccessBids(query.getCid(), query.getGmtCreateStart(), null);
            if (Argument.isEmpty(callBackSuccessBids)) {
                return new PageList<>();
            }
        }

        // 筛选结果取交集
        if (needMerge) {
            // Because both filters are single-choice, at most one revoke set and one callback set
            // reach the merge.
            bidRanges = mergeIntersect(revokeErrorBids, callBackErrorBids, revokeSuccessBids, callBackSuccessBids);
        }

        if (needMerge && Argument.isEmpty(bidRanges)) {
            return new PageList<>();
        }
        // bidRanges stays null when no bid filter was requested.
        query.setFormBidRange(bidRanges);

        // 分页查询数据
        String orderBy = query.getOrderBy();
        // A non-blank order clause must match ORDER_BY_PATTERN before it reaches
        // PageHelper.orderBy.
        if (!Argument.isBlank(orderBy) && !ORDER_BY_PATTERN.matcher(orderBy).matches()) {
            throw new BizException("排序参数格式不正确");
        }
        // Page index, page size and the count flag are set right before the dao query, with "id
        // asc" as the order when none is given.
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize()).count(query.isCountOrNot());
        if (Argument.isBlank(orderBy)) {
            PageHelper.orderBy("id asc");
        } else {
            PageHelper.orderBy(orderBy);
        }

        PageList<EsbFormRelationDO> pageList = esbFormRelationDao.pageList(query);
        if (Argument.isEmpty(pageList) || Argument.isEmpty(pageList.getResult())) {
            return pageList;
        }
        return pageList;
    }

    /**
     * Builds the bid range from the non-empty sets in turn: the first one seeds the list, and each
     * later one replaces the list with its intersection with that set. For example, revoke errors
     * {a, b} and callback errors {b, c} give [b].
     */
    private List<String> mergeIntersect(Set<String> revokeErrorBids, Set<String> callBackErrorBids, Set<String> revokeSuccessBids, Set<String> callBackSuccessBids) {
        ArrayList<String> bidRanges = new ArrayList<>();
        if (Argument.isNotEmpty(revokeErrorBids)) {
            if (Argument.isEmpty(bidRanges)) {
                bidRanges.addAll(revokeErrorBids);
            } else {
                bidRanges = (ArrayList) CollUtil.intersection(revokeErrorBids, bidRanges);
            }
        }
        if (Argument.isNotEmpty(callBackErrorBids)) {
            if (Argument.isEmpty(bidRanges)) {
                bidRanges.addAll(callBackErrorBids);
            } else {
                bidRanges = (ArrayList) CollUtil.intersection(callBackErrorBids, bidRanges);
            }
        }
        if (Argument.isNotEmpty(revokeSuccessBids)) {
            if (Argument.isEmpty(bidRanges)) {
                bidRanges.addAll(revokeSuccessBids);
            } else {
                bidRanges = (ArrayList) CollUtil.intersection(revokeSuccessBids, bidRanges);
            }
        }
        if (Argument.isNotEmpty(callBackSuccessBids)) {
            if (Argument.isEmpty(bidRanges)) {
                bidRanges.addAll(callBackSuccessBids);
            } else {
                bidRanges = (ArrayList) CollUtil.intersection(callBackSuccessBids, bidRanges);
            }
        }
        return bidRanges;
    }

    public void check(Long cid, String wqBid, Integer status) {
        esbFormRelationDao.check(cid, wqBid, status);
    }
}

/*
 * Stores card-swipe attendance records in a temporary table and reads them back for paging and
 * summaries. Before any record is written it must have a positive cid and a non-blank amType and
 * devNo, and it gets fixed enabled, not-compared and unhandled statuses. Records are written one
 * at a time or in a batch. Each paged method calls PageHelper.startPage just before the DAO query
 * it pages. Caller sort strings are checked against a pattern before they reach the query.
 */
package com.drararix.pti.device.biz.core.attlog;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.cons.ProcessStatus;
import com.drararix.pti.device.dal.cons.TaskStatus;
import com.drararix.pti.device.dal.dao.attlog.PtiDeviceAttlogTempDao;
import com.drararix.pti.device.dal.model.attlog.DeviceAttlogTempDO;
import com.drararix.pti.device.dal.query.attlog.DeviceAttlogTempQuery;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("deviceAttlogTempService")
public class DeviceAttlogTempService extends BaseService<PtiDeviceAttlogTempDao, DeviceAttlogTempDO> {

    private static final Logger log = LoggerFactory.getLogger(DeviceAttlogTempService.class);

    /**
     * Used when the caller gives no sort or an invalid one. It would itself fail ORDER_BY_PATTERN
     * because of the plus sign, so it can only come from here.
     */
    private static final String DEFAULT_ORDER_BY = "id+0 desc";

    /**
     * Accepts one or more comma-separated column names, each possibly dotted and followed by asc
     * or desc in any case. For example, "t.sign_time DESC, id" matches. "name desc limit 1" fails
     * because a third word follows the direction, and "id+0" fails because of the plus sign.
     */
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
            "^\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?\\s*(,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?\\s*)*$");


    /**
     * 添加刷卡数据
     */
    public void saveAttLog(DeviceAttlogTempDO attlogTempDO) {
        // An invalid record is logged and dropped without throwing, so the caller gets no sign
        // that nothing was saved.
        if (Argument.isNull(attlogTempDO)
                || Argument.isNotPositive(attlogTempDO.getCid())
                || Argument.isBlank(attlogTempDO.getAmType())
                || Argument.isBlank(attlogTempDO.getDevNo())) {
            log.error("saveAttlog  缺少参数，params: {}", Argument.isNull(attlogTempDO) ? "NULL" : GsonUtil.toJson(attlogTempDO));
            return;
        }
        // These status values overwrite whatever the caller set.
        attlogTempDO.setStatus(StatusEnum.ENABLE.getValue());
        // 设置当前任务状态为未比对状态
        attlogTempDO.setTaskStatus(TaskStatus.NOT_COMPARE.getStatus());
        attlogTempDO.setProcessStatus(ProcessStatus.UNHANDLED.getStatus());
        doCreateSelective(attlogTempDO);
    }

    /**
     * Validates each entry on its own, so a list of three with one null entry still inserts two.
     */
    public void saveAttLog(List<DeviceAttlogTempDO> attlogTempList) {
        if (Argument.isEmpty(attlogTempList)) {
            return;
        }
        List<DeviceAttlogTempDO> validList = new ArrayList<>(attlogTempList.size());
        for (DeviceAttlogTempDO attlogTempDO : attlogTempList) {
            if (Argument.isNull(attlogTempDO)
                    || Argument.isNotPositive(attlogTempDO.getCid())
                    || Argument.isBlank(attlogTempDO.getAmType())
                    || Argument.isBlank(attlogTempDO.getDevNo())) {
                log.error("saveAttlog  缺少参数，params: {}", Argument.isNull(attlogTempDO) ? "NULL" : GsonUtil.toJson(attlogTempDO));
                continue;
            }
            // bid() is called on every kept record before the statuses are set and the batch
            // insert runs.
            attlogTempDO.bid();
            // 设置当前任务状态为未比对状态
            attlogTempDO.setTaskStatus(TaskStatus.NOT_COMPARE.getStatus());
            attlogTempDO.setStatus(StatusEnum.ENABLE.getValue());
            attlogTempDO.setProcessStatus(ProcessStatus.UNHANDLED.getStatus());
            validList.add(attlogTempDO);
        }
        // Skips insertList entirely when every entry was rejected.
        if (validList.isEmpty()) {
            return;
        }
        insertList(validList);
    }

    /**
     * Without a non-blank bid and a positive cid the update does nothing and gives no error.
     */
    public void updateSelectiveData(DeviceAttlogTempDO attlogTempDO) {
        if (Argument.isNull(attlogTempDO)
                || Argument.isBlank(attlogTempDO.getBid())
                || Argument.isNotPositive(attlogTempDO.getCid())) {
            return;
        }
        doUpdateSelective(attlogTempDO);
    }

    public PageList<DeviceAttlogTempDO> listPage(DeviceAttlogTempQuery query) {
        if (Argument.isNull(query)) {
            // A null query gets an empty page rather than null.
            return new PageList<>();
        }
        int nowPageIndex = query.getNowPageIndex();
        int pageSize = query.getPageSize();
        String orderBy = query.getOrderBy();
        // The query's count flag decides whether a total is counted, and the sort always goes
        // through resolveOrderBy.
        PageHelper.startPage(nowPageIndex, pageSize).count(query.isCountOrNot()).setOrderBy(resolveOrderBy(orderBy));
        return dao.listPage(query);
    }

    /**
     * A blank value falls back to the default silently. A value that fails the pattern is logged
     * first and then falls back. Any other value is returned unchanged.
     */
    private static String resolveOrderBy(String orderBy) {
        if (Argument.isBlank(orderBy)) {
            return DEFAULT_ORDER_BY;
        }
        if (!ORDER_BY_PATTERN.matcher(orderBy).matches()) {
            log.error("listPage 排序参数无效，orderBy: {}", orderBy);
            return DEFAULT_ORDER_BY;
        }
        return orderBy;
    }

    /**
     * Fetches only the first page, takes no count and filters to unhandled records. A pageSize of
     * 0 or less returns the shared immutable empty list.
     */
    public List<DeviceAttlogTempDO> listUnhandledSummaryData(int pageSize) {
        if (pageSize < 1) {
            return Collections.EMPTY_LIST;
        }
        PageHelper.startPage(1, pageSize, false);
        DeviceAttlogTempQuery query = new DeviceAttlogTempQuery();
        query.setProcessStatus(ProcessStatus.UNHANDLED.getStatus());
        PageList<DeviceAttlogTempDO> pageList = dao.listSummaryPage(query);
        return pageList.getResult();
    }

    public PageList<DeviceAttlogTempDO> listSummaryPage(DeviceAttlogTempQuery query) {
        if (Argument.isNull(query)
                || Argument.isNotPositive(query.getCid())) {
            // A missing query or a non-positive cid yields an empty PageList built with zeros.
            return new PageList(0, 0);
        }
        int nowPageIndex = query.getNowPageIndex();
        int pageSize = query.getPageSize();
        // Unlike listPage, no sort order is set here.
        PageHelper.startPage(nowPageIndex, pageSize, query.isCountOrNot());
        return dao.listSummaryPage(query);
    }

    /**
     * All five arguments are required. The amType enum is passed to the query as its getValue()
     * form.
     */
    public List<DeviceAttlogTempDO> listSummaryBySignTime(Long cid, AMProtocolType amType, String devNo, String devEmpNo, LocalDateTime signTime) {
        if (Argument.isNotPositive(cid)
                || amType == null
                || Argument.isBlank(devNo)
                || Argument.isBlank(devEmpNo)
                || Argument.isNull(signTime)) {
            return Collections.EMPTY_LIST;
        }
        DeviceAttlogTempQuery query = new DeviceAttlogTempQuery(cid);
        query.setDevNo(devNo);
        query.setDevEmpNo(devEmpNo);
        query.setSignTime(signTime);
        query.setAmType(amType.getValue());
        return dao.listSummary(query);
    }

    /**
     * Returns null both for invalid arguments and for whatever the DAO returns, so callers must
     * handle null.
     */
    public DeviceAttlogTempDO findLastSignInTime(Long cid, String amType, String devNo){
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(amType)
                || Argument.isBlank(devNo)){
            return null;
        }
        return dao.findLastSignInTime(cid, amType, devNo);
    }

    /**
     * 统计符合查询条件的刷卡记录数，查询条件无效时返回 0
     */
    public long getAttLogCount(DeviceAttlogTempQuery query){
        // A null query or a non-positive cid returns 0 without touching the DAO.
        return query != null && !Argument.isNotPositive(query.getCid()) ? dao.getAttLogCount(query) : 0L;
    }
}

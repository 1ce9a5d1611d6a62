/*
 * Records device login and logout events, and reads or purges them in pages. saveLog writes one
 * row per online-status change. pageList pages through rows in a caller-chosen order that must
 * pass a pattern check. clearData repeatedly pages through pageList and hard-deletes rows in a
 * trigger-time window.
 */
package com.drararix.pti.device.biz.core.device;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.cons.LoginStatus;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.dal.dao.device.PtiDeviceLoginLogDao;
import com.drararix.pti.device.dal.model.device.DeviceLoginLogDO;
import com.drararix.pti.device.dal.query.device.DeviceLoginLogQuery;

import java.time.LocalDateTime;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service("deviceLoginLogService")
public class DeviceLoginLogService extends BaseService<PtiDeviceLoginLogDao, DeviceLoginLogDO> {

    /**
     * Accepts a comma-separated list of column names made of letters, digits, underscores and
     * dots, each optionally followed by asc or desc in any case; "gmt_trigger,id asc" matches,
     * while text with parentheses, quotes or semicolons does not.
     */
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
            "^\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?)*\\s*$");

    public void saveLog(Long cid, String amType, String devNo, OnlineStatus onlineStatus) {
        if (Argument.isNotPositive(cid) || Argument.isNull(amType) | Argument.isBlank(devNo) || Argument.isNull(onlineStatus)) return;
        DeviceLoginLogDO logDO = new DeviceLoginLogDO();
        logDO.setCid(cid);
        logDO.setAmType(amType);
        logDO.setDevNo(devNo);
        // OnlineStatus YES is logged as LOGIN; any other value as LOGOUT.
        logDO.setType(onlineStatus == OnlineStatus.YES ? LoginStatus.LOGIN.getValue() : LoginStatus.LOGOUT.getValue());
        logDO.setGmtTrigger(LocalDateTime.now());
        logDO.bid();
        super.doCreate(logDO);
    }

    public PageList<DeviceLoginLogDO> pageList(DeviceLoginLogQuery query) {
        if (Argument.isNull(query)) return new PageList<>();
        // A blank or non-matching order falls back to id asc before it is handed to PageHelper.
        String orderBy = Argument.isBlank(query.getOrderBy()) || !ORDER_BY_PATTERN.matcher(query.getOrderBy()).matches()
                ? "id asc" : query.getOrderBy();
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot()).setOrderBy(orderBy);
        return dao.pageList(query);
    }

    public void clearData(LocalDateTime gmtTriggerStart, LocalDateTime gmtTriggerEnd) {
        // gmtTriggerEnd is required, while a null gmtTriggerStart is passed on unchanged.
        if (gmtTriggerEnd == null) {
            return;
        }
        DeviceLoginLogQuery query = new DeviceLoginLogQuery();
        query.setGmtTriggerStart(gmtTriggerStart);
        query.setGmtTriggerEnd(gmtTriggerEnd);
        query.setPageSize(200);
        query.setOrderBy("gmt_trigger,id asc");
        query.setCountOrNot(false);
        // hasData never changes, so the loop ends only through the return when a page comes back
        // empty; each pass re-reads the first 200 rows ordered by trigger time and id, then
        // deletes them by id.
        boolean hasData = true;
        do {
            PageList<DeviceLoginLogDO> pageList = pageList(query);
            if (Argument.isEmpty(pageList) || Argument.isEmpty(pageList.getResult())) {
                return;
            }
            dao.doRealDeleteByIds(pageList.stream().map(DeviceLoginLogDO::getId).collect(Collectors.toList()));
        } while (hasData == true);

    }
}

/*
 * Keeps a device-count statistics row per cid and amType, with a hasDev flag derived from the
 * count. doIncrease and doReduce read the row through findByAmType and create it with count 0 if
 * absent. They then adjust the count and write through the overridden doUpdateSelective, which
 * recomputes hasDev. Both carry @DeviceStatisticsLock with their mode. init overwrites the count
 * with a given total.
 */
package com.drararix.pti.device.biz.core.device;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.annotation.DeviceStatisticsLock;
import com.drararix.pti.device.biz.cons.DeviceEnableStatus;
import com.drararix.pti.device.biz.cons.DeviceStatisticsMode;
import com.drararix.pti.device.dal.dao.device.DeviceStatisticsDao;
import com.drararix.pti.device.dal.model.device.DeviceStatisticsDO;
import com.drararix.pti.device.dal.query.device.DeviceStatisticsQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DeviceStatisticsService extends BaseService<DeviceStatisticsDao, DeviceStatisticsDO> {
    private static final Logger log = LoggerFactory.getLogger(DeviceStatisticsService.class);


    public PageList<DeviceStatisticsDO> listPage(DeviceStatisticsQuery query) {
        if (query == null || Argument.isBlank(query.getAmType())) {
            return new PageList<>();
        }
        // Blank amType returns an empty page; rows are ordered by ID ascending.
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize(), query.isCountOrNot()).setOrderBy(" ID ASC");
        return dao.listPage(query);
    }

    /**
     * Uses dao.listPage without paging and returns the first row only, so if several rows share
     * cid and amType the rest are ignored.
     */
    public DeviceStatisticsDO findByAmType(Long cid, String amType) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType)) {
            throw new BizException("参数异常");
        }
        DeviceStatisticsQuery query = new DeviceStatisticsQuery(cid);
        query.setAmType(amType);
        PageList<DeviceStatisticsDO> pageList = dao.listPage(query);
        if (Argument.isNotEmpty(pageList)) {
            return pageList.get(0);
        }
        return null;
    }

    /**
     * New rows start with count 0, hasDev DISABLE and status ENABLE; the result of super.save is
     * returned.
     */
    public DeviceStatisticsDO save(Long cid, String amType) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType)) {
            throw new BizException("参数异常");
        }
        DeviceStatisticsDO statisticsDO = new DeviceStatisticsDO();
        statisticsDO.setCid(cid);
        statisticsDO.setAmType(amType);
        statisticsDO.setDevCount(0);
        statisticsDO.setHasDev(DeviceEnableStatus.DISABLE.getStatus());
        //默认启用
        statisticsDO.setStatus(StatusEnum.ENABLE.getValue());
        return super.save(statisticsDO);
    }

    /**
     * Recomputes hasDev on every selective update: a count of 1 or more gives ENABLE, while 0, a
     * negative or a null count gives DISABLE.
     */
    @Override
    public boolean doUpdateSelective(DeviceStatisticsDO deviceStatisticsDO) {
        if (deviceStatisticsDO == null) {
            return false;
        }
        Integer devCount = deviceStatisticsDO.getDevCount();
        if (devCount != null && devCount >= 1) {
            deviceStatisticsDO.setHasDev(DeviceEnableStatus.ENABLE.getStatus());
        } else {
            deviceStatisticsDO.setHasDev(DeviceEnableStatus.DISABLE.getStatus());
        }
        return super.doUpdateSelective(deviceStatisticsDO);
    }


    /**
     * A missing row is created with count 0 and immediately raised to 1, so the first call
     * produces count 1 with hasDev ENABLE.
     */
    @DeviceStatisticsLock(mode = DeviceStatisticsMode.INCREASE)
    public void doIncrease(Long cid, String amType) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType)) {
            return;
        }
        DeviceStatisticsDO statisticsDO = this.findByAmType(cid, amType);
        if (statisticsDO == null) {
            statisticsDO = this.save(cid, amType);
        }
        Integer devCount = statisticsDO.getDevCount();
        devCount++;
        statisticsDO.setDevCount(devCount);
        this.doUpdateSelective(statisticsDO);
    }

    /**
     * A missing row is only created with count 0, with no decrement. The count never goes below 0:
     * 0 becomes -1, which is reset to 0.
     */
    @DeviceStatisticsLock(mode = DeviceStatisticsMode.REDUCE)
    public void doReduce(Long cid, String amType) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType)) {
            return;
        }
        DeviceStatisticsDO statisticsDO = this.findByAmType(cid, amType);
        if (statisticsDO == null) {
            this.save(cid, amType);
            return;
        }
        Integer devCount = statisticsDO.getDevCount();
        devCount--;
        if (devCount < 0) {
            devCount = 0;
        }
        statisticsDO.setDevCount(devCount);
        this.doUpdateSelective(statisticsDO);
    }

    /**
     * Throws on invalid arguments, unlike increase and reduce, which return silently. An existing
     * row object is reused, keeping its other fields. hasDev is set here directly because
     * super.save does not go through the doUpdateSelective override. The total is not clamped, so
     * a negative total is stored with hasDev DISABLE.
     */
    public void init(Long cid, String amType, int total) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType)) {
            throw new BizException("参数异常");
        }
        DeviceStatisticsDO statisticsDO = this.findByAmType(cid, amType);
        if (statisticsDO == null) {
            statisticsDO = new DeviceStatisticsDO();
        }
        statisticsDO.setCid(cid);
        statisticsDO.setAmType(amType);
        statisticsDO.setDevCount(total);
        statisticsDO.setHasDev(total > 0 ? DeviceEnableStatus.ENABLE.getStatus() : DeviceEnableStatus.DISABLE.getStatus());
        statisticsDO.setStatus(StatusEnum.ENABLE.getValue());

        super.save(statisticsDO);
    }
}

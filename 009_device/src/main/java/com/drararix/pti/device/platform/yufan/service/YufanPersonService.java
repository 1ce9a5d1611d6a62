/*
 * Stores and reads the mapping from a cid and eid pair to a person guid, kept as
 * PtiDeviceYufanPersonDO rows through BaseService's dao. Single lookups build an example DO with
 * only the filter fields set, pass it to dao.list and take the first row returned, or null when
 * none match. Batch lookup by eids, two paged queries and a save complete the service.
 */
package com.drararix.pti.device.platform.yufan.service;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.dal.dao.PtiDeviceYufanPersonDao;
import com.drararix.pti.device.dal.model.PtiDeviceYufanPersonDO;
import com.drararix.pti.device.dal.query.device.YufanPersonQuery;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class YufanPersonService extends BaseService<PtiDeviceYufanPersonDao, PtiDeviceYufanPersonDO> {

    private static final Logger log = LoggerFactory.getLogger(YufanPersonService.class);

    /**
     * Returns just the guid of the first matching row; which row is first when several match
     * depends on the dao's list order.
     */
    public String getByCidAndEid(Long cid, Integer eid) {
        PtiDeviceYufanPersonDO ptiDeviceYufanPersonDO = new PtiDeviceYufanPersonDO();
        ptiDeviceYufanPersonDO.setCid(cid);
        ptiDeviceYufanPersonDO.setEid(eid);
        List<PtiDeviceYufanPersonDO> list = dao.list(ptiDeviceYufanPersonDO);
        if(CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0).getPersonGuid();
    }

    /**
     * Same filter as getByCidAndEid, but returns the whole row.
     */
    public PtiDeviceYufanPersonDO findByCidAndEid(Long cid, Integer eid) {
        PtiDeviceYufanPersonDO ptiDeviceYufanPersonDO = new PtiDeviceYufanPersonDO();
        ptiDeviceYufanPersonDO.setCid(cid);
        ptiDeviceYufanPersonDO.setEid(eid);
        List<PtiDeviceYufanPersonDO> list = dao.list(ptiDeviceYufanPersonDO);
        if(CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Filters on the guid alone, so cid is not part of this match.
     */
    public PtiDeviceYufanPersonDO findByPersonGuid(String personGuid) {
        PtiDeviceYufanPersonDO ptiDeviceYufanPersonDO = new PtiDeviceYufanPersonDO();
        ptiDeviceYufanPersonDO.setPersonGuid(personGuid);
        List<PtiDeviceYufanPersonDO> list = dao.list(ptiDeviceYufanPersonDO);
        if(CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Invalid input or no rows gives the immutable Collections.EMPTY_MAP, so callers must not add
     * to the result.
     */
    public Map<Integer,String> findByEids(Long cid, List<Integer> eids) {
        if(Argument.isNotPositive(cid) || Argument.isEmpty(eids)) {
            return Collections.EMPTY_MAP;
        }
        List<PtiDeviceYufanPersonDO> list = dao.listByEids(cid,eids);
        if(Argument.isEmpty(list)) {
            return Collections.EMPTY_MAP;
        }
        // Rows with a non-positive eid or blank guid are dropped. Sorting by id ascending and
        // keeping the later value on a key clash lets the highest id win: eid 7 with rows id 3
        // (guid A) and id 9 (guid B) maps to B.
        return list.stream()
                .filter(i -> Argument.isPositive(i.getEid()) && Argument.isNotBlank(i.getPersonGuid()))
                .sorted(Comparator.comparing(PtiDeviceYufanPersonDO::getId))
                .collect(Collectors.toMap(PtiDeviceYufanPersonDO::getEid, PtiDeviceYufanPersonDO::getPersonGuid,(x,y)->y));
    }

    /**
     * A null query or non-positive cid returns an empty PageList without touching the dao.
     * Otherwise the page index, size and count flag come from the query.
     */
    public PageList<PtiDeviceYufanPersonDO> pageList(YufanPersonQuery query) {
        if(Argument.isNull(query) || Argument.isNotPositive(query.getCid())) {
            return new PageList(0,0);
        }
        PageHelper.startPage(query.getNowPageIndex(),query.getPageSize(),query.isCountOrNot());
        return dao.pageList(query);
    }

    /**
     * Fixing the order to id ascending keeps page boundaries stable across successive page
     * requests.
     */
    public PageList<PtiDeviceYufanPersonDO> pageList4StatusUnable(Long cid, int nowPageIndex, int pageSize, boolean count) {
        if (Argument.isNotPositive(cid)){
            return new PageList<>(0, 0);
        }
        PageHelper.startPage(nowPageIndex, pageSize, count).setOrderBy("id asc");
        return dao.pageList4StatusUnable(cid);
    }

    /**
     * Builds a new row from the four values and returns whatever BaseService.save returns. It does
     * not look for an existing row for the same cid and eid first.
     */
    public PtiDeviceYufanPersonDO save(Long cid, Integer eid, String yufanPersonGuid,String name) {
        PtiDeviceYufanPersonDO ptiDeviceYufanPersonDO = new PtiDeviceYufanPersonDO();
        ptiDeviceYufanPersonDO.setCid(cid);
        ptiDeviceYufanPersonDO.setEid(eid);
        ptiDeviceYufanPersonDO.setPersonGuid(yufanPersonGuid);
        ptiDeviceYufanPersonDO.setEmpName(name);
        return super.save(ptiDeviceYufanPersonDO);
    }

}

/*
 * Looks up and inserts data records keyed by company id, sync date and URL, going through the
 * inherited dao. Each result is converted from a database row to a business object by the injected
 * mapper.
 */
package com.drararix.pti.folivora.biz.core.data;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.folivora.biz.bo.DongZhiDataBO;
import com.drararix.pti.folivora.biz.mapstruct.DongzhiMapStruct;
import com.drararix.pti.folivora.dal.dao.DongZhiDataDao;
import com.drararix.pti.folivora.dal.model.DongZhiDataDO;

import java.time.LocalDate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName DongzhiDataService
 **/
@Service
public class DongzhiDataService extends BaseService<DongZhiDataDao, DongZhiDataDO> {

    @Autowired
    private DongzhiMapStruct mapStruct;


    /**
     * Builds a query object with only these three key fields set and returns the dao's match
     * mapped to a business object. What comes back on no match depends on dao.findOne and the
     * mapper.
     */
    public DongZhiDataBO findOne(Long cid, LocalDate syncDate, String url) {
        DongZhiDataDO query = new DongZhiDataDO();
        query.setCid(cid);
        query.setSyncDate(syncDate);
        query.setUrl(url);
        DongZhiDataDO result = dao.findOne(query);
        return mapStruct.transfer(result);
    }

    public DongZhiDataBO create(Long cid, String url, String urlResult, LocalDate syncDate) {
        DongZhiDataDO data = new DongZhiDataDO();
        data.setCid(cid);
        data.setUrl(url);
        data.setUrlResult(urlResult);
        data.setSyncDate(syncDate);
        // New records start at status 0; the returned object is mapped from the same instance just
        // passed to insertSelective.
        data.setStatus(0);
        dao.insertSelective(data);
        return mapStruct.transfer(data);
    }

}

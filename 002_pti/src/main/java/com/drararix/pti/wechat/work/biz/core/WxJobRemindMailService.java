/*
 * Serves the job-reminder mail rows for a company and falls back to the rows stored under cid 0
 * when the company has none of its own. findByCid does this lookup through the injected DAO.
 * doRealDelete only forwards to the BaseService physical delete.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxJobRemindMailDao;
import com.drararix.pti.wechat.work.dal.model.WxJobRemindMailDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * wx_job_remind_mail 服务实现类
 * </p>
 *
 */
@Service
public class WxJobRemindMailService extends BaseService<WxJobRemindMailDao, WxJobRemindMailDO> {

    private static final Logger log = LoggerFactory.getLogger(WxJobRemindMailService.class);

    @Autowired
    private WxJobRemindMailDao wxJobRemindMailDao;

    /** 默认CID **/
    private static final long DEFAULT_CID = 0L;

    /**
     * A null cid is treated as 0. If the cid query returns nothing, the query object is replaced
     * by one for cid 0. The final list call then runs whichever query object is current, so cid 7
     * with no rows returns the cid 0 rows.
     */
    public List<WxJobRemindMailDO> findByCid(Long cid) {
        WxJobRemindMailDO wxJobRemindMailDO = new WxJobRemindMailDO();
        if(cid == null){
            cid = DEFAULT_CID;
        }
        wxJobRemindMailDO.setCid(cid);
        List<WxJobRemindMailDO> list = wxJobRemindMailDao.list(wxJobRemindMailDO);
        if(CollectionUtils.isEmpty(list)){
            wxJobRemindMailDO = new WxJobRemindMailDO();
            wxJobRemindMailDO.setCid(DEFAULT_CID);
            list = wxJobRemindMailDao.list(wxJobRemindMailDO);
        }
        return wxJobRemindMailDao.list(wxJobRemindMailDO);
    }

    /**
     * Overrides only to pass cid and bid unchanged to the base physical delete.
     */
    @Override
    public boolean doRealDelete(Long cid, String bid) {
        return super.doRealDelete(cid,bid);
    }
}

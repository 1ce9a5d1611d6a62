/*
 * Stores and looks up check-in records for a user of a corp. Most lookups fill a DO with cid,
 * corpId, userid and check-in time, pass it to dao.list as the filter and take the first match.
 * creatCheckInData uses the same match to choose between update and create, copying the found bid
 * so the existing row is rewritten. This class's update stamps the current web user and sync time,
 * but creatCheckInData calls super.update and so skips that stamping.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.user.WebUser;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.wechat.work.dal.dao.WxCheckinDataDao;
import com.drararix.pti.wechat.work.dal.model.WxCheckinDataDO;
import com.drararix.pti.wechat.work.dal.query.WxCheckinDataQuery;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxCheckInDataService extends BaseService<WxCheckinDataDao, WxCheckinDataDO> {

    private static final Logger log = LoggerFactory.getLogger(WxCheckInDataService.class);

    @Autowired
    private WxCheckinDataDao dao;

    /**
     * 校验
     * LocalDateTime checkinTime
     *
     * @return
     */
    public boolean hasCheckInData(Long cid, String corpId, String userId, LocalDateTime checkinTime) {
        WxCheckinDataDO dataDO = new WxCheckinDataDO();
        dataDO.setCid(cid);
        dataDO.setCorpId(corpId);
        dataDO.setUserid(userId);
        dataDO.setCheckinTime(checkinTime); // 打卡时间
        // Only records whose message is "success" count; a record at the same time with any other
        // message is not treated as existing.
        dataDO.setMessage("success");// 请求成功

        List<WxCheckinDataDO> data = dao.list(dataDO);
        return Argument.isNotEmpty(data);
    }

    /**
     * 排重创建
     * @param saveWxCheckinDataDO
     * @return
     */
    public WxCheckinDataDO creatCheckInData(WxCheckinDataDO saveWxCheckinDataDO) {
        // Unlike hasCheckInData, this match ignores message, so a stored record with any message
        // is overwritten.
        WxCheckinDataDO dataDO = new WxCheckinDataDO();
        dataDO.setCid(saveWxCheckinDataDO.getCid());
        dataDO.setCorpId(saveWxCheckinDataDO.getCorpId());
        dataDO.setUserid(saveWxCheckinDataDO.getUserid());
        dataDO.setCheckinTime(saveWxCheckinDataDO.getCheckinTime()); // 打卡时间

        List<WxCheckinDataDO> data = dao.list(dataDO);
        if (data != null && data.size() > 0) {
            saveWxCheckinDataDO.setBid(data.get(0).getBid());
            // super.update is called directly, so the operator fields and gmtSync set by this
            // class's update are left unset.
            return super.update(saveWxCheckinDataDO);
        } else {
            return super.create(saveWxCheckinDataDO);
        }
    }

    /**
     * 获取详情
     * LocalDateTime checkinTime
     *
     * @return
     */
    public WxCheckinDataDO getCheckInDataForDetail(Long cid, String corpId, String userId, LocalDateTime checkinTime) {
        WxCheckinDataDO dataDO = new WxCheckinDataDO();
        dataDO.setCid(cid);
        dataDO.setCorpId(corpId);
        dataDO.setUserid(userId);
        dataDO.setCheckinTime(checkinTime); // 打卡时间

        List<WxCheckinDataDO> data = dao.list(dataDO);
        if (Argument.isNotEmpty(data)) {
            return data.get(0);
        }
        return null;
    }

    /**
     * 多个条件
     *
     * @param data
     * @return
     */
    public List<WxCheckinDataDO> queryCheckinData(Map<String, Object> data) {
        return dao.queryCheckinData(data);
    }

    /**
     * 分页查询
     *
     * @param query
     * @return
     */
    public PageList<WxCheckinDataDO> pageList(WxCheckinDataQuery query) {
        Long cid = query.getCid();
        // A null or non-positive cid returns an empty page of the requested size without querying.
        if (Argument.isNotPositive(cid)) {
            return new PageList<>(0, query.getPageSize());
        }
        // The PageList from startPage is used only to set newest-first order by gmt_create; the
        // page that comes back is the one dao.listPage returns.
        PageList<WxCheckinDataDO> pageList = PageHelper.startPage(query.getNowPageIndex(), query.getPageSize());
        pageList.setOrderBy("gmt_create DESC");
        return dao.listPage(query);
    }

    /**
     * 更新
     *
     * @param dataDO
     * @return
     */
    @Override
    public WxCheckinDataDO update(WxCheckinDataDO dataDO) {
        // Operator uid, eid and gmtSync are set only when a web user is bound to the current call;
        // otherwise the record is updated as given.
        WebUser currentUser = WebUser.getCurrentUser();
        if (currentUser != null) {
            dataDO.setOperatorUid(currentUser.getUid());
            dataDO.setOperatorEid(currentUser.getEid());
            dataDO.setGmtSync(LocalDateTime.now());
        }
        return super.update(dataDO);
    }

    /**
     * Uses the same first-match lookup as getCheckInDataForDetail but also filters by eid, and
     * returns null when nothing matches.
     */
    public WxCheckinDataDO findByCidAndCheckinTimeAndCorpIdAndUserIdAndEid(Long cid, LocalDateTime checkinTime,
            String corpId, String userid, Integer eid) {
        WxCheckinDataDO query = new WxCheckinDataDO();
        query.setCid(cid);
        query.setCheckinTime(checkinTime);
        query.setCorpId(corpId);
        query.setUserid(userid);
        query.setEid(eid);

        List<WxCheckinDataDO> list = dao.list(query);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }
}

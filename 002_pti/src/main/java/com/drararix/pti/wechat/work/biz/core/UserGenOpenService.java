/*
 * Stores and looks up links between a linkCid/linkEid pair and an open id of a given openType.
 * create always writes cid 0, and each lookup returns the first row the DAO lists for the query
 * fields it sets.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.UserGenOpenDao;
import com.drararix.pti.wechat.work.dal.model.UserGenOpenDO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserGenOpenService extends BaseService<UserGenOpenDao, UserGenOpenDO> {
    private static final Logger log = LoggerFactory.getLogger(UserGenOpenService.class);

    @Autowired
    private UserGenOpenDao userGenOpenDao;

    /**
     * cid is fixed at 0 for every row created here.
     */
    public UserGenOpenDO create(String linkCid, String linkEid, String openType, String openId){
        UserGenOpenDO userGenOpenDO = new UserGenOpenDO();
        userGenOpenDO.setLinkCid(linkCid);
        userGenOpenDO.setLinkEid(linkEid);
        userGenOpenDO.setOpenType(openType);
        userGenOpenDO.setOpenId(openId);
        userGenOpenDO.setCid(0L);
        return create(userGenOpenDO);
    }

    /**
     * Sets no cid, so it matches on linkCid, linkEid and openType only; returns null when nothing
     * is listed.
     */
    public UserGenOpenDO getUserGenOpenDO(String linkCid, String linkEid, String openType){
        UserGenOpenDO query = new UserGenOpenDO();
        query.setLinkCid(linkCid);
        query.setLinkEid(linkEid);
        query.setOpenType(openType);
        List<UserGenOpenDO> list = userGenOpenDao.list(query);
        if (list.isEmpty()){
            return null;
        }else{
            return list.get(0);
        }
    }

    /**
     * Filters on cid, linkCid and openId; linkEid is not part of the query. Returns the first
     * match or null.
     */
    public UserGenOpenDO findByLinkCidAndLinkEidAndOpenId(Long cid, String linkCid, String openId) {
        UserGenOpenDO query = new UserGenOpenDO();
        query.setCid(cid);
        query.setLinkCid(linkCid);
        query.setOpenId(openId);

        List<UserGenOpenDO> list = userGenOpenDao.list(query);
        if (list.isEmpty()){
            return null;
        }else{
            return list.get(0);
        }
    }

    /**
     * Same filter as the single-row lookup above, returning all matches.
     */
    public List<UserGenOpenDO> findAllByLinkCidAndLinkEidAndOpenId(Long cid, String linkCid, String openId) {
        UserGenOpenDO query = new UserGenOpenDO();
        query.setCid(cid);
        query.setLinkCid(linkCid);
        query.setOpenId(openId);

        return userGenOpenDao.list(query);
    }
}

/*
 * Records agency messages and finds them by notice id or task id. creatWxAgencyMessage upserts
 * keyed only by taskId. It uses getWxAgencyMessageDOTaskId to decide between save and an update
 * under the found row's bid.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxAgencyMessageDao;
import com.drararix.pti.wechat.work.dal.model.WxAgencyMessageDO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class WxAgencyMessageService extends BaseService<WxAgencyMessageDao, WxAgencyMessageDO> {

    @Autowired
    private WxAgencyMessageDao wxAgencyMessageDao;



	/**
	 * bizId is stored as noticeBid and dataBid as fromDataBid. handleStatus is set to null on the
	 * entity written by either save or update.
	 */
	public void creatWxAgencyMessage(Long cid, String corpId, String suiteId, String agentId, String dataBid, String msgId, Integer eid, String taskId, String bizId, String title){
		WxAgencyMessageDO wdo = new WxAgencyMessageDO();
		wdo.setCid(cid);
		wdo.setEid(eid);
		wdo.setCorpId(corpId);
		wdo.setSuiteId(suiteId);
		wdo.setAgentId(agentId);
		wdo.setTaskId(taskId);
		wdo.setNoticeBid(bizId);
		wdo.setFromDataBid(dataBid);
		wdo.setTitle(title);
		wdo.setMsgId(msgId);
		wdo.setHandleStatus(null);
		// The duplicate check ignores cid and eid. A row with the same taskId under another cid is
		// updated, and that cid is overwritten with the given one.
		WxAgencyMessageDO findWxAgencyMessageDO = getWxAgencyMessageDOTaskId(wdo.getTaskId());
		if(findWxAgencyMessageDO == null){
			save(wdo);
		}else{
			wdo.setBid(findWxAgencyMessageDO.getBid());
			update(wdo);
		}
	}

	/**
	 * Returns the first row for cid, eid and noticeBid, or null when none match.
	 */
	public WxAgencyMessageDO getWxAgencyMessageDOBizId(Long cid, Integer eid, String bizId) {
		WxAgencyMessageDO query  = new WxAgencyMessageDO();
		query.setCid(cid);
		query.setEid(eid);
		query.setNoticeBid(bizId);
		List<WxAgencyMessageDO> list = wxAgencyMessageDao.list(query);
		if(CollectionUtils.isNotEmpty(list)){
			return list.get(0);
		}
		return null;
	}
	/**
	 * The probe holds only taskId, so the match spans every cid.
	 */
	public WxAgencyMessageDO getWxAgencyMessageDOTaskId(String taskId) {
		WxAgencyMessageDO query  = new WxAgencyMessageDO();
		query.setTaskId(taskId);
		List<WxAgencyMessageDO> list = wxAgencyMessageDao.list(query);
		if(CollectionUtils.isNotEmpty(list)){
			return list.get(0);
		}
		return null;
	}
}

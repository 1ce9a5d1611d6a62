/*
 * Keeps a mapping table between internal departments, identified by cid plus did, and external
 * department ids (linkDid) in step with an outside system. Each lookup builds a query object with
 * only the wanted fields set, passes it to the DAO's list method and returns the first row, or
 * null when nothing matches. Writes go through the BaseService create, update, save and
 * doRealDelete methods, with the row's bid as the key for updates and deletes. The store methods
 * choose between insert and update by first looking for an existing row.
 */
package com.drararix.pti.boway.core;

import com.drararix.common.gen.Bid;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.boway.biz.base.pojo.LinkDeptVO;
import com.drararix.pti.boway.biz.base.pojo.converter.LinkConverter;
import com.drararix.pti.boway.biz.bo.LinkDeptBO;
import com.drararix.pti.boway.biz.enums.OperationEnum;
import com.drararix.pti.boway.dal.dao.LinkDeptDao;
import com.drararix.pti.boway.dal.model.LinkDeptDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class LinkDeptService extends BaseService<LinkDeptDao,LinkDeptDO> {

	private static final Logger log = LoggerFactory.getLogger(LinkDeptService.class);

	@Autowired
	private LinkDeptDao linkDeptDao;


	/**
	 * When several rows share the same cid and did, only the first one the DAO returns is used.
	 */
	public LinkDeptDO findByCidAndDid(Long cid, Integer did) {
		Assert.notNull(cid,"cid为null");
		Assert.notNull(did,"did为null");
		LinkDeptDO query =new LinkDeptDO();
		query.setCid(cid);
		query.setDid(did);
		List<LinkDeptDO> list = linkDeptDao.list(query);
		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * 根据对接系统号和 外部id 查询
	 *
	 * @param cid
	 * @param linkdid
	 * @return
	 */
	public LinkDeptDO findByCidAndLinkdid(Long cid, String linkdid) {
		Assert.notNull(cid,"cid为null");
		Assert.notNull(linkdid,"did为null");
		LinkDeptDO query =new LinkDeptDO();
		query.setCid(cid);
		query.setLinkDid(linkdid);
		List<LinkDeptDO> list = linkDeptDao.list(query);
		if (CollectionUtils.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Filters on linkDid alone and returns the DAO's count of affected rows.
	 */
	public int realDeleteByLinkCidAndLinkDid(String linkDid) {
		Assert.notNull(linkDid,"linkDid为null");
		return linkDeptDao.deleteByLinkCidAndLinkDid(linkDid);
	}

	public LinkDeptDO storeLinkDeptDO(LinkDeptDO linkDeptDO) {
		Assert.notNull(linkDeptDO.getCid(),"cid为null");
		Assert.notNull(linkDeptDO.getDid(),"did为null");
		Assert.notNull(linkDeptDO.getLinkDid(),"linkDid为null");
		// The callback looks for a row with the same cid and did. If one exists, it copies that
		// row's bid onto the record and returns false; otherwise it returns true, and
		// BaseService.save acts on the flag.
		return super.save(linkDeptDO, o -> {
			LinkDeptDO exitLinkDeptDO = findByCidAndDid(o.getCid(), o.getDid());
			if (exitLinkDeptDO != null) {
				o.setBid(exitLinkDeptDO.getBid());
				return false;
			}
			return true;
		});
	}

	/**
	 * A null operation writes nothing. CREATE and LINK insert, UPDATE needs a bid already on the
	 * wrapped record, and any other operation writes nothing. The checks run on the BO's own
	 * fields, but the record written is the one from getLinkDept.
	 */
	public void storeLinkDeptDO(LinkDeptBO linkDeptBO) {
		if (linkDeptBO.getOperation() == null) {
			return;
		}
		Assert.notNull(linkDeptBO.getCid(),"cid为null");
		Assert.notNull(linkDeptBO.getDid(),"did为null");
		Assert.notNull(linkDeptBO.getLinkDid(),"linkDid为null");
		LinkDeptDO linkDeptDO = linkDeptBO.getLinkDept();
		if (linkDeptBO.getOperation() == OperationEnum.CREATE || linkDeptBO.getOperation() == OperationEnum.LINK) {
			//插入数据
			create(linkDeptDO);
		}
		if (linkDeptBO.getOperation() == OperationEnum.UPDATE) {
			Assert.notNull(linkDeptDO.getBid(),"更新linkDeptDO的bid 不能为null");
			update(linkDeptDO);
		}
	}

	public LinkDeptDO getLinkDeptDO(String linkDid) {
		LinkDeptDO linkDeptDO = new LinkDeptDO();
		linkDeptDO.setLinkDid(linkDid);
		List<LinkDeptDO> list = linkDeptDao.list(linkDeptDO);
		if (list.isEmpty()) {
			return null;
		}
		return list.get(0);
	}

	/**
	 * 将没有在大功率中存在的部门 从关系表中删除
	 *
	 * @param cid
	 * @param didList
	 */
	public void delNotExistDep(Long cid, List<Integer> didList) {
		// Deletes every row of the cid whose did is not in didList. For example, with rows for did
		// 3, 5 and 8 and a didList of [3, 8], only the row with did 5 is removed. An empty didList
		// removes all rows of the cid, and didList must not be null.
		Assert.notNull(cid,"cid为null");
		LinkDeptDO linkDeptDO = new LinkDeptDO();
		linkDeptDO.setCid(cid);
		List<LinkDeptDO> list = linkDeptDao.list(linkDeptDO);
		for (LinkDeptDO entity : list) {
			Integer did = entity.getDid();
			if (!didList.contains(did)) {
				super.doRealDelete(cid, entity.getBid());
			}
		}
	}

	public LinkDeptDO getLinkDeptDO(Long cid,Integer did) {
		LinkDeptDO linkDeptDO = new LinkDeptDO();
		linkDeptDO.setDid(did);
		linkDeptDO.setCid(cid);
		List<LinkDeptDO> list = linkDeptDao.list(linkDeptDO);
		if (list.isEmpty()) {
			return null;
		}
		return list.get(0);
	}

	public void delOneLinkDepDO(Long cid, Integer did) {
		Assert.notNull(cid,"删除时cid不能为null");
		Assert.notNull(did,"删除时did不能为null");
		delete(cid, did);
	}

	public void delOneLinkDepDO(String linkDid) {
		Assert.notNull(linkDid,"删除时linkDid不能为null");
		LinkDeptDO linkDeptDO = getLinkDeptDO(linkDid);
		if (linkDeptDO == null) {
			return;
		}
		super.doRealDelete(linkDeptDO.getCid(), linkDeptDO.getBid());
	}

	/**
	 * Returns false when no row has this cid and did; otherwise returns the result of the real
	 * delete by that row's bid.
	 */
	public boolean delete(Long cid, Integer did) {
		LinkDeptDO linkDeptDO =  getLinkDeptDO(cid,did);
		if(linkDeptDO!=null){
			return super.doRealDelete(cid, linkDeptDO.getBid());
		}
		return false;
	}

	public List<LinkDeptDO> listLinkDeptDO(Long cid) {
		Assert.notNull(cid,"cid不能为null");
		LinkDeptDO condLinkDeptDO = new LinkDeptDO();
		condLinkDeptDO.setCid(cid);
		return linkDeptDao.list(condLinkDeptDO);
	}

	/**
	 * Upserts keyed on cid plus linkDid. A new row gets a freshly generated bid, while an existing
	 * row lends its bid so that update overwrites it. A null did or a null operation ends the call
	 * with no write, though the lookup and the first log lines have already run by the time the
	 * operation is checked.
	 */
	public void storeLinDeptVO(LinkDeptVO linkDeptVO) {
		if(linkDeptVO.getDid()==null){
			return;
		}
		LinkDeptDO linkDeptDOQuery=findByCidAndLinkdid(linkDeptVO.getCid(),linkDeptVO.getLinkDid());
		log.error("执行插入部门信息到link-dept;start");
		log.error(linkDeptVO.toString());
		if(linkDeptVO.getOperation()==null){
			return;
		}
		Assert.notNull(linkDeptVO.getCid(),"cid为null");
		Assert.notNull(linkDeptVO.getDid(),"did为null");
		Assert.notNull(linkDeptVO.getLinkDid(),"linkDid为null");
		LinkDeptDO linkDeptDO = LinkConverter.linkDeptVO2LinkDeptDO(linkDeptVO);
		if(linkDeptDOQuery==null){
			linkDeptDO.setBid(Bid.gen("2310"));
			log.error("执行插入部门信息到link-dept;ing");
			create(linkDeptDO);
		}else{
			linkDeptDO.setBid(linkDeptDOQuery.getBid());
			Assert.notNull(linkDeptDO.getBid(),"更新linkDeptDO的bid 不能为null");
			update(linkDeptDO);
		}
		log.error("执行插入部门信息到link-dept;end");
	}
}

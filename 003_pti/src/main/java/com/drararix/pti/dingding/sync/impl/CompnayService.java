/*
 * Turns a linked company record for LinkTypeEnum.DING_DEV into a LinkCorpVO. The company can be
 * looked up either by internal company id or by linked corp id. Both public lookups go through one
 * private builder. It copies the company fields, reads the company's link config for sync
 * direction and the in/out addresses, and sets both root department ids.
 */
package com.drararix.pti.dingding.sync.impl;

import com.drararix.pti.dingding.biz.cons.SyncDirectionEnum;
import com.drararix.pti.dingding.biz.core.LinkCompanyConfigService;
import com.drararix.pti.dingding.biz.core.LinkCompanyService;
import com.drararix.pti.dingding.biz.core.LinkDeptService;
import com.drararix.pti.dingding.cons.LinkTypeEnum;
import com.drararix.pti.dingding.dal.model.LinkCompanyConfigDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyDO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.sync.interfaces.ICompany;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class CompnayService implements ICompany {

	private static final Logger log = LoggerFactory.getLogger(CompnayService.class);

	@Autowired
	protected LinkCompanyService linkCompanyService;

	@Autowired
	private LinkCompanyConfigService linkCompanyConfigService;

	@Autowired
	private LinkDeptService linkDeptService;


	@Override
	public LinkCorpVO getLinkCorpVO(Long cid) {
		// Assert.notNull throws IllegalArgumentException with this message before any lookup runs.
		Assert.notNull(cid, "cid is null");
		LinkCompanyDO linkCompanyDO = linkCompanyService.getLinkCompanyDO(cid, LinkTypeEnum.DING_DEV);
		return getLinkCorpVO(linkCompanyDO);
	}

	@Override
	public LinkCorpVO getLinkCorpVO(String linkCid) {
		Assert.notNull(linkCid, "linkCid is null");
		LinkCompanyDO linkCompanyDO = linkCompanyService.getLinkCompanyDO(linkCid, LinkTypeEnum.DING_DEV);
		return getLinkCorpVO(linkCompanyDO);
	}

	/**
	 * An unknown id gives a null company record, so both public lookups return null instead of
	 * throwing.
	 */
	private LinkCorpVO getLinkCorpVO(LinkCompanyDO linkCompanyDO) {
		if(linkCompanyDO == null){
			return null;
		}
		LinkCorpVO linkCorpVO = new LinkCorpVO();
		linkCorpVO.setLinkCname(linkCompanyDO.getLinkCname());
		linkCorpVO.setLinkCid(linkCompanyDO.getLinkCid());
		linkCorpVO.setCid(linkCompanyDO.getCid());
		linkCorpVO.setTypeEnum(linkCompanyDO.getTypeEnum());

		// 钉钉对接配置信息
		LinkCompanyConfigDO linkCompanyConfigDO = linkCompanyConfigService.getLinkCompanyConfigDO(linkCompanyDO.getCid(), LinkTypeEnum.DING_DEV);

		// 同步方向
		String syncDirection = linkCompanyConfigDO.getSyncDirection();
		// The config stores the direction as a string, and SyncDirectionEnum.getByValue converts
		// it to the enum callers use.
		linkCorpVO.setSyncDirectionEnum(SyncDirectionEnum.getByValue(syncDirection));

		linkCorpVO.setAddressIn(linkCompanyConfigDO.getAddressIn());

		linkCorpVO.setAddressOut(linkCompanyConfigDO.getAddressOut());

		linkCorpVO.setBid(linkCompanyDO.getBid());
		// both sides' root departments have id 1
		linkCorpVO.setRootDid(1);
		// The linked-side root id is a String and the internal root id is an int, matching how
		// each side types its department ids.
		linkCorpVO.setRootLinkDid("1");
		return linkCorpVO;
	}

}

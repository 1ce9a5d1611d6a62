/*
 * Saves the mapping rows that pair an external system's department or employee ids with the local
 * Wq ids, with one method each for departments, employees and attendance employees. Each method
 * takes a VO holding the Wq DTO, the Other DTO and the existing mapping row, which is null when
 * none is known. It either removes that row through its service's delete, or fills a row and saves
 * it. When no row is passed in, leftover rows found by the external id or the local id are first
 * removed through doRealDelete. Then a fresh row is built.
 */
package com.drararix.pti.dingding.sync.link;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.pti.dingding.biz.core.LinkAttendanceEmpService;
import com.drararix.pti.dingding.biz.core.LinkDeptService;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.cons.OperationTypeEnum;
import com.drararix.pti.dingding.dal.model.LinkDeptDO;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkAttendanceEmpVO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.domain.vo.LinkDeptVO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;
import com.drararix.pti.dingding.inner.dal.model.LinkAttendanceEmpDO;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class LinkService {
	private static final Logger log = LoggerFactory.getLogger(LinkService.class);

	/**
	 * Spring injects these services. Each mapping kind reads, deletes and saves only through its
	 * own service.
	 */
	@Resource
	private LinkDeptService linkDeptService;

	@Resource
	private LinkEmpService linkEmpService;

	@Resource
	private LinkAttendanceEmpService linkAttendanceEmpService;

	/**
	 * Saves the mapping for one department pair, unless the external name marks the department for
	 * removal. In that case any existing mapping is deleted and nothing is saved. With no existing
	 * mapping, that case does nothing at all. otherDeptDTO is read before any null check, so it
	 * must be set.
	 */
	public void storeLinkDeptVO(LinkCorpVO linkCorpVO, LinkDeptVO linkDeptVO) {
		WqDeptDTO wqDeptDTO = linkDeptVO.getWqDeptDTO();
		OtherDeptDTO otherDeptDTO = linkDeptVO.getOtherDeptDTO();
		LinkDeptDO linkDeptDO = linkDeptVO.getLinkDeptDO();
		// A name such as X待删除 takes the removal branch, while 待删除X does not. The null check keeps
		// endsWith from throwing, so an unnamed department takes the save path.
		if (otherDeptDTO.getLinkDname() != null && otherDeptDTO.getLinkDname().endsWith("待删除")) {
			if (linkDeptDO != null) {
				linkDeptService.delete(linkCorpVO.getCid(), linkDeptDO.getBid());
			}
			return;
		}

		// Only flag value 1 is looked up here, first by the external department id and then by the
		// local did. The employee methods check both 0 and 1.
		if (linkDeptDO == null) {
			//处理不自动清掉已经删除了的映射关系
			//1 处理link_did
			LinkDeptDO linkDeptDODel = linkDeptService.getLinkDeptDO(linkCorpVO.getCid(), otherDeptDTO.getLinkDid(), 1);
			if (linkDeptDODel != null) {
				linkDeptService.doRealDelete(linkDeptDODel.getCid(), linkDeptDODel.getBid());
			}

			//2 处理did
			linkDeptDODel = linkDeptService.getLinkDeptDO(linkCorpVO.getCid(), wqDeptDTO.getDid(), 1);
			if (linkDeptDODel != null) {
				linkDeptService.doRealDelete(linkDeptDODel.getCid(), linkDeptDODel.getBid());
			}
			linkDeptDO = new LinkDeptDO();
		}
		// These fields are overwritten on reused rows too, so a renamed or re-parented external
		// department updates its existing mapping in place.
		linkDeptDO.setLinkCid(otherDeptDTO.getLinkCid());
		linkDeptDO.setLinkDid(otherDeptDTO.getLinkDid());
		linkDeptDO.setLinkDname(otherDeptDTO.getLinkDname());
		linkDeptDO.setLinkPid(otherDeptDTO.getLinkPid());

		// Here cid comes from the corp VO, while storeLinkEmpVO takes it from wqEmpDTO.
		linkDeptDO.setCid(linkCorpVO.getCid());

		linkDeptDO.setDid(wqDeptDTO.getDid());
		linkDeptDO.setPid(wqDeptDTO.getPid());

		linkDeptDO.setTypeEnum(linkCorpVO.getTypeEnum());
		linkDeptService.save(linkDeptDO);
	}

	/**
	 * Saves the employee mapping and returns the row it acted on. A DELETE with an existing row
	 * only passes that row to delete and returns it. A DELETE with no row falls through and
	 * creates an enabled mapping like any other operation.
	 */
	public LinkEmpDO storeLinkEmpVO(LinkCorpVO linkCorpVO, LinkEmpVO linkEmpVO) {
		WqEmpDTO wqEmpDTO = linkEmpVO.getWqEmpDTO();
		OtherEmpDTO otherEmpDTO = linkEmpVO.getOtherEmpDTO();
		LinkEmpDO linkEmpDO = linkEmpVO.getLinkEmpDO();

		if (linkEmpVO.getOperationTypeEnum() == OperationTypeEnum.DELETE && linkEmpDO != null) {
			//仅仅操作update
			linkEmpService.delete(linkCorpVO.getCid(), linkEmpDO.getBid());
			return linkEmpDO;
		}

		// With no known row, four lookups run: the external eid with flag 1 and then 0, and the
		// local eid with flag 1 and then 0. Each row found is removed with doRealDelete before the
		// new row is built.
		if (linkEmpDO == null) {
			//处理link_eid没有被删除的情况
			LinkEmpDO linkEmpDODel = linkEmpService.getLinkEmpDO(linkCorpVO.getCid(), otherEmpDTO.getLinkEid(), 1);
			if (linkEmpDODel != null) {
				linkEmpService.doRealDelete(linkEmpDODel.getCid(), linkEmpDODel.getBid());
			}
			linkEmpDODel = linkEmpService.getLinkEmpDO(linkCorpVO.getCid(), otherEmpDTO.getLinkEid(), 0);
			if (linkEmpDODel != null) {
				linkEmpService.doRealDelete(linkEmpDODel.getCid(), linkEmpDODel.getBid());
			}

			//处理eid没有被删除的情况
			linkEmpDODel = linkEmpService.getLinkEmpDO(linkCorpVO.getCid(), wqEmpDTO.getEid(), 1);
			if (linkEmpDODel != null) {
				//真实删除
				linkEmpService.doRealDelete(linkEmpDODel.getCid(), linkEmpDODel.getBid());
			}
			linkEmpDODel = linkEmpService.getLinkEmpDO(linkCorpVO.getCid(), wqEmpDTO.getEid(), 0);
			if (linkEmpDODel != null) {
				linkEmpService.doRealDelete(linkEmpDODel.getCid(), linkEmpDODel.getBid());
			}


			linkEmpDO = new LinkEmpDO();
		}
		// linkCid comes from the corp VO and not from the external employee DTO.
		linkEmpDO.setLinkCid(linkCorpVO.getLinkCid());
		linkEmpDO.setLinkEid(otherEmpDTO.getLinkEid());
		linkEmpDO.setLinkEname(otherEmpDTO.getLinkEname());
		linkEmpDO.setLinkUid(otherEmpDTO.getLinkUid());

		// cid is taken from wqEmpDTO rather than linkCorpVO.getCid(), unlike storeLinkDeptVO.
		linkEmpDO.setCid(wqEmpDTO.getCid());
		linkEmpDO.setEid(wqEmpDTO.getEid());
		linkEmpDO.setTypeEnum(linkCorpVO.getTypeEnum());

		// The external mobile is stored as the phone. Status is always set to ENABLE, so saving a
		// row that held another status switches it back to ENABLE.
		linkEmpDO.setPhone(otherEmpDTO.getMobile());
		linkEmpDO.setStatus(StatusEnum.ENABLE.getValue());

		linkEmpService.save(linkEmpDO);
		return linkEmpDO;
	}

	/**
	 * Follows the same flow as storeLinkEmpVO for attendance employee mappings, with two
	 * differences. Every lookup is also keyed by the corp's linkCid. Only the link ids, local ids,
	 * phone and status are written, with no name, uid or type.
	 */
	public LinkAttendanceEmpDO storeLinkAttendanceEmpVO(LinkCorpVO linkCorpVO, LinkAttendanceEmpVO linkAttendanceEmpVO) {
		WqEmpDTO wqEmpDTO = linkAttendanceEmpVO.getWqEmpDTO();
		OtherEmpDTO otherEmpDTO = linkAttendanceEmpVO.getOtherEmpDTO();
		LinkAttendanceEmpDO linkAttendanceEmpDO = linkAttendanceEmpVO.getLinkAttendanceEmpDO();

		if (linkAttendanceEmpVO.getOperationTypeEnum() == OperationTypeEnum.DELETE && linkAttendanceEmpDO != null) {
			//仅仅操作update
			linkAttendanceEmpService.delete(linkCorpVO.getCid(), linkAttendanceEmpDO.getBid());
			return linkAttendanceEmpDO;
		}

		// The same four flag-1 and flag-0 lookups as in storeLinkEmpVO, each narrowed to
		// linkCorpVO.getLinkCid().
		if (linkAttendanceEmpDO == null) {
			//处理link_eid没有被删除的情况
			LinkAttendanceEmpDO linkAttendanceEmpDODel = linkAttendanceEmpService.getLinkAttendanceEmpDO(linkCorpVO.getCid(), linkCorpVO.getLinkCid(), otherEmpDTO.getLinkEid(), 1);
			if (linkAttendanceEmpDODel != null) {
				linkAttendanceEmpService.doRealDelete(linkAttendanceEmpDODel.getCid(), linkAttendanceEmpDODel.getBid());
			}
			linkAttendanceEmpDODel = linkAttendanceEmpService.getLinkAttendanceEmpDO(linkCorpVO.getCid(), linkCorpVO.getLinkCid(), otherEmpDTO.getLinkEid(), 0);
			if (linkAttendanceEmpDODel != null) {
				linkAttendanceEmpService.doRealDelete(linkAttendanceEmpDODel.getCid(), linkAttendanceEmpDODel.getBid());
			}

			//处理eid没有被删除的情况
			linkAttendanceEmpDODel = linkAttendanceEmpService.getLinkAttendanceEmpDO(linkCorpVO.getCid(), linkCorpVO.getLinkCid(), wqEmpDTO.getEid(), 1);
			if (linkAttendanceEmpDODel != null) {
				//真实删除
				linkAttendanceEmpService.doRealDelete(linkAttendanceEmpDODel.getCid(), linkAttendanceEmpDODel.getBid());
			}
			linkAttendanceEmpDODel = linkAttendanceEmpService.getLinkAttendanceEmpDO(linkCorpVO.getCid(), linkCorpVO.getLinkCid(), wqEmpDTO.getEid(), 0);
			if (linkAttendanceEmpDODel != null) {
				linkAttendanceEmpService.doRealDelete(linkAttendanceEmpDODel.getCid(), linkAttendanceEmpDODel.getBid());
			}

			linkAttendanceEmpDO = new LinkAttendanceEmpDO();
		}
		linkAttendanceEmpDO.setLinkCid(linkCorpVO.getLinkCid());
		linkAttendanceEmpDO.setLinkEid(otherEmpDTO.getLinkEid());

		linkAttendanceEmpDO.setCid(wqEmpDTO.getCid());
		linkAttendanceEmpDO.setEid(wqEmpDTO.getEid());

		linkAttendanceEmpDO.setPhone(otherEmpDTO.getMobile());
		// As with employees, saving always leaves the row with status ENABLE, whether it is new or
		// reused.
		linkAttendanceEmpDO.setStatus(StatusEnum.ENABLE.getValue());

		linkAttendanceEmpService.save(linkAttendanceEmpDO);
		return linkAttendanceEmpDO;
	}
}

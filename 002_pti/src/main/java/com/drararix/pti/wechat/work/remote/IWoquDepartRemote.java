/*
 * Remote department access keyed by cid. Listing and single lookups return WoquDeptDTO or
 * BaseOrganizationDto, creation returns an Integer, and updates report success as a Boolean.
 */
package com.drararix.pti.wechat.work.remote;

import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.pti.wechat.work.remote.dto.WoquBoboDeptDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquDeptDTO;

import java.util.List;

public interface IWoquDepartRemote {

	public List<WoquDeptDTO> listDeptsDetailForAll(Long cid);

	/**
	 * This is overloaded with the next method, so passing a String code rather than an Integer
	 * depId decides which lookup runs.
	 */
	public BaseOrganizationDto findOne(Long cid, String code);

	public BaseOrganizationDto findOne(Long cid, Integer depId);

	public BaseOrganizationDto findRootOne(Long cid, String key);

	public List<WoquDeptDTO> listDeptsDetailForAllTwo(Long cid);

	public WoquDeptDTO getDepartmentDetail(Long cid, String key);

	public Integer createNewDept(WoquDeptDTO woquDept);

	public Integer boboCreateNewDept(WoquBoboDeptDTO woquBoboDeptDTO);

	public Boolean updateDept(WoquDeptDTO woquDept);

	public Boolean updateDeptExpired(Long cid, Integer wid, boolean expired);

	public Boolean updateDeptStatus(Long cid, Integer wid, Integer status);

	public List<Integer> findChildToLeafDids(Long cid, List<String> depIds);
}

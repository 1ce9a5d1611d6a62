package com.drararix.pti.wechat.work.remote;

import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.concurrentpostinfo.HrConcurrentPostInfoDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiSaveDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.bo.WoquPositionBO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Employee calls. Several lookups take primitive long and int ids, for example findDetailOne(long,
 * int). Passing a null Long or Integer to these throws a NullPointerException on unboxing.
 */
public interface IWoquEmployeeRemote {

    /**
     * The company is given as toCid and the user as rootUid.
     */
    public List<HrConcurrentPostInfoDTO> queryCurrentPostInfo(Long toCid, Integer rootUid);

    /**
     * Returns a primitive boolean, unlike the Boolean results elsewhere, so it never yields null.
     */
    public boolean addEmployeeCommonInfo(Long toCid, HrOapiSaveDTO oapiSaveDTO);


	/**
	 * The Integer result may be null by type, so check it before unboxing.
	 */
	public Integer getEidByMobile(Long cid, String mobile);

	public List<WoquEmpDTO> getEmployeesForAll(Long cid, List<Integer> eids);
	/**
	 * Same arguments as getEmployeesForAll except that cid is a primitive long. A null Long passed
	 * here throws on unboxing.
	 */
	public List<WoquEmpDTO> getEmployeesForAll60000295(long cid, List<Integer> eids);

	/**
	 * 返回员工信息
	 * @param request 员工查询请求
	 * @return List<CommonEmployeeDTO>
	 */
	List<CommonEmployeeDTO> listAll(CommonEmployeeQueryRequest request);

	/**
	 * 根据部门返回员工信息
	 * @param request
	 * @return List<CommonEmployeeDTO>
	 */
	List<CommonEmployeeDTO> listAllByDids(CommonEmployeeQueryRequest request, List<Integer> dids);

	/**
	 * 根据员工列表返回员工信息
	 * @param request
	 * @return List<CommonEmployeeDTO>
	 */
	List<CommonEmployeeDTO> listAllByEids(CommonEmployeeQueryRequest request, List<Integer> eids);

    /**
     * 查询用户详情 - 支持列自定义
     * @param emp
     * @return
     */
    public WoquEmpDTO findEmployeeDetail(CommonEmployeeRequest emp);

	/**
	 * 查询用户详情[用于限制字段的显示]
	 * @param emp
	 * @return
	 */
	Map<String,Object> findEmployeeDetailForLimit(CommonEmployeeRequest emp);

	/**
	 * 查询指定用户详情[所有字段]
	 * @param cid
	 * @param eid
	 * @return
	 */
	WoquEmpDTO findDetailOne(long cid, int eid);

	/**
	 * 校验员工登录名是否存在
	 * @param loginName
	 * @return
	 */
	public Boolean checkUserName(String loginName);


	/**
	 * 校验手机号是否存在
	 * @param mobile
	 * @return
	 */
	public Boolean checkPhone(String mobile);


	/**
	 * < 新增用户至HR >
	 *
	 * @param emp
	 * @return
	 */
	public Boolean createNewEmployee(WoquEmpDTO emp, WoquEmpBO boDto, List<WoquPositionBO> posBO);


	/**
	 * < 批量删除员工 参数不限制 >
	 *
	 * @param cid
	 * @param eids
	 * @return
	 */
	public Boolean removeEmployees(Long cid, Integer eids, String day, LocalDate dimission, String remark);


	/**
	 * < 编辑员工 >
	 *
	 * @param woquEmpDTO
	 * @return
	 */
	public Boolean updateEmployee(WoquEmpDTO woquEmpDTO, WoquEmpBO boDto, List<WoquPositionBO> posBO);


	/**
	 * < 编辑员工 头像 >
	 *
	 * @param woquEmpDTO
	 * @return
	 */
	public Boolean updateEmployeeAvatar(WoquEmpDTO woquEmpDTO);

	/**
	 * < 编辑手机号 openApi >
	 *
	 * @param woquEmpDTO
	 * @param mobile
	 * @return
	 */
	public Boolean updateEmployeeMobile(WoquEmpDTO woquEmpDTO, String mobile);


	/**
	 * < 编辑微信号 openApi >
	 *
	 * @param woquEmpDTO
	 * @return
	 */
	public Boolean updateEmployeeWxAccount(WoquEmpDTO woquEmpDTO, String userCode, String wxAccount);


	/**
	 * < 添加用户监控 >
	 *
	 * @param cid
	 * @return
	 */
	public Boolean insertDraftsByEids(Long cid, List<Integer> eids);

	/**
	 * < 为员工增加超管角色 >
	 *
	 * @param management
	 * @param cid
	 * @return
	 */
	public Boolean saveAdmin(Long cid, List<Integer> management);

	/**
	 * < 取消用户超管角色 >
	 *
	 * @param uid
	 * @param cid
	 * @return
	 */
	public Boolean deleteAdmin(Long cid, Long uid);


	/**
	 * < 获取员工 uid >
	 *
	 * @param cid
	 * @param eid
	 * @return
	 */
	public Long getListUidByEidAndCid(Long cid, Integer eid);

	/**
	 * < 人员配置 >
	 *
	 * @param cid
	 * @return
	 */
	public Boolean savePersonal(Long cid, List<Integer> eids);


	/**
	 * < 模板添加 >
	 *
	 * @param cid
	 * @param eids
	 */

	public Boolean updateShowFieldAttribute(Long cid, List<Integer> eids, Boolean show);


	/**
	 * < 员工注册 >
	 *
	 * @param cid
	 * @param eids
	 */
	public Boolean bindCompanyWEI(Long cid, List<Integer> eids);


	/**
	 * < 查询用户详情 - 支持列自定义 >
	 * @param cid
	 * @param eid
	 * @return
	 */
	CommonEmployeeDTO findDetailOne(long cid, int eid, CommonColumnCodesDTO commonColumnCodesDTO);
}

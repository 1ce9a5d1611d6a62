/*
 * Declares employee operations, most scoped by a company id: paged and filtered employee lookups,
 * creating, updating and removing employees, mapping between eid, uid, mobile, employee code and
 * WeChat user id, managing admin and personal-info lists, and updating avatar, mobile and WeChat
 * account. checkUserName, checkPhone and updateEmployeeMobile take no company id.
 */
package com.drararix.pti.wechat.work.biz.core.woqu;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.dto.concurrentpostinfo.HrConcurrentPostInfoDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.dto.PositionDto;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.bo.WoquPositionBO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDingDongDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmployeeDTO;
import com.drararix.wx.cp.bean.WxCpUser;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public interface IWoquEmployeeService {

    List<HrConcurrentPostInfoDTO> queryCurrentPostInfo(Long cid, Integer eid);

    /**
     * pageNo and pageSize page the result, and dids narrows it to departments; the overload below
     * takes a single query request instead.
     */
    List<WoquEmpDTO> getEmployeesForAll(Long cid, List<Integer> dids, int pageNo, int pageSize);

    List<WoquEmpDTO> getEmployeesForAll(CommonEmployeeQueryRequest request);

    Integer getEidByMobile(Long cid, String mobile);

    /**
     * Takes the same company, department list and paging arguments as getEmployeesForAll.
     */
    List<WoquEmpDTO> getEmployeesForAllByTerminated(Long cid, List<Integer> dids, int pageNo, int pageSize);

    List<WoquEmpBO> listEmployeesByDids(Long cid, List<Integer> dids);

    Boolean checkUserName(String userName);

    Boolean checkPhone(String phone);

    /**
     * Returns an Integer, while createEmployee takes the same employee and position list and
     * returns only a boolean.
     */
    Integer createNewEmployee(WoquEmpBO empBO, List<WoquPositionBO> wpList);

    /**
     * 创建员工
     *
     * @param empBO
     * @param wpList
     * @return
     */
    boolean createEmployee(WoquEmpBO empBO, List<WoquPositionBO> wpList);

    /**
     * Takes targetDate as a String but specialDate as a LocalDate, so the caller supplies two date
     * forms; nothing is returned.
     */
    void removeEmployee(Long cid, Integer eid, String targetDate, LocalDate specialDate, String optionItemCode);

    WoquEmpDTO getEmployeeDetailByEmployeeCode(Long cid, String employeeCode);

    Integer updateEmployee(WoquEmpBO empBO, List<WoquPositionBO> wpList);

    WoquEmpDTO findEmployeeDetail(Long cid, Integer eid);

    Map<String, Object> findEmployeeDetailForLimit(Long cid, Integer eid);

    /**
     * cid and eid are primitives here, so passing a null Long or Integer unboxes to a
     * NullPointerException before the call.
     */
    WoquEmpDTO findDetailOne(long cid, int eid);

    /**
     * Same primitive parameters as the overload above, plus a column-code DTO, and returns a
     * CommonEmployeeDTO instead of a WoquEmpDTO.
     */
    CommonEmployeeDTO findDetailOne(long cid, int eid, CommonColumnCodesDTO dto);

    /**
     * Maps a uid to an eid within the company; isCompanyManager takes a uid, while isWechatAdmin
     * takes an eid.
     */
    Integer findEidByUid(Long cid, Long uid);

    boolean isCompanyManager(Long cid, Long uid);

    boolean isWechatAdmin(Long cid, Integer eid);

    Response<WxCpUser> wechatAdmin(Long cid);

    String findAccountByUid(Long cid, Long uid);

    WoquEmpBO findOne(Long cid, Integer eid);

    List<WoquEmpDTO> getEmpByEids(Long cid, List<Integer> eids);

    /**
     * Takes the same cid and eid list as getEmpByEids but returns EmployeeDto objects.
     */
    List<EmployeeDto> getEmpCommonInfoByEids(Long cid, List<Integer> eids);

    List<WoquEmpDTO> getEmpByEids(Long cid, List<Integer> eids, List<String> showFieldCodes);

    List<WoquEmpDingDongDTO> getEmpByEidsForDingDong(Long cid, List<Integer> eids, List<String> showFieldCodes);

    /**
     * cid is a primitive long; condition codes, condition values and extras arrive as three
     * separate String arrays.
     */
    List<WoquEmployeeDTO> getCommonEmployeeList(long cid, List<Integer> eids, String[] conditionJsonCodes, String[] conditionJsonValues, String[] extras);

    String getCommonEmployeeDTOForUserIdByEids(Long cid, Integer eid);

    /**
     * 根据uid获取微信号
     */
    String getWechatUserId(Long uid, Integer eid);

    /**
     * Returns a map keyed by Integer for the given eids; batchGetAccountByEidsAndCid has the same
     * shape.
     */
    Map<Integer, String> getWechatUserIdList(Long cid, List<Integer> eids);

    void bindUserIdToAccount(Long cid, Integer eid, String newWxAccount);

    /**
     * 员工名单上传以后,根据名单生成员工信息
     *
     * @param cid 公司ID
     * @return true 生成成功 false 生成失败
     */
    public Boolean insertDraftsByEids(Long cid, List<Integer> eids);

    /**
     * 只添加人员名单进公司
     * 将userId对应的账号的帐户类型修改为CP成员,同时绑定uid到公司
     *
     * @param cid  公司ID
     * @param eids 员工ID
     * @return true 正常 false 不正常
     */
    public Boolean bindCompanyWEI(Long cid, List<Integer> eids);

    /**
     * 根据企业内部唯一标识,返回员工ID
     *
     * @param cid
     * @param employeeCode 企业内部唯一标识
     * @return
     */
    Integer getEidByEmpCode(Long cid, String employeeCode);

    /**
     * One of several lookups that turn a String id into an Integer eid, alongside
     * getEidByWoQuUserIdFor100000099 and getEidByWechatAccount.
     */
    Integer getEidByWoQuUserId(Long cid, String userId);

    /**
     * 根据用户ID返回员工ID
     *
     * @param cid
     * @param woQuUserId
     * @return
     */
    Integer getEidByWoQuUserIdFor100000099(Long cid, String woQuUserId);

    /**
     * 检查email邮箱在员工信息中是否被其他员工使用过
     *
     * @param cid
     * @param email
     * @return true 已被使用 false 未被使用
     */
    Boolean isEmailInUsed(Long cid, String email);

    /**
     * 批量添加公司超级管理员
     *
     * @param cid
     * @param eids 员工ID
     * @return
     */
    Boolean saveAdmin(Long cid, List<Integer> eids);

    /**
     * 删除超级管理员
     * @param cid
     * @param uid 用户ID
     * @return
     */
    Boolean deleteAdmin(Long cid, Long uid);

    /**
     * Despite the parameter name eids, it takes one Integer and returns one Long.
     */
    Long getListUidByEidAndCid(Long cid, Integer eids);

    /**
     * 批量添加可查看员工个人信息员工名单
     * @param cid
     * @param eids
     * @return
     */
    Boolean savePersonal(Long cid, List<Integer> eids);

    /**
     * Takes a list named show with a Boolean oper flag.
     */
    Boolean updateShowFieldAttribute(Long cid, List<Integer> show, Boolean oper);

    /**
     * 根据职位编码查询职位
     * @param cid
     * @param code
     * @return
     */
    List<PositionDto> queryPositionByBid(Long cid, String code);

    Integer getEidByWechatAccount(Long cid, String userId);

    /**
     *
     * @param cid
     * @param eids
     * @return <eid, userId>
     */
    Map<Integer, String> batchGetAccountByEidsAndCid(Long cid, List<Integer> eids);

    /**
     * 更新员工头像
     * @param eid
     * @param avatar
     */
    String updateEmployeeAvatar(Long cid, Integer eid, String avatar);

    /**
     * There is no separate cid or eid parameter, only the employee DTO and the new mobile.
     */
    Boolean updateEmployeeMobile(WoquEmpDTO emp, String mobile);

    /**
     * Takes email and wechatAccount together with cid and eid and returns a Boolean.
     */
    Boolean updateEmployeeWxAccount(Long cid, Integer eid, String email, String wechatAccount);
}

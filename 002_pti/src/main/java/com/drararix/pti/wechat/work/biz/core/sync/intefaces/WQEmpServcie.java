/*
 * Declares the employee operations used when syncing people between WeChat Work and the HR side.
 * They build LinkEmpVO views either from parent organization ids or from eids, and they create,
 * update and remove employees. Other methods apply admin, personal, draft and WeChat account data
 * to lists of eids, and some look employees up by employee code or map them to a uid.
 */
package com.drararix.pti.wechat.work.biz.core.sync.intefaces;

import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkEmpVO;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.exception.LinkException;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;

import java.util.List;

public interface WQEmpServcie {

    /**
     * The three LinkEmpVO builders declare LinkException, so callers must handle it; none of the
     * other methods declare it.
     */
    List<LinkEmpVO> listOnLinkEmpVO(Long cid, List<Integer> fatherOrganIds, LinkTypeEnum linkType) throws LinkException;

    List<LinkEmpVO> listOffLinkEmpVO(Long cid, List<Integer> eids, LinkTypeEnum linkType) throws LinkException;

    LinkEmpVO getLinkEmpVOFromWoqu(Long cid, Integer eid, LinkTypeEnum linkType) throws LinkException;

    /**
     * create, createReal, update and updateReal return an Integer, while createEmp returns only a
     * boolean.
     */
    Integer create(LinkEmpVO linkEmpVO);

    Integer createReal(LinkEmpVO linkEmpVO);

    boolean createEmp(LinkEmpVO linkEmpVO);

    Integer update(LinkEmpVO linkEmpVO);

    /**
     * 员工变更
     *
     * @param linkEmpVO
     * @return
     */
    Integer updateReal(LinkEmpVO linkEmpVO);

    void remove(Long cid, Integer eid);

    /**
     * 错误数据处理
     *
     * @param cid
     * @param eid
     */
    void removeNew(Long cid, Integer eid);

    void updateWorkStatus(Long cid, Integer eid, String accountId);

    Boolean insertDraftsByEids(Long cid, List<Integer> eids);

    Boolean bindCompanyWEI(Long cid, List<Integer> eids);

    Boolean saveAdmin(Long cid, List<Integer> eids);

    Boolean deleteAdmin(Long cid, Long uid);

    /**
     * Maps a cid and eid pair to a Long uid.
     */
    Long getListUidByEidAndCid(Long cid, Integer eid);

    Boolean savePersonal(Long cid, List<Integer> eids);

    Boolean updateShowFieldAttribute(Long cid, List<Integer> eids, Boolean isActive);

    /**
     * Takes the employee code string as deweiID and returns a WoquEmpDTO.
     */
    WoquEmpDTO getEmployeeDetailByEmployeeCode(Long cid, String deweiID);

    /**
     * 更新 员工对应的微信端 userId 唯一id
     * @param cid
     * @param eid
     * @param wxAccountId wx 账号 ID
     * @return
     */
    Boolean updateEmployeeWxAccount(Long cid, Integer eid, String wxAccountId, String corpId);
}

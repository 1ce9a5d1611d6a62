/*
 * Contract for mirroring source departments into email departments. It covers a full sync, pairing
 * email departments that already exist with the source list, and removal of expired departments
 * together with their groups. It also offers single-department create, update, delete and
 * create-or-update calls keyed by cid and did.
 */
package com.drararix.pti.wechat.work.email.core.service;

import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailDepartmentDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquDeptDTO;

import java.util.List;

public interface IWxEmailSyncDeptService {
    void syncEmailOrganizationServiceAll(Long cid, String emailCorpId, String emailSecrect, String emailAddress);

    void handleOneDept(Long cid, Integer did, String deptName, Integer parentDid);

    void handleDeptMiddle(Long cid, List<WxEmailDepartmentDTO> responsedepts, List<WoquDeptDTO> listDept, String emailCorpId);

    void deleteAllDept(String emailCorpId, String emailSecrect, String emailAddress, Long cid);

    void deleteOneDept(String emailCorpId, String emailSecrect, Long cid, Integer did);

    void updateOneDept(String emailCorpId, String emailSecrect, Long cid, Integer did, String linkDid, String name, Integer parentDid);

    void creatOneDept(String emailCorpId, String emailSecrect, Long cid, String name, Integer parentDid, Integer did);
}

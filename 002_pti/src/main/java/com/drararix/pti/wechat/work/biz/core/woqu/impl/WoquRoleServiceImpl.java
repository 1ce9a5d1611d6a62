/*
 * Spring service that serves role and resource requests for a company identified by cid by handing
 * them to the injected remote role client. The forwarding methods pass their arguments through
 * untouched and return the remote result as is, so nulls, empty lists and failures from the remote
 * side reach the caller unchanged.
 */
package com.drararix.pti.wechat.work.biz.core.woqu.impl;

import com.drararix.pti.wechat.work.biz.core.woqu.IWoquRoleService;
import com.drararix.pti.wechat.work.remote.IWoquRoleRemote;
import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquRoleServiceImpl implements IWoquRoleService {

    private static final Logger log = LoggerFactory.getLogger(WoquRoleServiceImpl.class);

    /**
     * Remote client that does the real work; Spring injects it by field, so it stays unset if the
     * class is built with new outside the container.
     */
    @Autowired
    private IWoquRoleRemote iWoquRoleRemote;

    @Override
    public List<RoleDTO> getAllRoleList(Long cid) {
        return iWoquRoleRemote.getAllRoleList(cid);
    }

    @Override
    public RoleDTO getRoleByUid(Long cid, String uid, String linkCid, String suiteId) {
        return null;
    }

    @Override
    public List<Map<String, String>> allResourceItemList(Long cid) {
        return iWoquRoleRemote.allResourceItemList(cid);
    }

    @Override
    public Boolean saveResourceUserConfig(Long cid, List<Integer> resourceIdList) {
        return iWoquRoleRemote.saveResourceUserConfig(cid, resourceIdList);
    }

    @Override
    public Boolean copyResourceScene(Long cid) {
        return iWoquRoleRemote.copyResourceScene(cid);
    }

    @Override
    public Boolean copyResourceSceneBobo(Long cid) {
        return iWoquRoleRemote.copyResourceSceneBobo(cid);
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid) {
        return iWoquRoleRemote.listOptionItemProperty(cid);
    }


}

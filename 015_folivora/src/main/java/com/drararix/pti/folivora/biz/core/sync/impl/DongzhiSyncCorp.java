/*
 * Supplies the DONG_ZHI source to the sync. Departments and employees come from remote HrSky lists
 * and are converted into link records, each stamped with the caller's linkCid and this link type.
 * Only departments reachable from a fixed root through parent ids are kept, and they are then
 * deduplicated by parent id plus name. Each employee's hiring status comes from the source kind
 * field. The existing-employee matcher comes from a factory fed with the sync context.
 */
package com.drararix.pti.folivora.biz.core.sync.impl;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.folivora.biz.bo.LinkDeptBO;
import com.drararix.pti.folivora.biz.bo.LinkEmpBO;
import com.drararix.pti.folivora.biz.bo.SyncContextBO;
import com.drararix.pti.folivora.biz.core.sync.AbstractSyncCorp;
import com.drararix.pti.folivora.biz.core.sync.IExistsLinkEmpBO;
import com.drararix.pti.folivora.biz.mapstruct.DzObjConverter;
import com.drararix.pti.folivora.enums.LinkTypeEnum;
import com.drararix.pti.folivora.factory.DzExistsLinkEmpBOFactory;
import com.drararix.pti.folivora.remote.dto.HrSkyDepartDetailDTO;
import com.drararix.pti.folivora.remote.dto.HrSkyEmployeeDetailDTO;
import com.drararix.pti.folivora.remote.impl.HrSkyDepartList;
import com.drararix.pti.folivora.remote.impl.HrSkyEmployeeList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DongzhiSyncCorp extends AbstractSyncCorp {

    /**
     * This is the same root for every linkCid. listLinkDept starts its walk here, and getRootDepId
     * returns it as is.
     */
    private final String rootDepId = "8800000";

    @Autowired
    private HrSkyDepartList hrSkyDepartList;
    @Autowired
    private HrSkyEmployeeList hrSkyEmployeeList;
    @Autowired
    private DzExistsLinkEmpBOFactory dzExistsLinkEmpBOFactory;

    @Override
    public LinkTypeEnum getLinkTypeEnum() {
        return LinkTypeEnum.DONG_ZHI;
    }

    @Override
    public List<LinkDeptBO> listLinkDept(String linkCid) throws BizException {
        //拿到源数据"部门-岗位"映射的列表
        List<HrSkyDepartDetailDTO> hrSkyDepartDetailList = hrSkyDepartList.listHrSkyDepartDetail();
        //按上级id+部门名称去重
        Set<String> set = new HashSet<>();
        List<HrSkyDepartDetailDTO> poDetailDTOS = new ArrayList<>();
        //递归遍历岗位上级id, 拿到所有的部门id集合
        Map<String, List<HrSkyDepartDetailDTO>> map = Lists.group(hrSkyDepartDetailList, HrSkyDepartDetailDTO::getAdminid);
        // The raw list is replaced by only the rows reachable from rootDepId, with each parent
        // placed before its children. Rows under any other parent are dropped.
        hrSkyDepartDetailList = processDepList(map, rootDepId, null);
        List<LinkDeptBO> linkDeptVOList = new ArrayList<>();
        for (HrSkyDepartDetailDTO hrSkyDepartDetail : hrSkyDepartDetailList) {
            LinkDeptBO linkDept = DzObjConverter.hrSkyDepartDetail2LinkDeptVO(hrSkyDepartDetail);
            // The key is the parent id followed by the name. The first row met in walk order wins;
            // for example, of two children of 8800000 both named Sales, only the first is kept.
            String key = linkDept.getLinkPid() + linkDept.getLinkDname();
            if (set.contains(key)) {
                continue;
            }
            set.add(key);
            linkDept.setLinkCid(linkCid);
            linkDept.setTypeEnum(LinkTypeEnum.DONG_ZHI.getValue());
            linkDeptVOList.add(linkDept);
        }
        return linkDeptVOList;
    }

    @Override
    public List<LinkEmpBO> listLinkEmp(String linkCid) throws BizException {
        // Every source employee is returned, with no filtering by department.
        List<HrSkyEmployeeDetailDTO> hrSkyEmployeeDetailList = hrSkyEmployeeList.listHRSkyEmployeeDetail();
        List<LinkEmpBO> linkEmpVOList = new ArrayList<>();
        for (HrSkyEmployeeDetailDTO hrSkyEmployeeDetail : hrSkyEmployeeDetailList) {
            LinkEmpBO linkEmpVO = DzObjConverter.hrSkyEmployeeDetail2LinkEmpVO(hrSkyEmployeeDetail);
            linkEmpVO.setLinkCid(linkCid);
            linkEmpVO.setTypeEnum(LinkTypeEnum.DONG_ZHI.getValue());
            // Any kind other than exactly 在职 becomes Terminated, and that includes null. Calling
            // equals on the literal means a null kind does not throw.
            if (!"在职".equals(hrSkyEmployeeDetail.getKind())) {
                linkEmpVO.setHiringStatus("Terminated");
            } else {
                linkEmpVO.setHiringStatus("Active");
            }
            linkEmpVOList.add(linkEmpVO);
        }
        return linkEmpVOList;
    }

    @Override
    public String getRootDepId(String linkCid) throws BizException {
        return rootDepId;
    }

    @Override
    public IExistsLinkEmpBO getExistsLinkEmpBO(SyncContextBO syncContextBO) {
        // A matcher is requested from the factory on each call; this class holds none.
        return dzExistsLinkEmpBOFactory.getExistsLinkEmpVO(syncContextBO);
    }

    /**
     * This is a depth-first walk. First all children of parentDepId are added to depList, and then
     * the walk recurses into each child's id. The first call passes null so a new list is made,
     * and deeper calls fill that same list. A parent with no map entry ends its branch. For
     * example, with 8800000 mapping to A(1) and B(2), and 1 mapping to C, the result is A, B, C.
     */
    private List<HrSkyDepartDetailDTO> processDepList(Map<String, List<HrSkyDepartDetailDTO>> map, String parentDepId, List<HrSkyDepartDetailDTO> depList) {
        List<HrSkyDepartDetailDTO> hrSkyDepartDetailList = map.get(parentDepId);
        if (depList == null) {
            depList = new ArrayList<>();
        }
        if (hrSkyDepartDetailList != null) {
            depList.addAll(hrSkyDepartDetailList);
            for (HrSkyDepartDetailDTO hrSkyDepartDetail : hrSkyDepartDetailList) {
                String depId = hrSkyDepartDetail.getDepid();
                // When depid is blank, depid1 and then depid2 are tried as the id to recurse on.
                if (Argument.isBlank(depId)) {
                    depId = hrSkyDepartDetail.getDepid1();
                }
                if (Argument.isBlank(depId)) {
                    depId = hrSkyDepartDetail.getDepid2();
                }
                processDepList(map, depId, depList);
            }
        }
        return depList;
    }
}

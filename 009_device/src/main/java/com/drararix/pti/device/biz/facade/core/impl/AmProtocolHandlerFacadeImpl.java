/*
 * Describes attendance-machine protocol types for one company by combining the static flags on
 * AMProtocolType with company permission checks from CompanyService. generateAmType copies the
 * enum's flags into an AmTypeDto, narrows the tag list for HIK, and then lets isSupportAdmin turn
 * the admin flag on. getAmType4SupportAppFace adds ZKT to the base list of app-face types when the
 * company has that capability.
 */
package com.drararix.pti.device.biz.facade.core.impl;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.facade.core.IAmProtocolHandlerFacade;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.commons.utils.AmProtocolTypeUtil;
import com.drararix.pti.device.domain.dto.core.AmTypeDto;
import com.drararix.shared.data.domain.bo.NameValue;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("amProtocolHandlerFacadeImpl")
public class AmProtocolHandlerFacadeImpl implements IAmProtocolHandlerFacade {

    private static final Logger log = LoggerFactory.getLogger(AmProtocolHandlerFacadeImpl.class);



    @Autowired
    private CompanyService companyService;

    @Override
    public boolean isSupportAdmin(Long cid, AMProtocolType amType) {
        // Admin support holds when the enum flag is set, or, for HANVON only, when the company has
        // the Hanvon admin capability; because of short-circuiting, companyService is asked only
        // for HANVON without the static flag.
        return amType.isSupportAdmin() || (amType == AMProtocolType.HANVON && companyService.hasHanvonAdminAC(cid));
    }

    @Override
    public AmTypeDto generateAmType(Long cid, AMProtocolType amType) {
        // Bad input yields null rather than an empty DTO, so callers must check for null.
        if (Argument.isNotPositive(cid) || amType == null) {
            return null;
        }
        AmTypeDto amTypeDto = new AmTypeDto();
        amTypeDto.setAmType(amType.getValue());
        amTypeDto.setName(amType.getDesc());
        amTypeDto.setSupportAdmin(amType.isSupportAdmin());
        amTypeDto.setHasAmTag(false);
        amTypeDto.setSupportImport(amType.isSupportImport());

        boolean realQueryOnlineStatus = amType.isRealQueryOnlineStatus();
        // The real-time range is copied only when real-time querying is enabled; otherwise both
        // fields keep the DTO defaults.
        if (realQueryOnlineStatus) {
            amTypeDto.setRealQueryOnlineStatus(true);
            amTypeDto.setRealTimeRange(amType.getRealTimeRange());
        }

        List<NameValue> amTagList = AmProtocolTypeUtil.getAmTagList(amType);
        // HIK always reports hasAmTag true, even if filtering empties the list; without ISC
        // permission the ISC tag is dropped, e.g. [ISC, X] becomes [X].
        if (amType == AMProtocolType.HIK) {
            amTypeDto.setHasAmTag(true);
            boolean hasPerm = companyService.hasAC4HikIscDevicePerm(cid);
            if (!hasPerm) {
                amTagList = Lists.filter(amTagList, i -> !i.getValue().equals(AmTag.ISC.getTag()));
            }
            amTypeDto.setAmTagList(amTagList);
        } else {
            if (Argument.isNotEmpty(amTagList)) {
                amTypeDto.setHasAmTag(true);
                amTypeDto.setAmTagList(amTagList);
            }
        }

        // This runs after the enum flag was copied and can only switch admin support on, which is
        // how HANVON companies with the capability get true.
        if (isSupportAdmin(cid, amType)) {
            amTypeDto.setSupportAdmin(true);
        }
        return amTypeDto;
    }

    @Override
    public List<AMProtocolType> getAmType4SupportAppFace(Long cid) {
        if (Argument.isNotPositive(cid)) {
            return Collections.emptyList();
        }
        List<AMProtocolType> amTypeList = AMProtocolType.getAmType4SupportAppFace();
        boolean support = companyService.getAc4ZktSupportAppFace(cid);
        // ZKT is appended to the base list only when the company capability check returns true.
        if (support) {
            amTypeList.add(AMProtocolType.ZKT);
        }
        return amTypeList;
    }
}

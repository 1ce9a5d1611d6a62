/*
 * Builds the protocol-type options for a search filter, with one name/value entry per
 * AMProtocolType constant in declaration order. DA_HUA is left out when the company lacks the
 * Dahua device permission, and ZKT is marked as the pre-selected choice.
 */
package com.drararix.pti.device.biz.facade.core.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.facade.core.IDataForSearchRequestFacade;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.shared.data.domain.bo.NameValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dataForSearchRequestFacadeImpl")
public class DataForSearchRequestFacadeImpl implements IDataForSearchRequestFacade {

    private static final Logger log = LoggerFactory.getLogger(DataForSearchRequestFacadeImpl.class);

    @Autowired
    private CompanyService companyService;

    @Override
    public List<NameValue> amTypeList(Long cid) {
        // A non-positive cid throws here instead of returning an empty list.
        if (Argument.isNotPositive(cid)) {
            throw new BizException("参数异常");
        }
        AMProtocolType[] values = AMProtocolType.values();
        if (ArrayUtils.isEmpty(values)) {
            return Collections.emptyList();
        }
        List<NameValue> amTypeList = new ArrayList<>();
        for (AMProtocolType item : values) {
            // The company permission check runs only for DA_HUA; every other type is listed
            // without a check.
            if (item == AMProtocolType.DA_HUA) {
                if (!companyService.hasAC4DahuaDevicePerm(cid)) {
                    continue;
                }
            }
            NameValue nameValue = new NameValue();
            nameValue.setName(item.getDesc());
            nameValue.setValue(item.getValue());
            // ZKT is flagged as selected, while other entries keep NameValue's default selection
            // state.
            if (item == AMProtocolType.ZKT) {
                nameValue.setSelected(true);
            }
            amTypeList.add(nameValue);
        }
        return amTypeList;
    }
}

/*
 * Spring service that answers the form interface by forwarding each of its three reads to the form
 * remote and returning the remote's list of maps untouched.
 */
package com.drararix.pti.ztrip.biz.core.woqu.impl;

import com.drararix.pti.ztrip.biz.core.woqu.IWoquFormService;
import com.drararix.pti.ztrip.remote.IWoquFormRemote;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquFormServiceImpl implements IWoquFormService {

    private static final Logger log = LoggerFactory.getLogger(WoquFormServiceImpl.class);

    @Autowired
    private IWoquFormRemote iWoquFormRemote;

    @Override
    public List<Map<String, Object>> getBusinessFormData() {
        return iWoquFormRemote.getBusinessFormData();
    }

    /**
     * The parameter is named code here and flowCode in the interface; it is passed to the remote
     * as is.
     */
    @Override
    public List<Map<String, Object>> getBusinessFormDataByCode(String code) {
        return iWoquFormRemote.getBusinessFormDataByCode(code);
    }

    @Override
    public List<Map<String, Object>> getBusinessFormDataRevoke() {
        return iWoquFormRemote.getBusinessFormDataRevoke();
    }

}

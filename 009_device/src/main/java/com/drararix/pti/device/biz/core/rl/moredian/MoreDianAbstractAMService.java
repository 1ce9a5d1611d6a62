/*
 * Base type for the protocol variants that a dispatcher selects by device tag. It holds the
 * Spring-injected services that each variant shares and the protocol type set by initAmType. It
 * also declares the registration, deletion and employee-command operations that a variant must
 * provide. amType stays null until initAmType runs, so any variant that reads it needs that call
 * first; MoredianService.initAmTagService makes it for MoreDianOpService.
 */
package com.drararix.pti.device.biz.core.rl.moredian;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.biodata.DeviceBioService;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.validation.annotation.Validated;

public abstract class MoreDianAbstractAMService {

    private static final Logger log = LoggerFactory.getLogger(MoreDianAbstractAMService.class);

    @Autowired
    protected RedisTemplate redisTemplate;
    @Autowired
    protected CompanyService companyService;
    @Autowired
    protected DeviceService deviceService;
    @Autowired
    protected DeviceBioService bioService;
    @Autowired
    protected BaseActionService actionService;

    /**
     * Protocol type that subclasses pass to bio lookups and command production; it is set through
     * initAmType, not injected.
     */
    protected AMProtocolType amType;

    public void initAmType(AMProtocolType amType){
        this.amType = amType;
    }

    /**
     * Implementations report failed checks as an error Response rather than by throwing, as
     * MoreDianOpService does.
     */
    public abstract Response register(@Validated RegisterInfo registerInfo);

    public abstract String handleUpdateExtData(Long cid, String deviceBid, String deviceInfoExt);

    public abstract Response delete(Long cid, String devNo);

    public abstract void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action);

    public abstract void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action);

    public abstract void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action);

    public abstract void beforeImportBioPhoto(Long cid, EmpInfo empInfo, String data);
}

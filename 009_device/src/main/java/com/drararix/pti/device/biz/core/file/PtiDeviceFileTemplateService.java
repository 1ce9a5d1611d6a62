/*
 * Keeps file templates keyed by type, stored and looked up under cid 0. saveOrUpdate looks the
 * type up through findByType, which rejects a blank type, and then either creates a new template
 * or updates the one found. In both cases it stamps the current user's uid and eid, or 0 when they
 * are absent. The remaining methods map business objects to data objects through the shared mapper
 * and delegate to the base service, and findAll pages its list.
 */
package com.drararix.pti.device.biz.core.file;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.user.WebUser;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.pti.device.biz.bo.file.PtiDeviceFileTemplateBO;
import com.drararix.pti.device.biz.mapstruct.PtiDeviceFileMapStruct;
import com.drararix.pti.device.dal.dao.file.PtiDeviceFileTemplateDao;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTemplateDO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 模板
 **/
@Service
public class PtiDeviceFileTemplateService extends BaseService<PtiDeviceFileTemplateDao, PtiDeviceFileTemplateDO> {

    @Autowired
    private PtiDeviceFileMapStruct objMapStruct;

    public boolean create(PtiDeviceFileTemplateBO ptiDeviceFileTemplateBO) {
        return super.doCreateSelective(objMapStruct.transfer(ptiDeviceFileTemplateBO));
    }

    public boolean update(PtiDeviceFileTemplateBO ptiDeviceFileTemplateBO) {
        return super.updateWithLockByBid(objMapStruct.transfer(ptiDeviceFileTemplateBO));
    }

    public boolean delete(PtiDeviceFileTemplateBO ptiDeviceFileTemplateBO) {
        return super.delete(ptiDeviceFileTemplateBO.getCid(), ptiDeviceFileTemplateBO.getBid());
    }

    public PtiDeviceFileTemplateDO findByBid(PtiDeviceFileTemplateBO ptiDeviceFileTemplateBO) {
        return super.findByBid(ptiDeviceFileTemplateBO.getCid(), ptiDeviceFileTemplateBO.getBid());
    }

    public List<PtiDeviceFileTemplateDO> findAll(PtiDeviceFileTemplateBO ptiDeviceFileTemplateBO) {
        PageHelper.startPage(ptiDeviceFileTemplateBO.getNowPageIndex(), ptiDeviceFileTemplateBO.getPageSize());
        return dao.list(objMapStruct.transfer(ptiDeviceFileTemplateBO));
    }

    public PtiDeviceFileTemplateDO findByType(String type) {
        if (Argument.isBlank(type)) {
            // A blank type stops here with a business exception, so saveOrUpdate also fails for it
            // before reading the user or writing anything.
            throw new BizException("缺少参数");
        }
        // Templates are looked up under cid 0, the same cid saveOrUpdate gives new ones, so a
        // template saved there is found here by its type.
        return dao.findByType(0L, type);
    }


    public void saveOrUpdate(String type, String filePath, String templateName) {
        PtiDeviceFileTemplateDO fileTemplateDO = findByType(type);
        WebUser currentUser = WebUser.getCurrentUser();
        // Operator ids default to 0 when there is no current user, or when that user's uid or eid
        // is null.
        Long operatorUid = 0L;
        Integer operatorEid = 0;
        if (currentUser != null) {
            operatorUid = currentUser.getUid() == null ? 0L : currentUser.getUid();
            operatorEid = currentUser.getEid() == null ? 0 :currentUser.getEid();
        }
        // With no template for this type yet, a new one is built under cid 0 and created through
        // the mapper. Otherwise the loaded row keeps its identity and only its name, path and
        // operator fields change before it is saved.
        if (fileTemplateDO == null) {
            PtiDeviceFileTemplateBO newTemplate = new PtiDeviceFileTemplateBO();
            newTemplate.setCid(0L);
            newTemplate.setFilePath(filePath);
            newTemplate.setTemplateName(templateName);
            newTemplate.setType(type);
            newTemplate.setOperatorUid(operatorUid);
            newTemplate.setOperatorEid(operatorEid);
            this.create(newTemplate);
        } else {
            fileTemplateDO.setTemplateName(templateName);
            fileTemplateDO.setFilePath(filePath);
            fileTemplateDO.setOperatorUid(operatorUid);
            fileTemplateDO.setOperatorEid(operatorEid);
            update(fileTemplateDO);
        }
    }
}

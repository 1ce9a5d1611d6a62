/*
 * Row of pti_device_file_template recording a template's type, name and stored file path, plus the
 * operator's uid and eid.
 */
package com.drararix.pti.device.dal.model.file;

import com.drararix.commons.core.base.dataobject.BaseDO;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Table(name = "pti_device_file_template")
@Data
@EqualsAndHashCode(callSuper = false)
public class PtiDeviceFileTemplateDO extends BaseDO {

    @Override
    protected String tableId() {
        return "5106";
    }
    private String type;
    private String templateName;
    private String filePath;
    private Long operatorUid;
    private Integer operatorEid;
}

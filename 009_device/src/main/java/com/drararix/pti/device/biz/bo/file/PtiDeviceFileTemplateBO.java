/*
 * A file template record built on the shared query base, with a type, name and file path, plus the
 * operator's uid and eid.
 */
package com.drararix.pti.device.biz.bo.file;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

@Data
public class PtiDeviceFileTemplateBO extends AbstractQuery {

    private String bid;

    private Integer lockVersion;

    private String type;

    private String templateName;

    private String filePath;

    private Long operatorUid;

    private Integer operatorEid;

}

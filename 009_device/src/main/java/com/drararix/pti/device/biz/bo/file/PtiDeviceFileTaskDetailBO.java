/*
 * A record built on the shared query base that links a file name, a message and a handling status
 * to a task BID.
 */
package com.drararix.pti.device.biz.bo.file;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

@Data
public class PtiDeviceFileTaskDetailBO extends AbstractQuery {

    private String bid;

    private Integer lockVersion;

    private String taskBid;

    private String fileName;

    private String message;

    private String handleStatus;

}

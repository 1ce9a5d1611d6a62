/*
 * Upload body whose log field holds the VisitLog read by VisitLogCmdExecutorImpl.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp.biz.req;

import com.drararix.pti.id.induction.netty.zkbioid.tcp.biz.data.VisitLog;

import lombok.Data;

/**
 * @Description: 上传访客记录 - 请求body
 **/
@Data
public class VisitLogReq extends BaseReq{

    private VisitLog log;

}

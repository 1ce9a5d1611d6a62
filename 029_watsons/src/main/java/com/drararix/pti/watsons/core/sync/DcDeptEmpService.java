/*
 * Pulls department and employee records for the DC source over SFTP. Each query builds a new
 * SftpUtil from the injected DcConfig host, port and credentials. It then hands the date string to
 * the matching SftpUtil lookup, logs the row count and returns the list as received, keeping no
 * state between calls.
 */
package com.drararix.pti.watsons.core.sync;

import com.drararix.commons.ex.BizException;
import com.drararix.pti.watsons.config.DcConfig;
import com.drararix.pti.watsons.dal.model.DcDeptInfo;
import com.drararix.pti.watsons.dal.model.DcEmpInfo;
import com.drararix.pti.watsons.util.SftpUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DcDeptEmpService {

    private static final Logger log= LoggerFactory.getLogger(DcDeptEmpService.class);

    @Autowired
    private DcConfig dcConfig;

    /**
     * Connection settings and the config must be set on the SftpUtil before the find call, because
     * the lookup itself only receives the date string.
     */
    public List<DcDeptInfo> queryDcDept(String dateTimeStr) throws BizException {
        SftpUtil sftpUtil = new SftpUtil();
        sftpUtil.setHost(dcConfig.getIp());
        sftpUtil.setPort(dcConfig.getPort());
        sftpUtil.setUsername(dcConfig.getSftpUserName());
        sftpUtil.setPassword(dcConfig.getSftpPassword());
        sftpUtil.setDcConfig(dcConfig);

        List<DcDeptInfo> dcDeptInfo = sftpUtil.findDcDeptInfo(dateTimeStr);
        log.info("共计获取dc组织数据总量= {}",dcDeptInfo.size());
        return dcDeptInfo;
    }

    /**
     * Uses the same per-call SftpUtil setup as queryDcDept, but calls the employee query instead
     * of the department one.
     */
    public List<DcEmpInfo> queryDcEmp(String dateTimeStr) throws BizException {
        SftpUtil sftpUtil = new SftpUtil();
        sftpUtil.setHost(dcConfig.getIp());
        sftpUtil.setPort(dcConfig.getPort());
        sftpUtil.setUsername(dcConfig.getSftpUserName());
        sftpUtil.setPassword(dcConfig.getSftpPassword());
        sftpUtil.setDcConfig(dcConfig);

        List<DcEmpInfo> dcEmpInfo = sftpUtil.queryDcEmp(dateTimeStr);
        log.info("共计获取dc组织数据总量= {}",dcEmpInfo.size());
        return dcEmpInfo;
    }
}

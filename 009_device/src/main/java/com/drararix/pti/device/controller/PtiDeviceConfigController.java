/*
 * Stores and lists per-company device settings, namely the employee-number rule and whether
 * biometric data is deleted when an employee leaves, and exports them to a spreadsheet. save and
 * update copy request fields onto a new PtiDeviceConfigDO and pass it to DeviceConfigService,
 * wrapping the service's return value in a success Response. list builds a DeviceConfigQuery with
 * the target company and paging and converts the result with DataTransferUtil.pageList2Page.
 */
package com.drararix.pti.device.controller;

import com.alibaba.excel.EasyExcel;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.api.PtiDeviceConfigApi;
import com.drararix.pti.device.biz.core.config.DeviceConfigService;
import com.drararix.pti.device.dal.model.PtiDeviceConfigDO;
import com.drararix.pti.device.dal.query.config.DeviceConfigQuery;
import com.drararix.pti.device.domain.request.config.DeviceConfigQueryRequest;
import com.drararix.pti.device.domain.request.config.DeviceConfigSaveRequest;
import com.drararix.pti.device.domain.request.config.DeviceConfigUpdateRequest;
import com.drararix.pti.device.utils.bean.util.DataTransferUtil;
import java.io.IOException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公司设备配置（工号规则、离职删除生物数据）
 */
@RestController
public class PtiDeviceConfigController implements PtiDeviceConfigApi {

    @Autowired
    private DeviceConfigService deviceConfigService;

    @Override
    public Response save( DeviceConfigSaveRequest request) {
        PtiDeviceConfigDO configDO = new PtiDeviceConfigDO();
        // The company id comes from targetCid in the request body, so the record is written for
        // whichever company the request names.
        configDO.setCid(request.getTargetCid());
        configDO.setEmpNoRule(request.getEmpNoRule());
        configDO.setLeaveDelBio(request.getLeaveDelBio());
        return Response.success(deviceConfigService.save(configDO));
    }

    @Override
    public Response update( DeviceConfigUpdateRequest request) {
        PtiDeviceConfigDO configDO = new PtiDeviceConfigDO();
        configDO.setCid(request.getTargetCid());
        // update differs from save only in setting bid, which picks the existing record to change.
        configDO.setBid(request.getBid());
        configDO.setEmpNoRule(request.getEmpNoRule());
        configDO.setLeaveDelBio(request.getLeaveDelBio());
        return Response.success(deviceConfigService.update(configDO));
    }

    @Override
    public void export(HttpServletRequest request, HttpServletResponse response) {
        try {
            // The content type and attachment header have to be set before EasyExcel writes to the
            // output stream, because the body is streamed straight into the response.
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-Disposition", "attachment;filename=device_config.xlsx");
            // Every config returned by listAll is written to a single sheet named config, and the
            // columns follow the fields of PtiDeviceConfigDO.
            EasyExcel.write(response.getOutputStream(), PtiDeviceConfigDO.class).sheet("config").doWrite(deviceConfigService.listAll());
        } catch (IOException e) {
            // An IOException from the response stream is rethrown as BizException, so callers get
            // a business error instead of a checked exception; the original exception is not
            // attached to it.
            throw new BizException("导出失败");
        }
    }

    @Override
    public Response list( DeviceConfigQueryRequest request) {
        DeviceConfigQuery query = new DeviceConfigQuery();
        // Page index and size are copied from the request as given, and the same query object is
        // passed to pageList2Page together with the result.
        query.setCid(request.getTargetCid());
        query.setNowPageIndex(request.getNowPageIndex());
        query.setPageSize(request.getPageSize());
        PageList<PtiDeviceConfigDO> pageList = deviceConfigService.pageList(query);
        return Response.success(DataTransferUtil.pageList2Page(query, pageList));
    }
}

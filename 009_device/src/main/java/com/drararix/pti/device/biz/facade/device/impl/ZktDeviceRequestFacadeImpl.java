/*
 * Serves the HTTP endpoints that ZKT attendance devices call, all through the single entry point
 * handleRequestData, with reply constants and charsets taken from ZktCons. It reads the query
 * parameters, refreshes the device's connection cache and rejects serials that lack a positive
 * company binding. For bound devices it picks a charset and encoding mode from the stored device,
 * then routes by URI suffix to ZktService for uploads, connection setup, command polling, command
 * results, query data, ping, registry and push. Whatever the route, _writeResponse sends the reply
 * text in a finally block, using either a character writer or raw bytes depending on isNewEncode.
 */
package com.drararix.pti.device.biz.facade.device.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktAmTag;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.biz.core.rl.zkt.service.ZktService;
import com.drararix.pti.device.biz.core.rl.zkt.utils.ZktHttpServletUtils;
import com.drararix.pti.device.biz.facade.device.IZktDeviceRequestFacade;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.device.DeviceDO;

import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * <p>
 * description: 中控设备事件请求门面
 * </p>
 */
@Service("zktDeviceRequestFacadeImpl")
public class ZktDeviceRequestFacadeImpl implements IZktDeviceRequestFacade, ZktCons {

    private static final Logger log = LoggerFactory.getLogger(ZktDeviceRequestFacadeImpl.class);

    /**
     * Marked lazy, so Spring resolves ZktService when it is first used rather than when this
     * facade is built.
     */
    @Autowired
    @Lazy
    private ZktService zktService;

    @Autowired
    private DeviceService deviceService;

    /**
     * <p>
     * description: 处理请求数据入口方法，识别请求路径，分发处理
     * </p>
     *
     * @param request
     * @return void
     */
    @Override
    public void handleRequestData(HttpServletRequest request, HttpServletResponse response) {
        // Each parameter is read as its first value only. Absent parameters, or parameters with no
        // values, become null.
        Map<String, String[]> paramMap = request.getParameterMap();
        String devNo = _getRequestParam(paramMap, "SN");
        String stamp = _getRequestParam(paramMap, "Stamp");
        String pushOptionsFlag = _getRequestParam(paramMap, "PushOptionsFlag");
        String tablename = _getRequestParam(paramMap, "tablename");
        String table = _getRequestParam(paramMap, "table");
        String pushcommkey = _getRequestParam(paramMap, "pushcommkey");
        String language = _getRequestParam(paramMap, "language");
        String pushVersion = _getRequestParam(paramMap, "pushver");
        String options = _getRequestParam(paramMap, "options");
        String type = _getRequestParam(paramMap, "type");
        String cmdId = _getRequestParam(paramMap, "cmdid");
        String count = _getRequestParam(paramMap, "count");
        String packcnt = _getRequestParam(paramMap, "packcnt");
        String packidx = _getRequestParam(paramMap, "packidx");

        String uri = request.getRequestURI();

        //获取代理的ip[forwarded就是代理的器host IP 真实的客户端IP:代理IP1:代理IP2,多个代理用逗号隔开]
        String ipHeader = request.getHeader("X-Forwarded-For");
        // The forwarded header is only logged. The direct remote address is the one passed to
        // _handleGetRequest and to the ping handler.
        String ip = request.getRemoteAddr();
        String remoteHost = request.getRemoteHost();

        // OK is the reply for any route that does not set its own, such as a GET to FDATA,
        // DEVICECMD, PING or a URI that matches no branch.
        String respData = OK;
        boolean needLog = true;
        // The cache refresh happens before the device lookup. Unknown serials still reach it, and
        // a request without SN passes null.
        zktService.setConnectCache(devNo);
        //首先关联设备 避免无效设备再处理
        DeviceDO device = deviceService.findByDevNo(AMProtocolType.ZKT, devNo);
        // Unknown or unbound devices get the text UNKNOWN DEVICE as GBK bytes and nothing more.
        // Their request body is never read.
        if (device == null || Argument.isNotPositive(device.getCid())) {
            log.error("zkt_unknown_device 设备不存在 devNo: {}", devNo);
            _writeResponse(response, "UNKNOWN DEVICE", CHARSET_GBK, false);
            return;
        }
        // Devices whose amTag passes ZktAmTag.isAtt use GBK both to read the body and to encode
        // the reply. All other devices use UTF-8.
        String charset = ZktAmTag.isAtt(device.getAmTag()) ? CHARSET_GBK : CHARSET_UTF_8;
        boolean newEncode = isNewEncode(device);
        // The body is read once, before routing, split according to table and the chosen charset.
        // Every branch then shares these same lines.
        List<String> bodyData = ZktHttpServletUtils.getRequestBody(request, table, charset);
        String method = request.getMethod();

        log.info("zkt_requestHandler devNo: {} ipHeader: {} ip: {} remoteHost: {} , method: {} , uri: {} , bodyData: {}",
                devNo, ipHeader, ip, remoteHost, method, uri, bodyData);
        try {
            // CDATA获取服务器端命令或者上传数据
            if (StringUtils.endsWith(uri, ZktUri.CDATA.getUri())) {
                // POST 时为上传数据
                if (method.equals("POST")) {
                    zktService.handleUploadData(devNo, table, tablename, bodyData);
                }
                // 默认为GET，获取服务端命令，开始初始化连接
                else {
                    // A GET to CDATA opens the connection handshake. The reply is the option text
                    // built from the serial and PushOptionsFlag.
                    respData = zktService.initConnectionData(devNo, pushOptionsFlag);
                }
            }
            // FDATA上传数据文件
            else if (StringUtils.endsWith(uri, ZktUri.FDATA.getUri())) {
                // post 时为上传数据（发送指令时），get 纯粹的请求
                if (method.equals("POST")) {
                    // Only a POST does any work here; a GET to FDATA just receives the default OK.
                    zktService.handleUploadData(devNo, table, tablename, bodyData);
                }

            }
            // GETREQUEST 设备发送服务端命令
            else if (StringUtils.endsWith(uri, ZktUri.GETREQUEST.getUri())) {
                // This is command polling. The reply text comes from _handleGetRequest instead of
                // the default.
                respData = _handleGetRequest(devNo, ip, paramMap);
                needLog = false;
            }
            // DEVICECMD 设备返回服务器端的命令执行结果
            else if (StringUtils.endsWith(uri, ZktUri.DEVICECMD.getUri())) {
                zktService.handleCmdRespResult(devNo, bodyData);
            }
            // querydata 获取服务端命令
            else if (StringUtils.endsWith(uri, ZktUri.QUERYDATA.getUri())) {
                log.info("zkt_queryData devNo: {} type: {} tablename: {} count: {} , packcnt: {} , packidx: {} , cmdId: {}", devNo, type, tablename, count, packcnt, packidx, cmdId);
                zktService.handleQueryData(devNo, type, tablename, count, packcnt, packidx, cmdId, bodyData);
                // The reply echoes how many body lines arrived. For example, tablename user with
                // 12 lines gives user=12.
                respData = tablename + "=" + bodyData.size();
            }
            else if (StringUtils.endsWith(uri, ZktUri.PING.getUri())) {
                // PING指令处理
                zktService.handlePing(devNo, ip);
            } else if (StringUtils.endsWith(uri, ZktUri.REGISTRY.getUri())) {
                // post
                if (Argument.isNotEmpty(bodyData)) {
                    // Registry only acts when at least one body line exists, and it uses just the
                    // first line. An empty body leaves the reply as OK.
                    respData = zktService.handleRegistry(devNo, bodyData.get(0));
                }
            } else if (StringUtils.endsWith(uri, ZktUri.PUSH.getUri())) {
                // PUSH 请求处理
                respData = zktService.handlePush(devNo);
            }
        } catch (Exception e) {
            log.error("中控数据处理异常 devNo: {} bodyData : {} ", devNo, bodyData);
            log.error("中控数据处理异常  msg: {} , deatails: {}", e.getMessage(), e.getStackTrace());
            // On failure the status becomes 500 and respData is set to null. The return still runs
            // the finally block, which writes headers with no body because _writeResponse sees a
            // length of zero.
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            respData = null;
            return;
        } finally {
            log.info("zkt_response_data charset: {} newEncode: {}  devNo: {} respData: {}", charset, newEncode, devNo, respData);
            _writeResponse(response, respData, charset, newEncode);
        }
    }

    /**
     * <p>
     * description: 处理GET请求，允许更新的参数，执行设备发送的服务器端命令
     * </p>
     *
     * @param paramMap
     * @return java.lang.String
     */
    private String _handleGetRequest(String devNo, String ip, Map<String, String[]> paramMap) {
        // When INFO is present, the device is reporting its options. They are synced and answered
        // with OK, and no commands are fetched.
        String info = _getRequestParam(paramMap, "INFO");
        if (info != null) {
            //处理参数更新请求
            zktService.syncDeviceOptions(devNo, info);
        }
        StringBuilder sb = new StringBuilder();
        // Without INFO, the reply is the pending command text followed by two CMD_INTERVAL
        // separators.
        String cmdData = info != null ? OK : sb.append(zktService.getCmdData(devNo, ip)).append(CMD_INTERVAL).append(CMD_INTERVAL).toString();
        log.info("zkt_response_cmd_data devNo: {} respData: {}", devNo, cmdData);
        return cmdData;
    }


    /**
     * Splits raw body text on LF into lines. Blank input gives the shared immutable empty list.
     * The array-backed result is fixed-size, so neither result can be added to.
     */
    protected List<String> _generateZktBodyData(String data) {
        if (Argument.isBlank(data)) {
            return Collections.EMPTY_LIST;
        }
        String[] responses = data.split(LF);
        return Arrays.asList(responses);
    }


    /**
     * <p>
     * description: 获取请求中的单个参数(单个值)
     * </p>
     *
     * @param paramMap
     * @param key
     * @return java.lang.String
     */
    protected String _getRequestParam(Map<String, String[]> paramMap, String key) {
        // Returns the first value for key, or null when the parameter is absent or has no values.
        String[] params = paramMap.get(key);
        if (params != null && params.length != 0) {
            return params[0];
        }
        return null;
    }


    /**
     * <p>
     * description: 服务器响应处理
     * </p>
     *
     * @param response
     * @param data     响应报文数据
     * @return void
     */
    private void _writeResponse(HttpServletResponse response, String data, String charset, boolean newEncode) {
        // Blank data, null included, counts as length zero. In that case only the content type and
        // no-cache headers are set and no body is written.
        Integer dataLength = StringUtils.isBlank(data) ? 0 : data.length();
        ServletOutputStream outputStream = null;
        try {
            response.setContentType("text/plain");
            response.setHeader("Pragma", "no-cache");
            response.setHeader("Cache-Control", "no-store");
            if (dataLength > 0) {
                // New-encode devices go through the servlet writer, with the response charset set
                // to GBK or UTF-8. Other devices get raw bytes encoded with the given charset, or
                // with the platform default when the charset is blank.
                if (newEncode) {
                    response.setCharacterEncoding(StringUtils.equals(charset, CHARSET_GBK) ? CHARSET_GBK : CHARSET_UTF_8);
                    PrintWriter writer = response.getWriter();
                    writer.write(data);
                    writer.flush();
                    writer.close();
                } else {
                    outputStream = response.getOutputStream();
                    byte[] bytes = StringUtils.isBlank(charset) ? data.getBytes() : data.getBytes(charset);
                    outputStream.write(bytes);
                    outputStream.flush();
                }
            }
        } catch (Exception e) {
            log.error("writeResponse_failed msg: {}", e.getMessage());
        } finally {
            // Only the byte path opens the output stream, so only that path needs closing here.
            // The writer path closes its own writer.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 新的设备region获取等的http请求响应，需要全部用utf-8来；
     * 旧的设备还需判断是否是GBK，否则会出现乱码
     *
     * @return
     */
    public boolean isNewEncode(DeviceDO device) {
        // A null device is never new-encode. Devices that are not att always return false and keep
        // the byte path, which for them already encodes UTF-8.
        if (device == null) return false;
        boolean att = ZktAmTag.isAtt(device.getAmTag());
        if (att) {
            // An att device switches to the writer path if it was created after a fixed cut-off
            // time or belongs to one specific company id. Because att devices use the GBK charset,
            // the writer then sets GBK on the response.
            boolean after = device.getGmtCreate() != null && device.getGmtCreate().isAfter(LocalDateTime.of(LocalDate.of(2022, 7, 27), LocalTime.of(0, 0, 0)));
            boolean isMkld = Argument.isPositive(device.getCid()) && 60000551L == device.getCid();
            if (isMkld || after) {
                return true;
            }
        }
        return false;

    }

}

/*
 * Carries one attendance-machine command record for API output, with company, employee, department
 * and device details, the command with its status and source, three timestamps, resend data,
 * parameters and response message. Lombok's @Data supplies the accessors. generateProcess derives
 * cmdProcess from the three timestamps, so it has to be called after they are set.
 */
package com.drararix.pti.device.biz.facade.device.dto;

import com.drararix.commons.core.base.IBase;
import com.drararix.commons.util.DateUtils;
import com.drararix.pti.device.utils.bean.annonation.BeanProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.StringJoiner;

@Data
@ApiModel("考勤机命令信息")
public class CmdDetailDTO implements IBase {

    @ApiModelProperty(value = "bid", notes = "bid")
    private String bid;

    @ApiModelProperty(value = "cid", notes = "cid")
    private Long cid;

    @ApiModelProperty(value = "公司名", notes = "公司名")
    @BeanProperty("cname")
    private String cName;

    /**
     * The raw type is excluded from the BeanProperty mapping (ignore = true), and the "am_type"
     * name sits on amTypeDesc instead. The cmd, cmdStatus and cmdSource fields follow the same
     * split with their Desc counterparts.
     */
    @ApiModelProperty(value = "考勤机类型", notes = "考勤机类型")
    @BeanProperty(ignore = true)
    private String amType;

    @ApiModelProperty(value = "协议描述", notes = "协议描述")
    @BeanProperty("am_type")
    private String amTypeDesc;

    @ApiModelProperty(value = "员工eid", notes = "员工eid")
    private Integer eid;

    @ApiModelProperty(value = "员工工号", notes = "员工工号")
    @BeanProperty("employee_code")
    private String jobNo;

    @ApiModelProperty(value = "员工名", notes = "员工名")
    @BeanProperty("full_name")
    private String empName;

    @ApiModelProperty(value = "设备员工编码", notes = "设备员工编码")
    @BeanProperty("dev_emp_no")
    private String devEmpNo;

    @ApiModelProperty(value = "did", notes = "did")
    private Integer did;

    @ApiModelProperty(value = "部门名称", notes = "部门名称")
    @BeanProperty("dept_name")
    private String deptName;

    @ApiModelProperty(value = "考勤机编号", notes = "考勤机编号")
    @BeanProperty("dev_no")
    private String devNo;

    @ApiModelProperty(value = "考勤机名称", notes = "考勤机名称")
    @BeanProperty("dev_name")
    private String devName;

    @ApiModelProperty(value = "指令", notes = "指令")
    @BeanProperty(ignore = true)
    private String cmd;

    @ApiModelProperty(value = "指令状态", notes = "指令状态")
    @BeanProperty(ignore = true)
    private String cmdStatus;

    @ApiModelProperty(value = "指令状态描述", notes = "指令状态描述")
    @BeanProperty("cmd_status")
    private String cmdStatusDesc;

    @ApiModelProperty(value = "指令描述", notes = "指令描述")
    @BeanProperty("cmd")
    private String cmdDesc;

    @ApiModelProperty(value = "提交时间", notes = "提交时间")
    private LocalDateTime gmtSubmit;

    @ApiModelProperty(value = "发送时间", notes = "发送时间")
    private LocalDateTime gmtSend;

    @ApiModelProperty(value = "响应时间", notes = "响应时间")
    private LocalDateTime gmtResponse;

    @ApiModelProperty(value = "流程", notes = "流程")
    @BeanProperty("cmd_process")
    private String cmdProcess;

    @ApiModelProperty(value = "指令是否可以重发 yes/no", notes = "指令是否可以重发 yes/no")
    private String resendable;

    @ApiModelProperty(value = "重试次数", notes = "重试次数")
    @BeanProperty("resend_count")
    private Integer resendCount;

    @ApiModelProperty(value = "指令来源", notes = "指令来源")
    @BeanProperty(ignore = true)
    private String cmdSource;

    @BeanProperty("cmd_source")
    private String cmdSourceDesc;

    @ApiModelProperty(value = "参数", notes = "参数")
    private String params;

    @ApiModelProperty(value = "响应信息", notes = "响应信息")
    private String message;


    /**
     * Replaces any existing cmdProcess with three labelled lines, for creation, send and response,
     * joined by CRLF. Each time is formatted with DateUtils.FORMATTER.
     */
    public void generateProcess() {
        StringJoiner sj = new StringJoiner("\r\n");
        // A null timestamp leaves its label with nothing after it rather than failing. For
        // example, if only gmtSubmit is set, the result is the formatted creation time followed by
        // the "发送：" and "响应：" lines, each empty after its colon.
        sj.add("创建：" + (gmtSubmit == null ? "" : gmtSubmit.format(DateUtils.FORMATTER)))
                .add("发送：" + (gmtSend == null ? "" : gmtSend.format(DateUtils.FORMATTER)))
                .add("响应：" + (gmtResponse == null ? "" : gmtResponse.format(DateUtils.FORMATTER)));

        this.cmdProcess = sj.toString();
    }

}

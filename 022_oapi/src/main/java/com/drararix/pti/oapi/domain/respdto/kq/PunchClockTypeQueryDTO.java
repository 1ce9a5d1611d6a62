/*
 * Carries the filter criteria for a punch-clock record query and is the payload type that
 * PunchClockTypeQueryRespDTO wraps; Lombok generates the accessors, equals, hashCode, toString and
 * the no-argument constructor, while the Swagger annotations only document the fields.
 */
package com.drararix.pti.oapi.domain.respdto.kq;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;
import java.util.List;

/**
 * 查询打卡信息
 */
@Data
@NoArgsConstructor
@ApiModel(description = "查询打卡信息参数包装类")
class PunchClockTypeQueryDTO {


    /**
     * Each element is meant to be one of the integer codes 1 to 6 listed in the annotation;
     * required = true only marks the field in the generated API docs, and nothing in this class
     * checks it.
     */
    @ApiModelProperty(position = 1,value = "打卡类型列表：1: time_card_handle 我的考勤卡发起的打卡\n" +
            "2: modify_task 修改排班发起的打卡\n" +
            "3: excel_import 打卡源数据发起的打卡\n" +
            "4: time_calculate 工时计算发起的打卡，仅出现在自动异常处理自动补的点\n" +
            "5: auto_clock 自动打卡\n" +
            "6: app_sign_in APP发起打卡",required = true)
    private List<Integer> ctl;

    @ApiModelProperty(position = 2,value = "查询开始时间",required = true)
    private LocalDateTime start;
    @ApiModelProperty(position = 3,value = "查询结束时间",required = true)
    private LocalDateTime end;

    @ApiModelProperty(position = 4,value = "cid")
    private Long cid;
    @ApiModelProperty(position = 5,value = "eid")
    private Integer eid;

    @ApiModelProperty(position = 6,value = "处理状态列表：1.失败2.处理中3.成功")
    private List<Integer> psl;

    /**
     * A wrapper Boolean, so null is a third state besides true and false.
     */
    @ApiModelProperty(position = 7,value = "是否打卡时间倒序")
    private Boolean isCTDesc;

    @ApiModelProperty(position = 8,value = "创建开始时间")
    private LocalDateTime gmtcs;
    @ApiModelProperty(position = 9,value = "创建结束时间")
    private LocalDateTime gmtce;

    @ApiModelProperty(position = 10,value = "重试次数")
    private Integer tc;
    @ApiModelProperty(position = 11,value = "bid")
    private String bid;

    @ApiModelProperty(position = 12,value = "eids")
    private List<Integer> eids;
}

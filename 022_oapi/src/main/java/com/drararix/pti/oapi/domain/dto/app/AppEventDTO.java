/*
 * Lombok @Data holder for one application event: owning enterprise identifiers, the app,
 * event-source and event-type bids, the payload as a JSON string, the push status and count, and
 * timestamps.
 */
package com.drararix.pti.oapi.domain.dto.app;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;

@Data
@ApiModel("事件对象")
public class AppEventDTO {

    @ApiModelProperty("应用所属企业的cid")
    private Long appCid;

    @ApiModelProperty("应用所属企业的corpId")
    private String appCorpId;

    @ApiModelProperty("应用bid")
    private String appBid;

    @ApiModelProperty("事件源的bid")
    private String eventOriginBid;

    @ApiModelProperty("事件类型的bid")
    private String eventTypeBid;

    @ApiModelProperty("事件类型")
    private String eventType;

    /**
     * The payload is kept as raw text; nothing here parses or validates it.
     */
    @ApiModelProperty("事件json数据")
    private String eventJson;

    @ApiModelProperty("推送状态")
    private String pushStatus;

    @ApiModelProperty("推送次数")
    private Integer pushNum;

    @ApiModelProperty("事件的唯一码")
    private String eventId;
    private LocalDateTime gmtCreate;
    private LocalDateTime gmtModified;
}

/*
 * Holds the result of converting one openUserId into a userId and eid. On failure, userId and eid
 * are null and the error code and message are filled in. Lombok supplies the accessors and a
 * no-argument constructor alongside the two shown.
 */
package com.drararix.pti.wechat.work.domain.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@ApiModel("openUserId和userId/eid互转结果")
@NoArgsConstructor
public class OpenUserIdConvertResponse {

    @ApiModelProperty("企微的openUserId")
    private String openUserId;

    @ApiModelProperty("企微的userId, 换取失败返回null")
    private String userId;

    @ApiModelProperty("喔趣的eid, 换取失败返回null")
    private Integer eid;

    @ApiModelProperty("企微错误码, 换取失败时返回")
    private Integer errorCode;

    @ApiModelProperty("企微错误信息, 换取失败时返回")
    private String errorMsg;

    /**
     * Used on success: errorCode and errorMsg stay null.
     */
    public OpenUserIdConvertResponse(String openUserId, String userId, Integer eid) {
        this.openUserId = openUserId;
        this.userId = userId;
        this.eid = eid;
    }

    /**
     * Used on failure: it sets all five fields, including the error code and message.
     */
    public OpenUserIdConvertResponse(String openUserId, String userId, Integer eid, Integer errorCode, String errorMsg) {
        this.openUserId = openUserId;
        this.userId = userId;
        this.eid = eid;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}

/*
 * Reports a batch conversion from userIds to openUserIds. Converted pairs go in openUserIdList,
 * and ids that could not be converted go in invalidUserIdList. The WeChat Work error code and
 * message are set when the exchange fails.
 */
package com.drararix.pti.wechat.work.domain.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel("企微userId2OpenIUserId响应")
public class UserId2OpenUserIdConvertResponse {

    @ApiModelProperty("企微错误码, 换取失败时返回")
    private Integer errorCode;

    @ApiModelProperty("企微错误信息, 换取失败时返回")
    private String errorMsg;

    @ApiModelProperty("转换成功的userId和openUserId")
    private List<UserId2OpenUserId> openUserIdList;

    @ApiModelProperty("转换失败的userId")
    private List<String> invalidUserIdList;

    /**
     * This explicit no-argument constructor is needed because declaring the four-argument one
     * removes Java's default constructor. It leaves every field null.
     */
    public UserId2OpenUserIdConvertResponse() {
    }

    public UserId2OpenUserIdConvertResponse(Integer errorCode, String errorMsg, List<UserId2OpenUserId> openUserIdList, List<String> invalidUserIdList) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.openUserIdList = openUserIdList;
        this.invalidUserIdList = invalidUserIdList;
    }

    @Data
    public static class UserId2OpenUserId {
        private String userId;
        private String openUserId;
    }

}

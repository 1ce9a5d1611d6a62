/*
 * Carries a request to send a template-card message, built from pipe-separated user, department
 * and tag recipient lists, the application id, the nested card body and the id-translation and
 * duplicate-check options. Lombok's @Data generates the accessors and equals/hashCode. The main
 * method assembles a fully populated instance by hand and prints it as JSON through JsonUtil.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.domain.dto.TemplateCardDTO;
import com.drararix.pti.wechat.work.domain.dto.templateCard.CardActionDTO;
import com.drararix.pti.wechat.work.domain.dto.templateCard.EmphasisContentDTO;
import com.drararix.pti.wechat.work.domain.dto.templateCard.HorizontalContentDTO;
import com.drararix.pti.wechat.work.domain.dto.templateCard.JumpDTO;
import com.drararix.pti.wechat.work.domain.dto.templateCard.MainTitleDTO;
import com.drararix.pti.wechat.work.domain.dto.templateCard.SourceDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 类说明：发送模板卡片消息
 *
 */
@Data
@ApiModel("发送模板卡片消息-okr使用")
public class SendWechatTemplateCardMessageRequest extends AbstractBase {

    @ApiModelProperty("成员ID列表（消息接收者，多个接收者用‘|’分隔，最多支持1000个）。特殊情况：指定为@all，则向关注该企业应用的全部成员发送")
    private String touser;

    @ApiModelProperty("部门ID列表，多个接收者用‘|’分隔，最多支持100个。当touser为@all时忽略本参数")
    private String toparty;

    @ApiModelProperty("标签ID列表，多个接收者用‘|’分隔，最多支持100个。当touser为@all时忽略本参数")
    private String totag;

    @ApiModelProperty("是	消息类型，此时固定为：template_card")
    private String msgtype;

    @ApiModelProperty("是	企业应用的id，整型。企业内部开发，可在应用的设置页面查看；第三方服务商，可通过接口 获取企业授权信息 获取该参数值")
    private Long agentid;

    /**
     * The whole card body hangs off this one object; main builds it from a card action, emphasis
     * content, horizontal rows, jump links, a main title, a source and subtitle text.
     */
    @ApiModelProperty("模板消息体")
    private TemplateCardDTO templateCard;

    /**
     * Boxed Integer rather than int, so an unset flag stays null instead of becoming 0; the
     * annotation gives 0 and 1 as its only meanings.
     */
    @ApiModelProperty("否	表示是否开启id转译，0表示否，1表示是，默认0")
    private Integer enableIdTrans;

    @ApiModelProperty("否	表示是否开启重复消息检查，0表示否，1表示是，默认0")
    private Integer enableDuplicateCheck;

    /**
     * Counted in seconds, going by the annotation's 1800s default, so the four-hour ceiling it
     * names works out to 4 × 3600 = 14400.
     */
    @ApiModelProperty("否	表示是否重复消息检查的时间间隔，默认1800s，最大不超过4小时")
    private Integer duplicateCheckInterval;

    /**
     * Only builds and prints a sample request, and every value is hard-coded, so running it shows
     * the JSON shape that JsonUtil produces for a complete request; nothing is sent.
     */
    public static void main(String[] args) {
        SendWechatTemplateCardMessageRequest okrPushRequest = new SendWechatTemplateCardMessageRequest();
        okrPushRequest.setTouser("UserID1|UserID2|UserID3");
        okrPushRequest.setToparty("PartyID1 | PartyID2");
        okrPushRequest.setTotag("TagID1 | TagID2");
        okrPushRequest.setMsgtype("template_card");
        okrPushRequest.setAgentid(1L);
        TemplateCardDTO templateCardDTO = new TemplateCardDTO();
        // The action sets appid, pagepath and url alongside type 2, so this sample fills every
        // target field rather than only the one that matches its type.
        CardActionDTO cardAction = new CardActionDTO();
        cardAction.setAppid("小程序的appid");
        cardAction.setPagepath("/index.html");
        cardAction.setType(2);
        cardAction.setUrl("https://work.weixin.qq.com");
        templateCardDTO.setCardAction(cardAction);
        templateCardDTO.setCardType("text_notice");
        EmphasisContentDTO emphasisContent = new EmphasisContentDTO();
        emphasisContent.setDesc("核心数据");
        emphasisContent.setTitle("100");
        templateCardDTO.setEmphasisContent(emphasisContent);
        // The three rows show the variations: the first (type 1) carries a url, the second (type
        // 2) carries a mediaId, and the third sets no type at all, only keyname and value.
        List<HorizontalContentDTO> horizontalContentList = new ArrayList<>();
        HorizontalContentDTO horizontalContent = new HorizontalContentDTO();
        horizontalContent.setKeyname("企业微信官网");
        horizontalContent.setType(1);
        horizontalContent.setUrl("https://work.weixin.qq.com");
        horizontalContent.setValue("点击访问");
        horizontalContentList.add(horizontalContent);
        HorizontalContentDTO horizontalContent2 = new HorizontalContentDTO();
        horizontalContent2.setKeyname("企业微信下载");
        horizontalContent2.setMediaId("文件的media_id");
        horizontalContent2.setType(2);
        horizontalContent2.setValue("企业微信.apk");
        horizontalContentList.add(horizontalContent2);
        HorizontalContentDTO horizontalContent3 = new HorizontalContentDTO();
        horizontalContent3.setKeyname("邀请人");
        horizontalContent3.setValue("张三");
        horizontalContentList.add(horizontalContent3);

        templateCardDTO.setHorizontalContentList(horizontalContentList);
        // Each jump pairs its type with its target: the type 1 entry gets a url, and the type 2
        // entry gets an appid and pagepath instead.
        List<JumpDTO> jumpList = new ArrayList<>();
        JumpDTO jump = new JumpDTO();
        jump.setTitle("企业微信官网");
        jump.setType(1);
        jump.setUrl("https://work.weixin.qq.com");
        jumpList.add(jump);
        JumpDTO jump2 = new JumpDTO();
        jump2.setAppid("小程序的appid");
        jump2.setPagepath("/index.html");
        jump2.setTitle("跳转小程序");
        jump2.setType(2);
        jumpList.add(jump2);
        templateCardDTO.setJumpList(jumpList);
        MainTitleDTO mainTitle = new MainTitleDTO();
        mainTitle.setDesc("您的好友正在邀请您加入企业微信");
        mainTitle.setTitle("欢迎使用企业微信");
        templateCardDTO.setMainTitle(mainTitle);
        SourceDTO source = new SourceDTO();
        source.setDesc("企业微信");
        source.setIconUrl("图片的url");
        templateCardDTO.setSource(source);
        templateCardDTO.setSubTitleText("下载企业微信还能抢红包！");
        // The card is attached only after all of its parts are filled. The request options are
        // then set to 0, 0 and 1800 before the JSON is printed.
        okrPushRequest.setTemplateCard(templateCardDTO);
        okrPushRequest.setEnableIdTrans(0);
        okrPushRequest.setEnableDuplicateCheck(0);
        okrPushRequest.setDuplicateCheckInterval(1800);
        System.out.println(JsonUtil.toJson(okrPushRequest));

    }
}

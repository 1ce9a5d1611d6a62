/*
 * Holds the content of one template card message as a mutable bean. It carries the card type, an
 * optional source, titles, emphasis data and sub-text, two lists of link rows, and the whole-card
 * click action. Lombok's @Data supplies getters, setters, equals, hashCode and toString. Swagger
 * reads each @ApiModelProperty text as that field's API documentation, which names the snake_case
 * keys such as card_type and main_title.
 */
package com.drararix.pti.wechat.work.domain.dto;

import com.drararix.pti.wechat.work.domain.dto.templateCard.CardActionDTO;
import com.drararix.pti.wechat.work.domain.dto.templateCard.EmphasisContentDTO;
import com.drararix.pti.wechat.work.domain.dto.templateCard.HorizontalContentDTO;
import com.drararix.pti.wechat.work.domain.dto.templateCard.JumpDTO;
import com.drararix.pti.wechat.work.domain.dto.templateCard.MainTitleDTO;
import com.drararix.pti.wechat.work.domain.dto.templateCard.SourceDTO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class TemplateCardDTO {

    /**
     * The description says text notice cards use the value text_notice, but the field accepts any
     * string and the class does no check.
     */
    @ApiModelProperty("是\t模板卡片类型，文本通知型卡片填写 “text_notice”")
    private String cardType;

    @ApiModelProperty("否\t卡片来源样式信息，不需要来源样式可不填写source.icon_url\t否\t来源图片的url\n" +
            "source.desc\t否\t来源图片的描述，建议不超过20个字")
    private SourceDTO source;

    @ApiModelProperty("消息标题main_title.title\t否\t一级标题，建议不超过36个字\n" +
            "main_title.desc\t否\t标题辅助信息，建议不超过44个字")
    private MainTitleDTO mainTitle;

    @ApiModelProperty("\t关键数据样式emphasis_content\t否\t关键数据样式\n" +
            "emphasis_content.title\t否\t关键数据样式的数据内容，建议不超过14个字\n" +
            "emphasis_content.desc\t否\t关键数据样式的数据描述内容，建议不超过22个字")
    private EmphasisContentDTO emphasisContent;

    @ApiModelProperty("否\t二级普通文本，建议不超过160个字")
    private String subTitleText;

    /**
     * Per its description, the list may be empty and holds at most 6 entries. An entry's type
     * decides which field it needs: 1 needs url and 2 needs media_id.
     */
    @ApiModelProperty("\t否\t二级标题+文本列表，该字段可为空数组，但有数据的话需确认对应字段是否必填，列表长度不超过6" +
            "horizontal_content_list.type\t否\t链接类型，0或不填代表不是链接，1 代表跳转url，2 代表下载附件\n" +
            "horizontal_content_list.keyname\t是\t二级标题，建议不超过5个字\n" +
            "horizontal_content_list.value\t否\t二级文本，如果horizontal_content_list.type是2，该字段代表文件名称（要包含文件类型），建议不超过30个字\n" +
            "horizontal_content_list.url\t否\t链接跳转的url，horizontal_content_list.type是1时必填\n" +
            "horizontal_content_list.media_id\t否\t附件的media_id，horizontal_content_list.type是2时必填")
    private List<HorizontalContentDTO> horizontalContentList;

    /**
     * Its description allows at most 3 entries; type 1 needs url, and type 2 needs appid.
     */
    @ApiModelProperty("否\t跳转指引样式的列表，该字段可为空数组，但有数据的话需确认对应字段是否必填，列表长度不超过3" +
            "jump_list.type\t否\t跳转链接类型，0或不填代表不是链接，1 代表跳转url，2 代表跳转小程序\n" +
            "jump_list.title\t是\t跳转链接样式的文案内容，建议不超过18个字\n" +
            "jump_list.url\t否\t跳转链接的url，jump_list.type是1时必填\n" +
            "jump_list.appid\t否\t跳转链接的小程序的appid，必须是与当前应用关联的小程序，jump_list.type是2时必填\n" +
            "jump_list.pagepath\t否\t跳转链接的小程序的pagepath，jump_list.type是2时选填")
    private List<JumpDTO> jumpList;

    /**
     * Described as required for text_notice cards, with its type limited to 1 (url) or 2 (mini
     * program).
     */
    @ApiModelProperty("是\t整体卡片的点击跳转事件，text_notice必填本字段card_action.type\t是\t跳转事件类型，1 代表跳转url，2 代表打开小程序。" +
            "text_notice卡片模版中该字段取值范围为[1,2]\n" +
            "card_action.url\t否\t跳转事件的url，card_action.type是1时必填\n" +
            "card_action.appid\t否\t跳转事件的小程序的appid，必须是与当前应用关联的小程序，card_action.type是2时必填\n" +
            "card_action.pagepath\t否\t跳转事件的小程序的pagepath，card_action.type是2时选填")
    private CardActionDTO cardAction;

}

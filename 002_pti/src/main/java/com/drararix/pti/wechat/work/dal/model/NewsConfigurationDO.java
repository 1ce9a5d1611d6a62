/*
 * Data object for news_configuration holding a title, description, picture URL and link URL.
 * Lombok equality also compares the BaseDO fields.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import javax.persistence.Table;

/**
 * NewsConfigurationDO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "news_configuration")
public class NewsConfigurationDO extends BaseDO {

    @Override
    protected String tableId() {
        return "1906";
    }

    private String title;
    private String description;
    private String pictureUrl;
    private String url;
}

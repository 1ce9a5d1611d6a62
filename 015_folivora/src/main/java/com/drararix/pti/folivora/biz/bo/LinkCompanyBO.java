/*
 * Bean tying a cid and bid to a linked company's id, name and LinkTypeEnum type plus its manager's
 * name and phone; Lombok generates the accessors.
 */
package com.drararix.pti.folivora.biz.bo;

import com.drararix.pti.folivora.enums.LinkTypeEnum;
import lombok.Data;

@Data
public class LinkCompanyBO {

    private Long cid;

    private String linkCid;

    private String linkCname;

    private LinkTypeEnum linkTypeEnum;

    private String managerPhone;

    private String managerName;

    private String bid;


}

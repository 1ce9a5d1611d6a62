/*
 * Declares the write calls sent to the Shanglv side for departments, cost centers,
 * person-organisation relations, persons, password initialisation and travel plan saves, each
 * answering with a Response<Boolean>. creatPerson is the only one taking several arguments: the
 * person plus its organisation entries, certificates and extension fields, which the
 * implementation merges into one request.
 */
package com.drararix.pti.ztrip.biz.core.shanglv;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.biz.bo.CostCenterBO;
import com.drararix.pti.ztrip.biz.bo.CreatDeptBO;
import com.drararix.pti.ztrip.biz.bo.CreatPersonBO;
import com.drararix.pti.ztrip.biz.bo.Extend1BO;
import com.drararix.pti.ztrip.biz.bo.OrgsBO;
import com.drararix.pti.ztrip.biz.bo.RelationBO;
import com.drararix.pti.ztrip.biz.bo.TravelPlanSaveBO;
import com.drararix.pti.ztrip.biz.bo.UserCertBO;

import java.util.List;

public interface IShanglvHandleService {
    /**
     * 数据推送部门
     */
    Response<Boolean> creatDept(CreatDeptBO creatDeptBO);

    /**
     * 数据推送成本中心
     */
    Response<Boolean> creatCostCenter(CostCenterBO costCenterBO);

    /**
     * 人员组织关系
     */
    Response<Boolean> creatRelation(RelationBO relationBO);

    /**
     * 创建人员
     */
    Response<Boolean> creatPerson(CreatPersonBO creatPersonBO, List<OrgsBO> orgsBO, List<UserCertBO> userCertBO, Extend1BO extend1BO);

    /**
     * 人员同步数据初始化密码
     */
    Response<Boolean> creatPersonPassword(CreatPersonBO creatPerson);

    /**
     * 出差计划数据保存到上旅
     */
    Response<Boolean> travelPlanSave(TravelPlanSaveBO travelPlanSave);
}

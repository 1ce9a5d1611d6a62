/*
 * Turns the business objects of the trip module into the request types TravelHandleService sends,
 * one mapping per operation. Each public method builds its request with a private static helper
 * and returns TravelHandleService's Response<Boolean> untouched. The helpers copy fields one to
 * one without changing values and keep no state, so a new field must be added both to the business
 * object and to the matching helper. List helpers treat null and empty input alike, but the person
 * path yields empty lists while the travel plan path leaves the part unset.
 */
package com.drararix.pti.ztrip.biz.core.shanglv.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.biz.bo.CostCenterBO;
import com.drararix.pti.ztrip.biz.bo.CreatDeptBO;
import com.drararix.pti.ztrip.biz.bo.CreatPersonBO;
import com.drararix.pti.ztrip.biz.bo.ExpenseItemsBO;
import com.drararix.pti.ztrip.biz.bo.Extend1BO;
import com.drararix.pti.ztrip.biz.bo.OrgsBO;
import com.drararix.pti.ztrip.biz.bo.RelationBO;
import com.drararix.pti.ztrip.biz.bo.TravelItemBO;
import com.drararix.pti.ztrip.biz.bo.TravelPlanSaveBO;
import com.drararix.pti.ztrip.biz.bo.TravellerBO;
import com.drararix.pti.ztrip.biz.bo.UserCertBO;
import com.drararix.pti.ztrip.biz.core.shanglv.IShanglvHandleService;
import com.drararix.pti.ztrip.service.TravelHandleService;
import com.drararix.pti.ztrip.third.domain.dto.ExpenseItemsDto;
import com.drararix.pti.ztrip.third.domain.dto.Extend1Dto;
import com.drararix.pti.ztrip.third.domain.dto.Extend2Dto;
import com.drararix.pti.ztrip.third.domain.dto.OrgsDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelItemDto;
import com.drararix.pti.ztrip.third.domain.dto.TravellerDto;
import com.drararix.pti.ztrip.third.domain.dto.UserCertDto;
import com.drararix.pti.ztrip.third.domain.req.CostCenterRequest;
import com.drararix.pti.ztrip.third.domain.req.CreatDeptRequest;
import com.drararix.pti.ztrip.third.domain.req.CreatPersonRequest;
import com.drararix.pti.ztrip.third.domain.req.RelationRequest;
import com.drararix.pti.ztrip.third.domain.req.TravelPlanSaveRequest;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShanglvHandleServiceImpl implements IShanglvHandleService {

    private static final Logger log = LoggerFactory.getLogger(ShanglvHandleServiceImpl.class);

    /**
     * All operations end in a call on this service; nothing here catches its exceptions or
     * inspects its Response.
     */
    @Autowired
    private TravelHandleService travelHandleService;

    /**
     * 创建部门
     */
    @Override
    public Response<Boolean> creatDept(CreatDeptBO creatDeptBO) {
        // creatDeptBO must be non-null, since the helper calls its getters directly.
        CreatDeptRequest request = getCreatDeptRequest(creatDeptBO);
        return travelHandleService.creatDept(request);
    }

    /**
     * 创建成本中心
     */
    @Override
    public Response<Boolean> creatCostCenter(CostCenterBO costCenterBO) {
        // Same pattern as creatDept: costCenterBO is read directly, so it must be non-null.
        CostCenterRequest request = getCostCenterRequest(costCenterBO);
        return travelHandleService.creatCostCenter(request);
    }

    /**
     * 创建关联关系
     */
    @Override
    public Response<Boolean> creatRelation(RelationBO relatio) {
        RelationRequest request = new RelationRequest();
        return travelHandleService.creatRelation(request);
    }

    /**
     * 创建人员
     */
    @Override
    public Response<Boolean> creatPerson(CreatPersonBO creatPersonBO,List<OrgsBO> orgsBO,List<UserCertBO> userCertBO,Extend1BO extend1BO) {
        // The helper fills only the person's own fields; organisation entries, certificates and
        // extend1 are built separately and attached before the single call.
        CreatPersonRequest request = getCreatPersonRequest(creatPersonBO);
        // A null or empty orgsBO gives an empty list, not null, so the request always carries a
        // list here; the same holds for certificates.
        List<OrgsDto> orgsDto = getOrgsDtoList(orgsBO);
        List<UserCertDto> userCertDto = getUserCertList(userCertBO);
        // With a null extend1BO this is still a new, empty Extend1Dto, so extend1 is never left
        // unset on a person request.
        Extend1Dto extend1Dto = getExtend1Dto(extend1BO);
        request.setOrgs(orgsDto);
        request.setExtend1(extend1Dto);
        request.setUserCert(userCertDto);
        return travelHandleService.creatPerson(request);
    }

    /**
     * 初始化密码
     */
    @Override
    public Response<Boolean> creatPersonPassword(CreatPersonBO creatPersonBO) {
        CreatPersonRequest request = new CreatPersonRequest();
        return travelHandleService.creatPersonPassword(request);
    }

    /**
     * 出差计划信息存储到上旅
     */
    @Override
    public Response<Boolean> travelPlanSave(TravelPlanSaveBO travelPlanSave) {
        // travelPlanSave must be non-null; its optional nested parts are handled inside the
        // helper.
        TravelPlanSaveRequest request = getTravelPlanSaveRequest(travelPlanSave);
        return travelHandleService.travelPlanSave(request);
    }

    /**
     * Copies fifteen scalar plan fields first, then adds extend2, travellers, travel items and
     * expense items only when present. For example, a plan with two travellers and an empty travel
     * item list gets two TravellerDto entries, and setTravelItems is never called.
     */
    private static TravelPlanSaveRequest getTravelPlanSaveRequest(TravelPlanSaveBO travelPlanSave) {
        TravelPlanSaveRequest request = new TravelPlanSaveRequest();
        request.setPlanNo(travelPlanSave.getPlanNo());
        request.setStatus(travelPlanSave.getStatus());
        request.setTravelType(travelPlanSave.getTravelType());
        request.setOrgId(travelPlanSave.getOrgId());
        request.setCostId(travelPlanSave.getCostId());
        request.setCostOrgId(travelPlanSave.getCostOrgId());
        request.setCostOrgName(travelPlanSave.getCostOrgName());
        request.setTravelReason(travelPlanSave.getTravelReason());
        request.setApplicant(travelPlanSave.getApplicant());
        request.setApplyDate(travelPlanSave.getApplyDate());
        request.setExpend(travelPlanSave.getExpend());
        request.setProjectCode(travelPlanSave.getProjectCode());
        request.setProjectName(travelPlanSave.getProjectName());
        request.setPaymentCorp(travelPlanSave.getPaymentCorp());
        request.setCreateHotelPlan(travelPlanSave.getCreateHotelPlan());
        // Without extend2 the request's extend2 is not set at all; with it, only field1 and field2
        // are copied.
        if (travelPlanSave.getExtend2() != null) {
            Extend2Dto extend2Dto = new Extend2Dto();
            extend2Dto.setField2(travelPlanSave.getExtend2().getField2());
            extend2Dto.setField1(travelPlanSave.getExtend2().getField1());
            request.setExtend2(extend2Dto);
        }
        // A null or empty traveller list skips setTravellers; each traveller contributes only
        // fullname and userId, in list order.
        if (travelPlanSave.getTravellers() != null && travelPlanSave.getTravellers().size()>0) {
            List<TravellerDto> travellerDtoList = new ArrayList<>();
            for (TravellerBO item : travelPlanSave.getTravellers()) {
                TravellerDto travellerDto = new TravellerDto();
                travellerDto.setFullname(item.getFullname());
                travellerDto.setUserId(item.getUserId());
                travellerDtoList.add(travellerDto);
            }
            request.setTravellers(travellerDtoList);
        }
        // Each travel item maps ten fields, including city ids, strict time, traffic type, round
        // trip flag and remark; order follows the source list.
        if (travelPlanSave.getTravelItems() != null && travelPlanSave.getTravelItems().size()>0) {
            List<TravelItemDto> travelItemDtoList = new ArrayList<>();
            for (TravelItemBO item : travelPlanSave.getTravelItems()) {
                TravelItemDto travelItemDto = new TravelItemDto();
                travelItemDto.setOriginCityId(item.getOriginCityId());
                travelItemDto.setOrigin(item.getOrigin());
                travelItemDto.setDestination(item.getDestination());
                travelItemDto.setDestinationCityId(item.getDestinationCityId());
                travelItemDto.setDepartureTime(item.getDepartureTime());
                travelItemDto.setEndTime(item.getEndTime());
                travelItemDto.setStrictTime(item.getStrictTime());
                travelItemDto.setTrafficType(item.getTrafficType());
                travelItemDto.setRoundTrip(item.getRoundTrip());
                travelItemDto.setRemark(item.getRemark());
                travelItemDtoList.add(travelItemDto);
            }
            request.setTravelItems(travelItemDtoList);
        }
        // Expense items copy name, code and amount; amounts are passed as they are, with no
        // totalling or rounding.
        if (travelPlanSave.getExpenseItems() != null && travelPlanSave.getExpenseItems().size()>0) {
            List<ExpenseItemsDto> expenseItemsDtoList = new ArrayList<>();
            for (ExpenseItemsBO item : travelPlanSave.getExpenseItems()) {
                ExpenseItemsDto expenseItemsDto = new ExpenseItemsDto();
                expenseItemsDto.setExpenseName(item.getExpenseName());
                expenseItemsDto.setExpenseCode(item.getExpenseCode());
                expenseItemsDto.setAmount(item.getAmount());
                expenseItemsDtoList.add(expenseItemsDto);
            }
            request.setExpenseItems(expenseItemsDtoList);
        }
        // Parts skipped above keep whatever value a newly built request holds.
        return request;
    }

    /**
     * Copies thirteen person fields; orgs, userCert and extend1 are left for creatPerson to set.
     */
    private static CreatPersonRequest getCreatPersonRequest(CreatPersonBO creatPersonBO) {
        CreatPersonRequest request = new CreatPersonRequest();
        request.setEmpCode(creatPersonBO.getEmpCode());
        request.setFullname(creatPersonBO.getFullname());
        request.setGender(creatPersonBO.getGender());
        request.setOrgId(creatPersonBO.getOrgId());
        request.setTitle(creatPersonBO.getTitle());
        request.setRank(creatPersonBO.getRank());
        request.setEmail(creatPersonBO.getEmail());
        request.setMobile(creatPersonBO.getMobile());
        request.setCountry(creatPersonBO.getCountry());
        request.setLastName(creatPersonBO.getLastName());
        request.setFirstName(creatPersonBO.getFirstName());
        request.setBirthDay(creatPersonBO.getBirthDay());
        request.setStatus(creatPersonBO.getStatus());
        return request;
    }

    /**
     * Always returns a new object, so callers never receive null; field2 and oaAccount are copied
     * only when input exists.
     */
    private static Extend1Dto getExtend1Dto(Extend1BO extend1BO) {
        Extend1Dto extend1Dto = new Extend1Dto();
        if (extend1BO != null) {
            extend1Dto.setField2(extend1BO.getField2());
            extend1Dto.setOaAccount(extend1BO.getOaAccount());
        }
        return extend1Dto;
    }

    /**
     * Builds one UserCertDto per certificate with id number, id type and valid date, keeping input
     * order; null or empty input returns an empty list.
     */
    private static List<UserCertDto> getUserCertList(List<UserCertBO> userCertBO) {
        List<UserCertDto> list = new ArrayList<>();
        if (userCertBO != null && userCertBO.size()>0) {
            for (UserCertBO orgsBO : userCertBO) {
                UserCertDto userCertDto = new UserCertDto();
                userCertDto.setIdNumber(orgsBO.getIdNumber());
                userCertDto.setIdType(orgsBO.getIdType());
                userCertDto.setValidDate(orgsBO.getValidDate());
                list.add(userCertDto);
            }
        }
        return list;
    }

    /**
     * Builds one OrgsDto per entry with orgId and title, in input order; null or empty input
     * returns an empty list.
     */
    private static List<OrgsDto> getOrgsDtoList(List<OrgsBO> orgsBO) {
        List<OrgsDto> list = new ArrayList<>();
        if (orgsBO != null && orgsBO.size()>0) {
            for (OrgsBO orgsBO1 : orgsBO) {
                OrgsDto orgsDto = new OrgsDto();
                orgsDto.setOrgId(orgsBO1.getOrgId());
                orgsDto.setTitle(orgsBO1.getTitle());
                list.add(orgsDto);
            }
        }
        return list;
    }

    /**
     * Copies nine department fields one to one, among them parentCode, isCostCenter and seq;
     * nothing is defaulted, so null fields stay null.
     */
    private static CreatDeptRequest getCreatDeptRequest(CreatDeptBO creatDeptBO) {
        CreatDeptRequest creatDeptRequest = new CreatDeptRequest();
        creatDeptRequest.setCode(creatDeptBO.getCode());
        creatDeptRequest.setDescription(creatDeptBO.getDescription());
        creatDeptRequest.setName(creatDeptBO.getName());
        creatDeptRequest.setFullname(creatDeptBO.getFullname());
        creatDeptRequest.setIsCostCenter(creatDeptBO.getIsCostCenter());
        creatDeptRequest.setParentCode(creatDeptBO.getParentCode());
        creatDeptRequest.setStatus(creatDeptBO.getStatus());
        creatDeptRequest.setType(creatDeptBO.getType());
        creatDeptRequest.setSeq(creatDeptBO.getSeq());
        return creatDeptRequest;
    }

    /**
     * Copies the seven cost center fields one to one; as with departments, null fields stay null
     * and nothing is derived.
     */
    private static CostCenterRequest getCostCenterRequest(CostCenterBO costCenterBO) {
        CostCenterRequest costCenterRequest = new CostCenterRequest();
        costCenterRequest.setCode(costCenterBO.getCode());
        costCenterRequest.setName(costCenterBO.getName());
        costCenterRequest.setOrgCode(costCenterBO.getOrgCode());
        costCenterRequest.setResUserId(costCenterBO.getResUserId());
        costCenterRequest.setCorpCode(costCenterBO.getCorpCode());
        costCenterRequest.setStatus(costCenterBO.getStatus());
        costCenterRequest.setSeq(costCenterBO.getSeq());
        return costCenterRequest;
    }

}

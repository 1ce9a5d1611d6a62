/*
 * Translates between the business codes used for employees, departments and positions and the ids
 * used by the HR base services: eid for employees, did for departments, and bid for positions. Any
 * implementing class gets all of these as default methods and needs no code of its own. Each
 * method returns null at once for a missing key. Otherwise it fetches a Spring bean through
 * SpringApplicationUtils and takes one of two paths: a call to a Wq*BaseServiceImpl, or findOne on
 * an Esb*RelationService with a probe object holding cid and one key field. No state is kept apart
 * from the shared logger, so the methods can be called in any order, and each one reports any miss
 * by returning null.
 */
package com.drararix.pti.esb.convert.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.sync.dal.model.EsbDeptRelationDO;
import com.drararix.pti.esb.sync.dal.model.EsbEmpRelationDO;
import com.drararix.pti.esb.sync.dal.model.EsbPositionRelationDO;
import com.drararix.pti.esb.sync.dal.service.EsbDeptRelationService;
import com.drararix.pti.esb.sync.dal.service.EsbEmpRelationService;
import com.drararix.pti.esb.sync.dal.service.EsbPositionRelationService;
import com.drararix.pti.esb.utils.SpringApplicationUtils;
import com.drararix.pti.esb.wqcore.facade.impl.WqDeptBaseServiceImpl;
import com.drararix.pti.esb.wqcore.facade.impl.WqEmpBaseServiceImpl;
import com.drararix.pti.esb.wqcore.facade.impl.WqPositionBaseServiceImpl;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqEmpGetDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqGetPositionByCodeDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqGetPositionByConditionDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqGetPositionByConditionRespDTO;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 封装的转换部分的逻辑
 */
public interface IConvertHrOptService {

    /**
     * As an interface field this is implicitly public static final, so one logger serves every
     * implementor and all their lines are logged under this interface's name.
     */
    Logger logger = LoggerFactory.getLogger(IConvertHrOptService.class);


    /**
     * 将员工工号转换成eid (调用内部人事接口查询）
     *
     * @param cid
     * @param empCode
     * @return
     */
    default Integer convertEmpCode2Eid(Long cid, String empCode) {
        // isNotEmpty rejects null and "" but not whitespace, so a code such as " " is still sent
        // to getEmp unchanged; cid is never checked and is passed on as given.
        if (StringUtils.isNotEmpty(empCode)) {
            logger.info("当前cid={}.empCode={},START 将员工工号转换成eid (调用内部人事接口查询）", cid, empCode);
            // The bean is looked up on every call because an interface cannot hold injected
            // fields; this needs the Spring context to be running and to contain
            // WqEmpBaseServiceImpl.
            WqEmpBaseServiceImpl wqEmpBaseService = SpringApplicationUtils.getBean(WqEmpBaseServiceImpl.class);
            Response<WqEmpGetRespDTO> response = wqEmpBaseService.getEmp(cid, empCode);
            // A failed response and a successful one with no data are both treated as not found
            // and fall through to null.
            if (response.isSuccess() && Objects.nonNull(response.getData())) {
                Integer eid = response.getData().getEid();
                // A record that comes back without an eid also counts as a miss, so the caller
                // cannot tell it apart from an unknown code.
                if (Objects.nonNull(eid)) {
                    return eid;
                }
                // These two log lines are written only on this path; a hit returns before them,
                // and a failed or empty response skips them.
                logger.info("当前cid={}.empCode={},查询到的eid为空", cid, empCode);
                logger.info("当前cid={}.empCode={},END 将员工工号转换成eid (调用内部人事接口查询）", cid, empCode);
            }
        }
        return null;
    }

    /**
     * 将员工工号转换成HrObj (调用内部人事接口查询）
     *
     * @param cid
     * @param empCode
     * @return
     */
    default WqEmpGetRespDTO convertEmpCode2HrEmpObj(Long cid, String empCode) {
        // Same lookup as convertEmpCode2Eid, but it hands back the whole DTO. Because of the eid
        // check below, any non-null result is sure to carry an eid.
        if (StringUtils.isNotEmpty(empCode)) {
            logger.info("当前cid={}.empCode={},START 将员工工号转换成HrObj (调用内部人事接口查询）", cid, empCode);
            WqEmpBaseServiceImpl wqEmpBaseService = SpringApplicationUtils.getBean(WqEmpBaseServiceImpl.class);
            Response<WqEmpGetRespDTO> response = wqEmpBaseService.getEmp(cid, empCode);
            if (response.isSuccess() && Objects.nonNull(response.getData())) {
                Integer eid = response.getData().getEid();
                if (Objects.nonNull(eid)) {
                    return response.getData();
                }
                logger.info("当前cid={}.empCode={},查询到的eid为空", cid, empCode);
                logger.info("当前cid={}.empCode={},END 将员工工号转换成HrObj (调用内部人事接口查询）", cid, empCode);
            }
        }
        return null;
    }

    /**
     * 将员工工号转换成eid (调用ESB数据库关联表查询）
     *
     * @param cid
     * @param empCode
     * @return
     */
    default Integer convertEmpCode2EidByDb(Long cid, String empCode) {
        // Database variant: it reads the ESB relation table instead of calling the HR service, so
        // it finds only codes that already have a relation row.
        if (StringUtils.isNotEmpty(empCode)) {
            logger.info("当前cid={}.empCode={},START 将员工工号转换成eid (调用ESB数据库关联表查询）", cid, empCode);
            EsbEmpRelationService esbEmpRelationService = SpringApplicationUtils.getBean(EsbEmpRelationService.class);
            // The probe carries only cid and otherEmpCode; this is the same column that
            // convertEid2EmpCodeByDb returns, so the two methods read one relation row from either
            // side.
            EsbEmpRelationDO esbEmpRelationDO = new EsbEmpRelationDO();
            esbEmpRelationDO.setCid(cid);
            esbEmpRelationDO.setOtherEmpCode(empCode);
            EsbEmpRelationDO relationDO = esbEmpRelationService.findOne(esbEmpRelationDO);
            // A missing row returns before the END log line, so only hits are logged as finished.
            if (Objects.isNull(relationDO)) {
                return null;
            }
            logger.info("当前cid={}.empCode={},END 将员工工号转换成eid (调用ESB数据库关联表查询）", cid, empCode);
            // The stored eid is returned without a null check, so a row with an empty eid gives
            // null, just like a missing row.
            return relationDO.getEid();
        }
        return null;
    }

    /**
     * 将部门编号转换成did (调用内部人事接口查询）
     *
     * @param cid
     * @param unitCode
     * @return
     */
    default Integer convertUnitCode2Did(Long cid, String unitCode) {
        // Department lookup by code; null is returned for a null or empty unitCode.
        if (StringUtils.isNotEmpty(unitCode)) {
            logger.info("当前cid={}.unitCode={},START 将部门编号转换成 did(调用内部人事接口查询）", cid, unitCode);
            WqDeptBaseServiceImpl wqDeptBaseService = SpringApplicationUtils.getBean(WqDeptBaseServiceImpl.class);
            // getDept takes a did and a unitCode; passing null for did with the code filled in
            // asks for a lookup by code, and convertDid2UnitCode fills the arguments the other way
            // round.
            Response<WqGetDeptRespDTO> response = wqDeptBaseService.getDept(cid, null, unitCode);
            if (response.isSuccess() && Objects.nonNull(response.getData())) {
                Integer did = response.getData().getDid();
                if (Objects.nonNull(did)) {
                    return did;
                }
                logger.info("当前cid={}.unitCode={},查询到的did为空", cid, unitCode);
            }
            // Unlike the employee methods, the END line is logged for every non-empty code that
            // yields no did, including failed responses.
            logger.info("当前cid={}.unitCode={},END 将部门编号转换成 did(调用内部人事接口查询）", cid, unitCode);
        }
        return null;
    }

    /**
     * 将部门编号转换成 HrDeptObj(调用内部人事接口查询）
     *
     * @param cid
     * @param unitCode
     * @return
     */
    default WqGetDeptRespDTO convertUnitCode2HrDeptObj(Long cid, String unitCode) {
        // Same call as convertUnitCode2Did, but it returns the department DTO; the did check below
        // means any non-null result carries a did.
        if (StringUtils.isNotEmpty(unitCode)) {
            logger.info("当前cid={}.unitCode={},START 将部门编号转换成 HrDeptObj(调用内部人事接口查询）", cid, unitCode);
            WqDeptBaseServiceImpl wqDeptBaseService = SpringApplicationUtils.getBean(WqDeptBaseServiceImpl.class);
            Response<WqGetDeptRespDTO> response = wqDeptBaseService.getDept(cid, null, unitCode);
            if (response.isSuccess() && Objects.nonNull(response.getData())) {
                Integer did = response.getData().getDid();
                if (Objects.nonNull(did)) {
                    return response.getData();
                }
                logger.info("当前cid={}.unitCode={},查询到的did为空", cid, unitCode);
            }
            logger.info("当前cid={}.unitCode={},END 将部门编号转换成 HrDeptObj(调用内部人事接口查询）", cid, unitCode);
        }
        return null;
    }

    /**
     * 将部门编号转换成did (调用ESB数据库关联表查询）
     *
     * @param cid
     * @param unitCode
     * @return
     */
    default Integer convertUnitCode2DidByDb(Long cid, String unitCode) {
        // Database variant for departments, matching cid plus deptCode in the relation table.
        if (StringUtils.isNotEmpty(unitCode)) {
            logger.info("当前cid={}.unitCode={},START 将部门编号转换成 did(调用ESB数据库关联表查询）", cid, unitCode);
            EsbDeptRelationService esbDeptRelationService = SpringApplicationUtils.getBean(EsbDeptRelationService.class);
            EsbDeptRelationDO esbDeptRelationDO = new EsbDeptRelationDO();
            esbDeptRelationDO.setCid(cid);
            // deptCode is the column that convertDid2UnitCodeByDb returns, so these two methods
            // form a round trip over one relation row.
            esbDeptRelationDO.setDeptCode(unitCode);
            EsbDeptRelationDO relationDO = esbDeptRelationService.findOne(esbDeptRelationDO);
            if (Objects.isNull(relationDO)) {
                return null;
            }
            logger.info("当前cid={}.unitCode={},END 将部门编号转换成 did(调用ESB数据库关联表查询）", cid, unitCode);
            // The did is returned as stored, so a row without a did yields null.
            return relationDO.getDid();
        }
        return null;
    }

    /**
     * 将positionBid转换成岗位编码(调用ESB数据库关联表查询）
     *
     * @param cid
     * @param positionBid
     * @return
     */
    default String convertPositionBid2CodeByDb(Long cid, String positionBid) {
        // Position bid to code through the relation table; the bid is matched against
        // wqPositionBid.
        if (StringUtils.isNotEmpty(positionBid)) {
            logger.info("当前cid={}.positionBid={},START 将positionBid转换成岗位编码(调用ESB数据库关联表查询）", cid, positionBid);
            EsbPositionRelationService esbPositionRelationService = SpringApplicationUtils.getBean(EsbPositionRelationService.class);
            EsbPositionRelationDO esbPositionRelationDO = new EsbPositionRelationDO();
            esbPositionRelationDO.setCid(cid);
            esbPositionRelationDO.setWqPositionBid(positionBid);
            EsbPositionRelationDO relationDO = esbPositionRelationService.findOne(esbPositionRelationDO);
            if (Objects.isNull(relationDO)) {
                return null;
            }
            logger.info("当前cid={}.positionBid={},END 将positionBid转换成岗位编码(调用ESB数据库关联表查询）", cid, positionBid);
            // This returns wqPositionCode, while convertPositionCode2BidByDb matches on
            // otherPositionCode, so the two methods do not read the same code column.
            return relationDO.getWqPositionCode();
        }
        return null;
    }

    /**
     * 将positionBid转换成岗位编码(调用内部人事接口查询）
     *
     * @param cid
     * @param positionBid
     * @return
     */
    default String convertPositionBid2Code(Long cid, String positionBid) {
        // HR service variant of the bid-to-code conversion; it takes one position by bid rather
        // than a list.
        if (StringUtils.isNotEmpty(positionBid)) {
            logger.info("当前cid={}.positionBid={},START 将positionBid转换成岗位编码(调用内部人事接口查询）", cid, positionBid);
            WqPositionBaseServiceImpl wqPositionBaseService = SpringApplicationUtils.getBean(WqPositionBaseServiceImpl.class);
            WqGetPositionByConditionDTO wqGetPositionByConditionDTO = new WqGetPositionByConditionDTO();
            wqGetPositionByConditionDTO.setCid(cid);
            wqGetPositionByConditionDTO.setBid(positionBid);
            // getPositionByBid takes a condition DTO carrying only cid and bid, and answers with a
            // single position object.
            Response<WqGetPositionByConditionRespDTO> response = wqPositionBaseService.getPositionByBid(wqGetPositionByConditionDTO);
            if (response.isSuccess() && Objects.nonNull(response.getData())) {
                WqGetPositionByConditionRespDTO wqGetPositionByConditionRespDTO = response.getData();
                if (Objects.nonNull(wqGetPositionByConditionRespDTO)) {
                    // positionCode is returned without any null or empty check, so a position with
                    // no code gives null or "" as it stands.
                    return wqGetPositionByConditionRespDTO.getPositionCode();
                }
                logger.info("当前cid={}.positionBid={},查询到的岗位数据为空", cid, positionBid);
            }
            logger.info("当前cid={}.positionBid={},END 将positionBid转换成岗位编码(调用内部人事接口查询）", cid, positionBid);
        }
        return null;
    }


    /**
     * 将岗位编码转换成 positionBid(调用ESB数据库关联表查询）
     *
     * @param cid
     * @param positionCode
     * @return
     */
    default String convertPositionCode2BidByDb(Long cid, String positionCode) {
        // Code to bid through the relation table; the probe fills otherPositionCode, not
        // wqPositionCode.
        if (StringUtils.isNotEmpty(positionCode)) {
            logger.info("当前cid={}.positionCode={},START 将岗位编号转换成 positionBid(调用ESB数据库关联表查询）", cid, positionCode);
            EsbPositionRelationService esbPositionRelationService = SpringApplicationUtils.getBean(EsbPositionRelationService.class);
            EsbPositionRelationDO esbPositionRelationDO = new EsbPositionRelationDO();
            esbPositionRelationDO.setCid(cid);
            esbPositionRelationDO.setOtherPositionCode(positionCode);
            EsbPositionRelationDO relationDO = esbPositionRelationService.findOne(esbPositionRelationDO);
            if (Objects.isNull(relationDO)) {
                return null;
            }
            logger.info("当前cid={}.positionCode={},END 将岗位编号转换成 positionBid(调用ESB数据库关联表查询）", cid, positionCode);
            // wqPositionBid is returned as stored and may be null even when a row exists.
            return relationDO.getWqPositionBid();
        }
        return null;
    }


    /**
     * 将岗位编码转换成positionBid(调用内部人事接口查询）
     *
     * @param cid
     * @param positionCode
     * @return
     */
    default String convertPositionCode2Bid(Long cid, String positionCode) {
        // HR service variant of the code-to-bid conversion; several positions may share a code, so
        // the service returns a list.
        if (StringUtils.isNotEmpty(positionCode)) {
            logger.info("当前cid={}.positionCode={},START 将岗位编号转换成 positionBid(调用内部人事接口查询）", cid, positionCode);
            WqPositionBaseServiceImpl wqPositionBaseService = SpringApplicationUtils.getBean(WqPositionBaseServiceImpl.class);
            WqGetPositionByCodeDTO wqGetPositionByCodeDTO = new WqGetPositionByCodeDTO();
            wqGetPositionByCodeDTO.setCid(cid);
            wqGetPositionByCodeDTO.setPositionCode(positionCode);
            Response<List<WqGetPositionByConditionRespDTO>> response = wqPositionBaseService.getPositionByCode(wqGetPositionByCodeDTO);
            if (response.isSuccess() && Objects.nonNull(response.getData())) {
                List<WqGetPositionByConditionRespDTO> wqGetPositionByConditionRespDTOS = response.getData();
                // An empty list is handled like a missing response: it is logged and null is
                // returned.
                if (CollectionUtils.isNotEmpty(wqGetPositionByConditionRespDTOS)) {
                    // Only the first element is used. For example, if two positions share the
                    // code, the bid at index 0 is returned, in whatever order the service
                    // produced.
                    return wqGetPositionByConditionRespDTOS.get(0).getBid();
                }
                logger.info("当前cid={}.positionCode={},查询到的岗位数据为空", cid, positionCode);
            }
            logger.info("当前cid={}.positionCode={},END 将岗位编号转换成 positionBid(调用内部人事接口查询）", cid, positionCode);
        }
        return null;
    }


    /**
     * 将岗位编号转换成 HrPositionObj(调用内部人事接口查询）
     *
     * @param cid
     * @param positionCode
     * @return
     */
    default WqGetPositionByConditionRespDTO convertPositionCode2HrPositionObj(Long cid, String positionCode) {
        // Same query as convertPositionCode2Bid, but it returns the whole first position DTO.
        // Unlike the department and employee object methods, it does not check that the chosen
        // entry has a bid.
        if (StringUtils.isNotEmpty(positionCode)) {
            logger.info("当前cid={}.positionCode={},START 将岗位编号转换成 HrPositionObj(调用内部人事接口查询）", cid, positionCode);
            WqPositionBaseServiceImpl wqPositionBaseService = SpringApplicationUtils.getBean(WqPositionBaseServiceImpl.class);
            WqGetPositionByCodeDTO wqGetPositionByCodeDTO = new WqGetPositionByCodeDTO();
            wqGetPositionByCodeDTO.setCid(cid);
            wqGetPositionByCodeDTO.setPositionCode(positionCode);
            Response<List<WqGetPositionByConditionRespDTO>> response = wqPositionBaseService.getPositionByCode(wqGetPositionByCodeDTO);
            if (response.isSuccess() && Objects.nonNull(response.getData())) {
                List<WqGetPositionByConditionRespDTO> wqGetPositionByConditionRespDTOS = response.getData();
                if (CollectionUtils.isNotEmpty(wqGetPositionByConditionRespDTOS)) {
                    return wqGetPositionByConditionRespDTOS.get(0);
                }
                logger.info("当前cid={}.positionCode={},查询到的岗位数据为空", cid, positionCode);
            }
            logger.info("当前cid={}.positionCode={},END 将岗位编号转换成 HrPositionObj(调用内部人事接口查询）", cid, positionCode);
        }
        return null;
    }


    /**
     * eid→员工工号(调用内部人事接口查询)
     *
     * @param cid
     * @param eid
     * @return
     */
    default String convertEid2EmpCode(Long cid, Integer eid) {
        // Only null is rejected; any other Integer, including 0 or a negative value, is sent to
        // the service.
        if (eid != null) {
            logger.info("当前cid={}.eid={},START 将eid转换成员工工号 (调用内部人事接口查询)", cid, eid);
            WqEmpBaseServiceImpl wqEmpBaseService = SpringApplicationUtils.getBean(WqEmpBaseServiceImpl.class);
            // This uses the getEmp overload that takes a request DTO keyed by eid, unlike the
            // getEmp(cid, empCode) call used by the code-based methods.
            WqEmpGetDTO req = new WqEmpGetDTO();
            req.setCid(cid);
            req.setEid(eid);
            Response<WqEmpGetRespDTO> response = wqEmpBaseService.getEmp(req);
            if (response.isSuccess() && Objects.nonNull(response.getData())) {
                WqEmpGetRespDTO data = response.getData();
                String employeeCode = data.getEmployeeCode();
                // The check is nonNull rather than isNotEmpty, so an empty employeeCode "" is
                // returned as is, whereas convertDid2UnitCode turns an empty unitCode into null.
                if (Objects.nonNull(employeeCode)) {
                    return employeeCode;
                }
                logger.info("当前cid={}.eid={},查询到的employeeCode为空", cid, eid);
                logger.info("当前cid={}.eid={},START 将eid转换成员工工号 (调用内部人事接口查询)", cid, eid);
            }
        }
        return null;
    }

    /**
     * eid→员工工号(调用ESB数据库关联表查询)
     *
     * @param cid
     * @param eid
     * @return
     */
    default String convertEid2EmpCodeByDb(Long cid, Integer eid) {
        // Reverse of convertEmpCode2EidByDb: it matches cid plus eid in the relation table and
        // returns otherEmpCode.
        if (eid != null) {
            logger.info("当前cid={}.eid={},START 将eid转换成员工工号 (调用ESB数据库关联表查询)", cid, eid);
            EsbEmpRelationService esbEmpRelationService = SpringApplicationUtils.getBean(EsbEmpRelationService.class);
            EsbEmpRelationDO esbEmpRelationDO = new EsbEmpRelationDO();
            esbEmpRelationDO.setCid(cid);
            esbEmpRelationDO.setEid(eid);
            EsbEmpRelationDO relationDO = esbEmpRelationService.findOne(esbEmpRelationDO);
            // No row means null, and the END line is skipped.
            if (Objects.isNull(relationDO)) {
                return null;
            }
            logger.info("当前cid={}.eid={},END 将eid转换成员工工号 (调用ESB数据库关联表查询)", cid, eid);
            // otherEmpCode is returned as stored, with no check for null or empty.
            return relationDO.getOtherEmpCode();
        }
        return null;
    }

    /**
     * eid→员工HrObj(调用内部人事接口查询)
     *
     * @param cid
     * @param eid
     * @return WqEmpGetRespDTO对象
     */
    default WqEmpGetRespDTO convertEid2HrEmpObj(Long cid, Integer eid) {
        // Same eid-based request as convertEid2EmpCode, but it returns the whole employee DTO.
        if (eid != null) {
            logger.info("当前cid={}.eid={},START 将eid转换成员工工号 (调用ESB数据库关联表查询)", cid, eid);
            WqEmpBaseServiceImpl wqEmpBaseService = SpringApplicationUtils.getBean(WqEmpBaseServiceImpl.class);
            WqEmpGetDTO req = new WqEmpGetDTO();
            req.setCid(cid);
            req.setEid(eid);
            Response<WqEmpGetRespDTO> response = wqEmpBaseService.getEmp(req);
            // Any successful response with data is returned; unlike convertEmpCode2HrEmpObj, the
            // DTO's eid is not checked, so a record without one still comes back.
            if (response.isSuccess() && Objects.nonNull(response.getData())) {
                logger.info("当前cid={}.eid={},START 将eid转换成员工工号 (调用ESB数据库关联表查询)", cid, eid);
                return response.getData();
            }
        }
        return null;
    }


    /**
     * did→部门编号(调用内部人事接口查询)
     *
     * @param cid
     * @param did
     */
    default String convertDid2UnitCode(Long cid, Integer did) {
        // Department lookup by did, the reverse of convertUnitCode2Did.
        if (did != null) {
            logger.info("当前cid={}.did={},START 将did转换成部门编号 (调用内部人事接口查询)", cid, did);
            WqDeptBaseServiceImpl wqDeptBaseService = SpringApplicationUtils.getBean(WqDeptBaseServiceImpl.class);
            // Here the did argument is filled and unitCode is null, which asks getDept for a
            // lookup by id.
            Response<WqGetDeptRespDTO> response = wqDeptBaseService.getDept(cid, did, null);
            if (response.isSuccess() && Objects.nonNull(response.getData())) {
                WqGetDeptRespDTO wqGetDeptRespDTO = response.getData();
                String unitCode = wqGetDeptRespDTO.getUnitCode();
                // isNotEmpty turns both null and "" into a miss, so a department with a blank code
                // returns null.
                if (StringUtils.isNotEmpty(unitCode)) {
                    return unitCode;
                }
                logger.info("当前cid={}.did={},查询到的部门编号为空", cid, did);
            }
            logger.info("当前cid={}.did={},END 将did转换成部门编号 (调用内部人事接口查询)", cid, did);
        }
        return null;
    }


    /**
     * did → HrDeptObj(调用内部人事接口查询)
     *
     * @param cid
     * @param did
     */
    default WqGetDeptRespDTO convertDid2HrDeptObj(Long cid, Integer did) {
        // Same request as convertDid2UnitCode, but it returns the department DTO.
        if (did != null) {
            logger.info("当前cid={}.did={},START 将did转换成 HrDeptObj(调用内部人事接口查询)", cid, did);
            WqDeptBaseServiceImpl wqDeptBaseService = SpringApplicationUtils.getBean(WqDeptBaseServiceImpl.class);
            Response<WqGetDeptRespDTO> response = wqDeptBaseService.getDept(cid, did, null);
            if (response.isSuccess() && Objects.nonNull(response.getData())) {
                Integer rdid = response.getData().getDid();
                // A returned department must carry a did, which matches the rule in
                // convertUnitCode2HrDeptObj.
                if (Objects.nonNull(rdid)) {
                    return response.getData();
                }
                logger.info("当前cid={}.unitCode={},查询到的did为空", cid, did);
            }
            logger.info("当前cid={}.did={},END 将did转换成 HrDeptObj(调用内部人事接口查询)", cid, did);
        }
        return null;
    }


    /**
     * did→部门编号(调用ESB数据库关联表查询)
     *
     * @param cid
     * @param did
     * @return
     */
    default String convertDid2UnitCodeByDb(Long cid, Integer did) {
        // Reverse of convertUnitCode2DidByDb: it matches cid plus did in the relation table.
        if (did != null) {
            logger.info("当前cid={}.did={},START 将did转换成部门编号 (调用ESB数据库关联表查询)", cid, did);
            EsbDeptRelationService esbDeptRelationService = SpringApplicationUtils.getBean(EsbDeptRelationService.class);
            EsbDeptRelationDO esbDeptRelationDO = new EsbDeptRelationDO();
            esbDeptRelationDO.setCid(cid);
            esbDeptRelationDO.setDid(did);
            EsbDeptRelationDO relationDO = esbDeptRelationService.findOne(esbDeptRelationDO);
            if (Objects.isNull(relationDO)) {
                return null;
            }
            logger.info("当前cid={}.did={},END 将did转换成部门编号(调用ESB数据库关联表查询)", cid, did);
            // deptCode is returned as stored; a row with no code gives null, just like a missing
            // row.
            return relationDO.getDeptCode();
        }
        return null;
    }

}

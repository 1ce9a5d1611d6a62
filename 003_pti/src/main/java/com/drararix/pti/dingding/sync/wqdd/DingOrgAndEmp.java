/*
 * Adapts the external directory's department and user services to the ICorpOrgAndEmp contract, so
 * sync code can list, fetch, create, update and delete the departments and employees of a linked
 * corp. Each operation follows the same path. It builds a request from the LinkCorpVO ids and a
 * token from dingDevTokenService, then calls the matching injected exec service. It converts
 * results between the directory DTOs and the Other*DTO types with dingBeanTransfer. The class
 * holds no state between calls beyond its injected beans, and its data operations wrap their
 * results in Response.success.
 */
package com.drararix.pti.dingding.sync.wqdd;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.cons.LinkTypeEnum;
import com.drararix.pti.dingding.dd.domain.dto.DingDepartmentDTO;
import com.drararix.pti.dingding.dd.domain.dto.DingUserDTO;
import com.drararix.pti.dingding.dd.domain.dto.DingUserListDTO;
import com.drararix.pti.dingding.dd.req.dept.DepartmentCreateReq;
import com.drararix.pti.dingding.dd.req.dept.DepartmentDeleteReq;
import com.drararix.pti.dingding.dd.req.dept.DepartmentGetReq;
import com.drararix.pti.dingding.dd.req.dept.DepartmentListDidReq;
import com.drararix.pti.dingding.dd.req.dept.DepartmentUpdateReq;
import com.drararix.pti.dingding.dd.req.user.UserCreateReq;
import com.drararix.pti.dingding.dd.req.user.UserDeleteReq;
import com.drararix.pti.dingding.dd.req.user.UserGetReq;
import com.drararix.pti.dingding.dd.req.user.UserListbypageReq;
import com.drararix.pti.dingding.dd.req.user.UserUpdateReq;
import com.drararix.pti.dingding.dd.service.dept.DepartmentCreate;
import com.drararix.pti.dingding.dd.service.dept.DepartmentDelete;
import com.drararix.pti.dingding.dd.service.dept.DepartmentGet;
import com.drararix.pti.dingding.dd.service.dept.DepartmentListDid;
import com.drararix.pti.dingding.dd.service.dept.DepartmentUpdate;
import com.drararix.pti.dingding.dd.service.user.UserCreate;
import com.drararix.pti.dingding.dd.service.user.UserDelete;
import com.drararix.pti.dingding.dd.service.user.UserGet;
import com.drararix.pti.dingding.dd.service.user.UserListbypage;
import com.drararix.pti.dingding.dd.service.user.UserUpdate;
import com.drararix.pti.dingding.domain.bo.OtherDeptDelBO;
import com.drararix.pti.dingding.domain.bo.OtherDeptGetBO;
import com.drararix.pti.dingding.domain.bo.OtherDeptListBO;
import com.drararix.pti.dingding.domain.bo.OtherEmpDelBO;
import com.drararix.pti.dingding.domain.bo.OtherEmpGeBO;
import com.drararix.pti.dingding.domain.bo.OtherEmpListBO;
import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.sync.interfaces.ICorpOrgAndEmp;
import com.drararix.pti.dingding.sync.mapstruct.DingBeanTransfer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean, so its injected fields are filled only when it comes from the
 * context; an instance built with new would have every service field null.
 */
@Component
public class DingOrgAndEmp implements ICorpOrgAndEmp {

    private static final Logger log = LoggerFactory.getLogger(DingOrgAndEmp.class);

    /**
     * Each of the injected department and user services performs one remote call through its exec
     * method, taking the matching request object built in the methods below.
     */
    @Resource
    private DepartmentCreate departmentCreate;
    @Resource
    private DepartmentDelete departmentDelete;
    @Resource
    private DepartmentGet departmentGet;
    @Resource
    private DepartmentListDid departmentListDid;
    @Resource
    private DepartmentUpdate departmentUpdate;
    @Resource
    private UserCreate userCreate;
    @Resource
    private UserDelete userDelete;
    @Resource
    private UserGet userGet;
    @Resource
    private UserListbypage userListbypage;
    @Resource
    private UserUpdate userUpdate;
    /**
     * Supplies the access token placed on every request; the methods ask it again for each request
     * instead of keeping a token in a field.
     */
    @Resource
    private DingDevTokenService dingDevTokenService;
    /**
     * Maps between the directory's department and user DTOs and OtherDeptDTO and OtherEmpDTO; for
     * users it is used in both directions.
     */
    @Resource
    private DingBeanTransfer dingBeanTransfer;

    /**
     * Builds a map from each parent department id to its direct child departments, starting at the
     * corp's RootLinkDid and walking the whole tree below it. The one request object created here
     * is shared and mutated by every recursive call. Example: root 1 with children 2 and 3, where
     * 2 has child 4, yields 1 to [2,3], 2 to [4], 3 to [] and 4 to [].
     */
    @Override
    public Response<Map<String, List<OtherDeptDTO>>> listDept(OtherDeptListBO otherDeptListBO) throws DingException {
        LinkCorpVO linkCorpVO = otherDeptListBO.getLinkCorpVO();
        Map<String, List<OtherDeptDTO>> map = new HashMap<>();

        DepartmentListDidReq departmentListDidReq = new DepartmentListDidReq();
        departmentListDidReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
        departmentListDidReq.setDepartmentId(linkCorpVO.getRootLinkDid());
        departmentListDidReq.setCid(linkCorpVO.getCid());
        departmentListDidReq.setLinkCid(linkCorpVO.getLinkCid());
        getChildDep(map, departmentListDidReq, linkCorpVO);
        return Response.success(map);
    }

    /**
     * 查询所有子部门信息
     *
     * @param map
     * @param departmentListDidReq
     * @param linkCorpVO
     * @throws DingException
     */
    private void getChildDep(Map<String, List<OtherDeptDTO>> map, DepartmentListDidReq departmentListDidReq, LinkCorpVO linkCorpVO) throws DingException {
        // Ids of the direct children of whichever department id is currently set on the shared
        // request.
        List<String> list = departmentListDid.exec(departmentListDidReq);
        List<OtherDeptDTO> otherDeptDTOList = new ArrayList<>();
        for (String depId : list) {
            // Ids that parse to a negative number get no detail lookup and no entry in the list; a
            // non-numeric id makes Long.valueOf throw NumberFormatException, which ends the whole
            // listing.
            if (Long.valueOf(depId) < 0) continue;
            DepartmentGetReq departmentGetReq = new DepartmentGetReq();
            departmentGetReq.setId(depId);
            dingDevTokenService.getToken(linkCorpVO.getCid());
            departmentGetReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
            departmentGetReq.setCid(linkCorpVO.getCid());
            departmentGetReq.setLinkCid(linkCorpVO.getLinkCid());
            // Fetches each child's full record and maps it; the linkCid is stamped on afterward so
            // each entry records the linked corp it came from.
            DingDepartmentDTO dingDepartmentDTO = departmentGet.exec(departmentGetReq);
            OtherDeptDTO otherDeptDTO = dingBeanTransfer.transfer(dingDepartmentDTO);
            otherDeptDTO.setLinkCid(linkCorpVO.getLinkCid());
            otherDeptDTOList.add(otherDeptDTO);
        }
        // Must run before the loop below, because that loop overwrites the request's departmentId
        // that serves as the map key here.
        map.put(departmentListDidReq.getDepartmentId(), otherDeptDTOList);
        // Recurses into every child id, including the negative ones skipped above. The
        // departmentId is set again before each call, so the next iteration starts from the
        // correct id even after a deeper call has changed it. Recursion depth equals tree depth.
        for (String depId : list) {
            departmentListDidReq.setDepartmentId(depId);
            getChildDep(map, departmentListDidReq, linkCorpVO);
        }
    }

    /**
     * Creates the department under LinkPid with the name LinkDname, writes the returned id into
     * otherDeptDTO's linkDid and returns that same object. When manager user ids are present, a
     * second update call sends them for the new department.
     */
    @Override
    public Response<OtherDeptDTO> createDept(LinkCorpVO linkCorpVO, OtherDeptDTO otherDeptDTO) throws DingException {
        DepartmentCreateReq departmentCreateReq = new DepartmentCreateReq();
        departmentCreateReq.setCid(linkCorpVO.getCid());
        departmentCreateReq.setToken(dingDevTokenService.getToken(otherDeptDTO.getLinkCid()));
        departmentCreateReq.setName(otherDeptDTO.getLinkDname());
        departmentCreateReq.setParentId(otherDeptDTO.getLinkPid());
        departmentCreateReq.setDeptManagerUseridList(otherDeptDTO.getDeptManagerUseridList());
        departmentCreateReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
        departmentCreateReq.setSourceIdentifier(otherDeptDTO.getSourceIdentifier());
        //创建部门
        Integer linkDid = departmentCreate.exec(departmentCreateReq);
        // The integer id from the create call becomes the text linkDid, which the follow-up update
        // uses to address the new department.
        otherDeptDTO.setLinkDid(String.valueOf(linkDid));
        //有部门主管时，创建后再更新一次部门主管
        if (Argument.isNotEmpty(departmentCreateReq.getDeptManagerUseridList())) {
            // Any exception from the manager update is logged and swallowed, so the create still
            // returns success even if the managers were not applied.
            try {
                log.error("createDept_and_update_dept:{}",otherDeptDTO);
                DepartmentUpdateReq departmentUpdateReq = new DepartmentUpdateReq();
                departmentUpdateReq.setLinkCid(linkCorpVO.getLinkCid());
                departmentUpdateReq.setCid(linkCorpVO.getCid());
                departmentUpdateReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
                departmentUpdateReq.setDeptManagerUseridList(otherDeptDTO.getDeptManagerUseridList());
                departmentUpdateReq.setLinkDid(otherDeptDTO.getLinkDid());
                departmentUpdateReq.setSourceIdentifier(otherDeptDTO.getSourceIdentifier());
                //更新部门主管信息
                departmentUpdate.exec(departmentUpdateReq);
            } catch (Exception e) {
                log.error("createDept_and_update_dept_error:{}", ExceptionUtils.getStackTrace(e));
            }
        }
        return Response.success(otherDeptDTO);
    }

    /**
     * Sends name, parent, managers and source identifier for the department named by linkDid. It
     * then overwrites linkDid with the id the update call returns, converted to text, and returns
     * the input object.
     */
    @Override
    public Response<OtherDeptDTO> updateDept(LinkCorpVO linkCorpVO, OtherDeptDTO otherDeptDTO) throws DingException {
        DepartmentUpdateReq departmentUpdateReq = new DepartmentUpdateReq();
        departmentUpdateReq.setLinkCid(linkCorpVO.getLinkCid());
        departmentUpdateReq.setCid(linkCorpVO.getCid());
        departmentUpdateReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
        departmentUpdateReq.setName(otherDeptDTO.getLinkDname());
        departmentUpdateReq.setParentId(otherDeptDTO.getLinkPid());
        departmentUpdateReq.setDeptManagerUseridList(otherDeptDTO.getDeptManagerUseridList());
        departmentUpdateReq.setLinkDid(otherDeptDTO.getLinkDid());
        departmentUpdateReq.setSourceIdentifier(otherDeptDTO.getSourceIdentifier());
        Integer linkDid = departmentUpdate.exec(departmentUpdateReq);
        otherDeptDTO.setLinkDid(String.valueOf(linkDid));
        return Response.success(otherDeptDTO);
    }

    /**
     * Deletes the department with the given linkDid in the linked corp; the response carries no
     * data.
     */
    @Override
    public Response delDept(OtherDeptDelBO otherDeptDelBO) throws DingException {
        DepartmentDeleteReq departmentDeleteReq = new DepartmentDeleteReq();
        departmentDeleteReq.setCid(otherDeptDelBO.getLinkCorpVO().getCid());
        departmentDeleteReq.setLinkCid(otherDeptDelBO.getLinkCorpVO().getLinkCid());
        departmentDeleteReq.setLinkDid(otherDeptDelBO.getLinkDid());
        departmentDeleteReq.setToken(dingDevTokenService.getToken(otherDeptDelBO.getLinkCorpVO().getCid()));
        departmentDelete.exec(departmentDeleteReq);
        return Response.success();
    }

    /**
     * Fetches one department by linkDid and maps it to OtherDeptDTO. The token and the stamped
     * linkCid come from the BO's own getLinkCid, while the request's cid and linkCid come from its
     * LinkCorpVO.
     */
    @Override
    public Response<OtherDeptDTO> getDept(OtherDeptGetBO otherDeptGetBO) throws DingException {
        DepartmentGetReq departmentGetReq = new DepartmentGetReq();
        departmentGetReq.setId(otherDeptGetBO.getLinkDid());
        departmentGetReq.setCid(otherDeptGetBO.getLinkCorpVO().getCid());
        departmentGetReq.setLinkCid(otherDeptGetBO.getLinkCorpVO().getLinkCid());
        departmentGetReq.setToken(dingDevTokenService.getToken(otherDeptGetBO.getLinkCid()));
        DingDepartmentDTO dingDepartmentDTO = departmentGet.exec(departmentGetReq);
        OtherDeptDTO otherDeptDTO = dingBeanTransfer.transfer(dingDepartmentDTO);
        otherDeptDTO.setLinkCid(otherDeptGetBO.getLinkCid());
        return Response.success(otherDeptDTO);
    }

    /**
     * Collects the users of every department id in linkDidList into one flat list, paging within
     * each department until the response's hasMore is false. A user listed in several of these
     * departments appears once per department, since nothing removes duplicates. An empty
     * linkDidList returns an empty list.
     */
    @Override
    public Response<List<OtherEmpDTO>> listEmp(OtherEmpListBO otherEmpListBO) throws DingException {

        List<OtherEmpDTO> otherEmpDTOList = new ArrayList<>();
        UserListbypageReq userListbypageReq = new UserListbypageReq();
        userListbypageReq.setCid(otherEmpListBO.getLinkCorpVO().getCid());
        userListbypageReq.setLinkCid(otherEmpListBO.getLinkCorpVO().getLinkCid());
        List<String> linkDidList = otherEmpListBO.getLinkDidList();
        // index only counts departments for the progress log line.
        int index = 0;
        for (String linkDid : linkDidList) {
            index++;
            log.error("DingOrgAndEmp.listEmp,corpId:{},共有部门：{} 个,当前获取第{}个部门的人员", otherEmpListBO.getLinkCid(),linkDidList.size() ,index);
            // Paging restarts for each department. The offset rises by one per request while size
            // stays 100, so a department needing three requests is queried with offsets 0, 1 and
            // 2.
            Long offset = 0L;
            Boolean hasMore = true;
            // The do-while sends at least one request per department, even for a department with
            // no users.
            do {
                Long size = 100L;
                log.error("DingOrgAndEmp.listEmp,corpId:{},linkDid:{},offset:{}", otherEmpListBO.getLinkCid(), linkDid, offset);
                // A department id that is not numeric makes Long.valueOf throw
                // NumberFormatException and ends the whole listing.
                userListbypageReq.setDeptId(Long.valueOf(linkDid));
                userListbypageReq.setOffset(offset);
                userListbypageReq.setSize(size);
                // A token is fetched again before every page rather than once per department.
                userListbypageReq.setToken(dingDevTokenService.getToken(otherEmpListBO.getLinkCid()));
                DingUserListDTO dingUserListDTO = userListbypage.exec(userListbypageReq);
                List<DingUserDTO> list = dingUserListDTO.getUserlist();
                for (DingUserDTO dingUserDTO : list) {
                    OtherEmpDTO otherEmpDTO = dingBeanTransfer.transfer(dingUserDTO);
                    otherEmpDTO.setLinkCid(otherEmpListBO.getLinkCid());
                    otherEmpDTOList.add(otherEmpDTO);
                }
                // The response alone decides whether another page is requested for this
                // department.
                hasMore = dingUserListDTO.getHasMore();
                offset++;
            } while (hasMore);
        }
        return Response.success(otherEmpDTOList);
    }

    /**
     * Creates the user from the mapped otherEmpDTO and stores the returned user id as linkEid. It
     * then reads the user back to fill linkUid with the unionid, because the create call returns
     * only the user id.
     */
    @Override
    public Response<OtherEmpDTO> createEmp(LinkCorpVO linkCorpVO, OtherEmpDTO otherEmpDTO) throws DingException {
        UserCreateReq userCreateReq = new UserCreateReq();
        userCreateReq.setCid(linkCorpVO.getCid());
        userCreateReq.setLinkCid(linkCorpVO.getLinkCid());
        userCreateReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
        DingUserDTO dingUserDTO = dingBeanTransfer.transfer(otherEmpDTO);
        userCreateReq.setDingUserDTO(dingUserDTO);
        String userId = userCreate.exec(userCreateReq);
        otherEmpDTO.setLinkEid(userId);
        // 再获取一次员工信息以取得员工的unionId
        UserGetReq userGetReq = new UserGetReq();
        userGetReq.setCid(linkCorpVO.getCid());
        userGetReq.setLinkCid(linkCorpVO.getLinkCid());
        userGetReq.setUserId(userId);
        userGetReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
        DingUserDTO dingUserDTO1 = userGet.exec(userGetReq);
        otherEmpDTO.setLinkUid(dingUserDTO1.getUnionid());
        return Response.success(otherEmpDTO);
    }

    /**
     * Sends the mapped user to the update service and returns the input object unchanged; nothing
     * from the update call is copied back.
     */
    @Override
    public Response<OtherEmpDTO> updateEmp(LinkCorpVO linkCorpVO, OtherEmpDTO otherEmpDTO) throws DingException {
        UserUpdateReq userUpdateReq = new UserUpdateReq();
        userUpdateReq.setLinkCid(linkCorpVO.getLinkCid());
        userUpdateReq.setCid(linkCorpVO.getCid());
        userUpdateReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
        DingUserDTO dingUserDTO = dingBeanTransfer.transfer(otherEmpDTO);
        userUpdateReq.setDingUserDTO(dingUserDTO);
        userUpdate.exec(userUpdateReq);
        return Response.success(otherEmpDTO);
    }

    /**
     * Deletes the user whose id is linkEid in the linked corp; the response carries no data.
     */
    @Override
    public Response delEmp(OtherEmpDelBO otherEmpDelBO) throws DingException {
        LinkCorpVO linkCorpVO = otherEmpDelBO.getLinkCorpVO();
        UserDeleteReq userDeleteReq = new UserDeleteReq();
        userDeleteReq.setLinkCid(linkCorpVO.getLinkCid());
        userDeleteReq.setCid(linkCorpVO.getCid());
        userDeleteReq.setUserId(otherEmpDelBO.getLinkEid());
        userDeleteReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
        userDelete.exec(userDeleteReq);
        return Response.success();
    }

    /**
     * Reads one user by linkEid and maps it to OtherEmpDTO, stamping the LinkCorpVO's linkCid on
     * the result.
     */
    @Override
    public Response<OtherEmpDTO> getEmp(OtherEmpGeBO otherEmpGeBO) throws DingException {
        LinkCorpVO linkCorpVO = otherEmpGeBO.getLinkCorpVO();
        UserGetReq userGetReq = new UserGetReq();
        userGetReq.setCid(linkCorpVO.getCid());
        userGetReq.setLinkCid(linkCorpVO.getLinkCid());
        userGetReq.setUserId(otherEmpGeBO.getLinkEid());
        userGetReq.setToken(dingDevTokenService.getToken(linkCorpVO.getCid()));
        DingUserDTO dingUserDTO = userGet.exec(userGetReq);
        OtherEmpDTO otherEmpDTO = dingBeanTransfer.transfer(dingUserDTO);
        otherEmpDTO.setLinkCid(linkCorpVO.getLinkCid());
        return Response.success(otherEmpDTO);
    }

    @Override
    public LinkTypeEnum getLinkTypeEnum() {
        return LinkTypeEnum.DING_DEV;
    }

    /**
     * 钉钉根部门ID固定为1
     * @param linkCid
     * @return
     */
    @Override
    public String getRootDeptId(String linkCid) {
        return "1";
    }
}

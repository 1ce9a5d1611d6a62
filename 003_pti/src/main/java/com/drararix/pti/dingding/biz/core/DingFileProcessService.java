/*
 * Wraps remote drive operations: single-step upload, lookup of a space id by domain, adding an
 * uploaded media to a space, and granting a user access to files. Each method copies cid and
 * linkCid from LinkCorpVO into its request, fetches a token for the cid from DingDevTokenService,
 * then calls the matching exec service. A DingException from the token fetch or the call is logged
 * with its stack trace and replaced by a BizException with a fixed message, so the remote error
 * text is not passed to the caller. The only code read from the exception is the one that
 * getSpaceIdByDomain maps to its own message. The mediaId from uploadSingle and the spaceId from
 * getSpaceIdByDomain are inputs to cspaceAdd, though nothing here enforces that order.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.commons.ex.BizException;
import com.drararix.pti.dingding.dd.req.file.CspaceAddReq;
import com.drararix.pti.dingding.dd.req.file.CustomSpaceGetReq;
import com.drararix.pti.dingding.dd.req.file.CustomSpaceGrantReq;
import com.drararix.pti.dingding.dd.req.file.FileUploadSingleReq;
import com.drararix.pti.dingding.dd.service.file.CspaceAdd;
import com.drararix.pti.dingding.dd.service.file.CustomSpaceGet;
import com.drararix.pti.dingding.dd.service.file.CustomSpaceGrant;
import com.drararix.pti.dingding.dd.service.file.FileUploadSingle;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class DingFileProcessService {

    @Resource
    private CustomSpaceGet customSpaceGet;

    @Resource
    private CustomSpaceGrant customSpaceGrant;

    @Resource
    private FileUploadSingle fileUploadSingle;

    @Resource
    private DingDevTokenService dingDevTokenService;

    @Resource
    private CorpAppService corpAppService;

    @Resource
    private CspaceAdd cspaceAdd;

    /**
     * Size limit in bytes for uploadSingle, checked before any token is fetched and quoted in the
     * error text.
     */
    private final Long file_size_limit = 8388608L;

    /**
     * 单步上传文件到钉盘，返回mediaId
     * @param linkCorpVO linkCorpVO对象
     */
    public String uploadSingle(LinkCorpVO linkCorpVO, String agentId, String filePath, Long fileSize) {
        // Only sizes strictly above the limit are rejected: a size equal to the limit passes and
        // one byte more throws. fileSize must not be null, because the comparison unboxes it.
        if (fileSize > file_size_limit) {
            log.error("单步上传钉盘的文件不能超过:" + file_size_limit + "字节");
            throw new BizException("单步上传钉盘的文件不能超过:" + file_size_limit + "字节");
        }
        FileUploadSingleReq fileUploadSingleReq = new FileUploadSingleReq();
        fileUploadSingleReq.setAgentId(agentId);
        fileUploadSingleReq.setFileSize(fileSize);
        fileUploadSingleReq.setFilePath(filePath);
        fileUploadSingleReq.setCid(linkCorpVO.getCid());
        fileUploadSingleReq.setLinkCid(linkCorpVO.getLinkCid());
        // The token fetch comes after the request is filled, so a rejected size never triggers a
        // token call.
        String token = null;
        try {
            token = dingDevTokenService.getToken(linkCorpVO.getCid());
        } catch (DingException e) {
            log.error("fileUploadSingle#exec#tokkenerror:{}", ExceptionUtils.getStackTrace(e));
            throw new BizException("钉盘文件上传token获取失败");
        }
        fileUploadSingleReq.setToken(token);
        try {
            // The value from exec is returned as is; the Javadoc calls it the mediaId.
            return fileUploadSingle.exec(fileUploadSingleReq);
        } catch (DingException e) {
            log.error("fileUploadSingle#exec#error:{}", ExceptionUtils.getStackTrace(e));
            throw new BizException("钉盘文件上传失败");
        }
    }

    public Long grantSpace(LinkCorpVO linkCorpVO, String agentId, String userId, String fileids, String path, String type) {
        CustomSpaceGrantReq customSpaceGrantReq = new CustomSpaceGrantReq();
        // The same fixed value is put on the request and returned, so the caller gets back exactly
        // what was sent.
        Long duration = 3000L;
        customSpaceGrantReq.setDuration(duration);
        customSpaceGrantReq.setFileids(fileids);
        customSpaceGrantReq.setDuration(duration);
        customSpaceGrantReq.setType(type);
        customSpaceGrantReq.setUserId(userId);
        customSpaceGrantReq.setLinkCid(linkCorpVO.getLinkCid());
        customSpaceGrantReq.setCid(linkCorpVO.getCid());
        customSpaceGrantReq.setAgentId(agentId);
        customSpaceGrantReq.setPath(path);
        String token = null;
        try {
            token = dingDevTokenService.getToken(linkCorpVO.getCid());
        } catch (DingException e) {
            log.error("customSpaceGrant#exec#tokkenerror:{}", ExceptionUtils.getStackTrace(e));
            throw new BizException("钉盘文件授权token获取失败");
        }
        customSpaceGrantReq.setToken(token);
        try {
            // The exec result is ignored; only the absence of a DingException counts as success.
            customSpaceGrant.exec(customSpaceGrantReq);
        } catch (DingException e) {
            log.error("customSpaceGrant#exec#error:{}", ExceptionUtils.getStackTrace(e));
            throw new BizException("钉盘文件授权失败");
        }
        return duration;
    }

    public String getSpaceIdByDomain(LinkCorpVO linkCorpVO, String domain) {
        String spaceId = null;
        CustomSpaceGetReq customSpaceGrantReq = new CustomSpaceGetReq();
        customSpaceGrantReq.setCid(linkCorpVO.getCid());
        customSpaceGrantReq.setLinkCid(linkCorpVO.getLinkCid());
        customSpaceGrantReq.setDomain(domain);
        String token = null;
        try {
            token = dingDevTokenService.getToken(linkCorpVO.getCid());
        } catch (DingException e) {
            log.error("customSpaceGrant#exec#tokkenerror:{}", ExceptionUtils.getStackTrace(e));
            throw new BizException("钉盘文件授权token获取失败");
        }
        customSpaceGrantReq.setToken(token);
        try {
            // The space id from exec is returned directly; the outer variable only carries it out
            // of the try.
            spaceId = customSpaceGet.exec(customSpaceGrantReq);
            return spaceId;
        } catch (DingException e) {
            log.error("getSpaceIdByDomain#exec#error:{}", ExceptionUtils.getStackTrace(e));
            // Error code 60011 gets a message telling the user to ask the company admin to enable
            // the drive permission in the app; every other code gets the generic failure message.
            if("60011".equals(e.getCode())){
                throw new BizException("没有开启钉钉应用中的钉盘权限,请联系公司钉钉管理员开启!");
            }
            throw new BizException("钉盘获取sapceId失败");
        }
    }

    public String cspaceAdd(LinkCorpVO linkCorpVO, String spaceId, String code, String agentId, String mediaId, String name) {
        String fileId = null;
        CspaceAddReq cspaceAddReq = new CspaceAddReq();
        String token = null;
        try {
            token = dingDevTokenService.getToken(linkCorpVO.getCid());
        } catch (DingException e) {
            log.error("cspaceAdd#exec#tokkenerror:{}", ExceptionUtils.getStackTrace(e));
            throw new BizException("钉盘文件授权token获取失败");
        }
        cspaceAddReq.setToken(token);
        cspaceAddReq.setCid(linkCorpVO.getCid());
        cspaceAddReq.setLinkCid(linkCorpVO.getLinkCid());
        // Overwrite is always requested; callers of this method cannot turn it off.
        cspaceAddReq.setOverwrite(true);
        cspaceAddReq.setSpaceId(spaceId);
        cspaceAddReq.setCode(code);
        cspaceAddReq.setAgentId(agentId);
        cspaceAddReq.setMediaId(mediaId);
        cspaceAddReq.setName(name);
        try {
            // The returned value is the new file's id as given by exec.
            fileId = cspaceAdd.exec(cspaceAddReq);
            return fileId;
        } catch (DingException e) {
            log.error("cspaceAdd#exec#error:{}", ExceptionUtils.getStackTrace(e));
            throw new BizException("钉盘添加文件失败");
        }

    }

}

/*
 * Implements the JSAPI facade by mapping internal company and employee ids (cid, eid) to their
 * linked DingTalk corp and user ids, and by making DingTalk calls for them. getConfigmap reads a
 * JSAPI ticket cached in Redis. When none is cached it gets a fresh one under a Redis lock through
 * getNewTicket, then signs the page url with it. filePreview and bid2MediaId share a first step: a
 * file known only by its storage bid is read from the storage API, uploaded once to DingTalk and
 * recorded as a LinkCompanyFileDO, so later calls reuse its media id. filePreview then adds the
 * file to a custom space and grants the employee access to it, while bid2MediaId reads space and
 * file ids that saveSpaceFileInfo stored earlier for that employee.
 */
package com.drararix.pti.dingding.biz.facade.jsapi.impl;

import com.dingtalk.oapi.lib.aes.DingTalkEncryptException;
import com.dingtalk.oapi.lib.aes.DingTalkJsApiSingnature;
import com.dingtalk.oapi.lib.aes.Utils;
import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.core.CorpAppService;
import com.drararix.pti.dingding.biz.core.DingFileProcessService;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.biz.facade.jsapi.JsapiFacade;
import com.drararix.pti.dingding.config.DevDingConfig;
import com.drararix.pti.dingding.cons.AppRoleEnum;
import com.drararix.pti.dingding.dal.model.CorpAppDO;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.dd.domain.dto.jsapi.JsapiTicketDTO;
import com.drararix.pti.dingding.dd.req.dept.DepartmentCreateReq;
import com.drararix.pti.dingding.dd.service.jsapi.GetJsapiTicket;
import com.drararix.pti.dingding.domain.dto.FilePreviewDTO;
import com.drararix.pti.dingding.domain.dto.UserInfoDTO;
import com.drararix.pti.dingding.domain.request.jsapi.Bid2MediaIdRequest;
import com.drararix.pti.dingding.domain.request.jsapi.ConfigmapRequest;
import com.drararix.pti.dingding.domain.request.jsapi.FilePreviewRequest;
import com.drararix.pti.dingding.domain.request.jsapi.SpaceFileInfoRequest;
import com.drararix.pti.dingding.domain.request.jsapi.UserInfoGetRequest;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.inner.biz.core.LinkCompanyFileService;
import com.drararix.pti.dingding.inner.biz.core.LinkCompanyProfileService;
import com.drararix.pti.dingding.inner.biz.core.LinkEmpFileAuthService;
import com.drararix.pti.dingding.inner.biz.core.LinkEmpFileService;
import com.drararix.pti.dingding.inner.dal.model.LinkCompanyFileDO;
import com.drararix.pti.dingding.inner.dal.model.LinkEmpFileDO;
import com.drararix.pti.dingding.lock.LockkeyGenerator;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;
import com.drararix.shared.storage.api.StorageApi;
import com.drararix.shared.storage.domain.request.StorageRequest;
import com.drararix.shared.storage.domain.response.StorageResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Component;

@Component
public class JsapiFacadeImpl implements JsapiFacade {

    private static final Logger log = LoggerFactory.getLogger(JsapiFacadeImpl.class);

    @Resource
    private ICompany company;
    @Resource
    private DingDevTokenService devTokenService;
    @Resource
    private GetJsapiTicket getJsapiTicket;
    @Resource
    private CorpAppService corpAppService;
    @Resource
    private RedisTemplate redisTemplate;
    /**
     * Lifetime in seconds of a ticket cached by getNewTicket; 6000 seconds is 100 minutes.
     */
    private Long effectiveDuration = 6000L;
    @Resource
    private DevDingConfig devDingConfig;
    @Resource
    private LinkCompanyProfileService linkCompanyProfileService;
    @Resource
    private StorageApi storageApi;
    @Resource
    private LinkCompanyFileService linkCompanyFileService;
    @Resource
    private LinkEmpFileAuthService linkEmpFileAuthService;
    @Resource
    private DingFileProcessService dingFileProcessService;
    @Resource
    private LinkEmpService linkEmpService;
    @Resource
    private LinkEmpFileService linkEmpFileService;

    /**
     * Resolves the main app for cid, takes the ticket from the cache or refreshes it, then signs
     * url, nonce and timestamp together. The returned map carries the signature, nonce, timeStamp,
     * url, corpId and agentId, so the page can configure the JSAPI with exactly the values that
     * were signed.
     */
    @Override
    public Response<Map<String, Object>> getConfigmap(ConfigmapRequest request) {
        Long cid = request.getCid();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(cid);
        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(cid, AppRoleEnum.DING_DEV_MAIN.name());
        String appKey = corpAppDO.getAppKey();
        // The key comes from the linked corp id and app key, built the same way getNewTicket
        // builds it, so both methods read and write the same cache entry.
        String key = getDevTicketKey(linkCorpVO.getLinkCid(), appKey);
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        String jsTicket = valueOperations.get(key);
        //如果jsTicket为空，重新获取
        if (Argument.isBlank(jsTicket)) {
            // getNewTicket takes the lock and reads the cache again, so a ticket stored by another
            // caller in the meantime is used instead of being fetched twice.
            jsTicket = getNewTicket(linkCorpVO);
        }
        // A blank value here can come, for example, from getNewTicket returning null after it
        // caught a DingException.
        if (Argument.isBlank(jsTicket)) {
            return Response.error("get ticket fail,cid:" + cid);
        }

        String url = request.getUrl();
        //ios钉钉交互bug
        Long customCid = 60000034L;
        // This lookup and the Integer.valueOf parse run for every cid, not only the matching one,
        // so a null or non-numeric profile value throws NumberFormatException before any signing.
        String customEidStr = linkCompanyProfileService.getLinkCompanyProfileDO(customCid, "CUSTOM_EID", "2006");
        Integer customEid = Integer.valueOf(customEidStr);
        log.error("fixed_for_dingding_ios_code,cid:{},eid:{}", cid, request.getOperatorEid());
        // The url is rewritten only when both cid and operator eid match. A url ending in the
        // code-auth url has that suffix replaced by the SSO url cut at its first '#'; for example,
        // an SSO url of "x/sso#/home" gives the replacement text "x/sso". The rewritten url is
        // both signed and returned.
        if (customCid.equals(cid) && customEid.equals(request.getOperatorEid())) {
            log.error("fixed_for_dingding_ios_custom,before url:{}", url);
            if (url.endsWith(devDingConfig.getCodeAuthUrl())) {
                url = url.replace(devDingConfig.getCodeAuthUrl(), devDingConfig.getSsoUrl().split("#")[0]);
            }
            log.error("fixed_for_dingding_ios_custom,after url:{}", url);
        }

        // The timestamp in milliseconds and the 8-character random nonce are part of the signed
        // input and are returned unchanged, so the page must send the same values for the
        // signature to match.
        String signature = null;
        Long timeStamp = System.currentTimeMillis();
        String nonce = Utils.getRandomStr(8);
        try {
            signature = DingTalkJsApiSingnature.getJsApiSingnature(url, nonce, timeStamp, jsTicket);
        } catch (DingTalkEncryptException e) {
            log.error("get jsticket fail:{}", ExceptionUtils.getStackTrace(e));
            return Response.error("get ticket singnature fail,cid:" + cid);
        }
        Map<String, Object> jsapiConfig = new HashMap<>();
        jsapiConfig.put("signature", signature);
        jsapiConfig.put("nonce", nonce);
        jsapiConfig.put("timeStamp", timeStamp);
        // corpId is the linked corp id and agentId is the main app's app id.
        jsapiConfig.put("corpId", linkCorpVO.getLinkCid());
        jsapiConfig.put("url", url);
        jsapiConfig.put("agentId", corpAppDO.getAppId());
        return Response.success(jsapiConfig);
    }

    /**
     * Makes sure the file exists in DingTalk and in the custom space, grants the employee download
     * on it and returns preview ids. The work is cached on the LinkCompanyFileDO: mediaId is kept
     * after the first upload and fileId after the first space add. Repeated calls for the same bid
     * therefore only repeat the space lookup and the grant.
     */
    @Override
    public Response<FilePreviewDTO> filePreview(FilePreviewRequest request) {
        Long cid = request.getCid();
        Integer eid = request.getOperatorEid();
        String fileBid = request.getFileBid();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(cid);
        LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(cid, eid);
        // Looked up by cid and bid; null means this file has not yet been uploaded for this
        // company.
        LinkCompanyFileDO linkCompanyFileDO = linkCompanyFileService.findByFileBid(cid, fileBid);
        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(linkCorpVO.getCid(), AppRoleEnum.DING_DEV_MAIN.name());
        //如果不存在，先上传文件到钉钉
        if (linkCompanyFileDO == null) {
            StorageRequest storageRequest = new StorageRequest();
            storageRequest.setCid(cid);
            storageRequest.setBid(fileBid);
            Response<StorageResponse> storageResponseResponse = storageApi.findFileByBid(storageRequest);
            // A failed storage lookup returns its own code and message, and nothing is uploaded or
            // saved.
            if (!storageResponseResponse.isSuccess()) {
                log.error("storageApi#findFileByBid#err,cid{},eid:{},bid:{},msg:", cid, eid, fileBid, storageResponseResponse.getMsg());
                return Response.error(storageResponseResponse.getCode(), storageResponseResponse.getMsg());
            }
            StorageResponse storageResponse = storageResponseResponse.getData();
            String fileUrl = storageResponse.getFileUrl();
            String sourceName = storageResponse.getSourceName();
            Long fileLength = storageResponse.getFileLength();
            //文件类型:例如xls,doc
            String fileType = storageResponse.getFileType();
            // Uploaded with the main app's app id. The returned media id is saved together with
            // the file metadata, so for a given cid and bid this upload happens only while no
            // record exists.
            String mediaId = dingFileProcessService.uploadSingle(linkCorpVO, corpAppDO.getAppId(), fileUrl, fileLength);
            linkCompanyFileDO = new LinkCompanyFileDO();
            linkCompanyFileDO.setFileBid(fileBid);
            linkCompanyFileDO.setCid(cid);
            linkCompanyFileDO.setLinkCid(linkCorpVO.getLinkCid());
            linkCompanyFileDO.setFileLength(fileLength);
            linkCompanyFileDO.setFileType(fileType);
            linkCompanyFileDO.setSourceName(sourceName);
            linkCompanyFileDO.setMediaId(mediaId);
            linkCompanyFileService.save(linkCompanyFileDO);
        }
        //获取自定义空间id
        String spaceId = dingFileProcessService.getSpaceIdByDomain(linkCorpVO, devDingConfig.getDingFileDomain());
        //将文件添加到自定义空间，返回企业文件id
        String fileId = linkCompanyFileDO.getFileId();
        // A blank fileId means the file has not yet been added to the space. The employee is first
        // granted add rights on the space root "/". The file is then added with the request code
        // under the name of its bid, a dot and its file type (bid "abc" with type "xls" gives
        // "abc.xls"). The new id is saved on the same record.
        if (Argument.isBlank(fileId)) {
            //授权自定义空间给员工
            dingFileProcessService.grantSpace(linkCorpVO, corpAppDO.getAppId(), linkEmpDO.getLinkEid(), null,
                    "/", "add");
            //文件添加到自定义空间
            fileId = dingFileProcessService.cspaceAdd(linkCorpVO, spaceId, request.getCode(),
                    corpAppDO.getAppId(), linkCompanyFileDO.getMediaId(), linkCompanyFileDO.getFileBid() + "." + linkCompanyFileDO.getFileType());
            log.error("添加文件到自定义空间成功fileId:{},cid:{},userId:{}", fileId, cid, linkEmpDO.getLinkEid());
            linkCompanyFileDO.setFileId(fileId);
            linkCompanyFileService.save(linkCompanyFileDO);
        }
        //授权空间文件给员工
        dingFileProcessService.grantSpace(linkCorpVO, corpAppDO.getAppId(), linkEmpDO.getLinkEid(), fileId,
                null, "download");

        //用于前端预览文件
        FilePreviewDTO filePreviewDTO = new FilePreviewDTO();
        // corpId comes from the employee record, not from linkCorpVO.
        filePreviewDTO.setCorpId(linkEmpDO.getLinkCid());
        filePreviewDTO.setFileId(linkCompanyFileDO.getMediaId());
        filePreviewDTO.setFileType(linkCompanyFileDO.getFileType());
        filePreviewDTO.setSpaceId(spaceId);
        // This replaces the media id set above, so the DTO carries the space file id and no media
        // id.
        filePreviewDTO.setFileId(fileId);
        filePreviewDTO.setFileName(linkCompanyFileDO.getSourceName());
        filePreviewDTO.setFileSize(linkCompanyFileDO.getFileLength());
        return Response.success(filePreviewDTO);
    }

    /**
     * Uses the same upload-once step as filePreview but performs no space add and no grant.
     * spaceId and fileId come from the per-employee record written by saveSpaceFileInfo and stay
     * null when there is none. The media id is returned in mediaId, because fileId is overwritten
     * by the space file id or by null.
     */
    @Override
    public Response<FilePreviewDTO> bid2MediaId(Bid2MediaIdRequest request) {
        Long cid = request.getCid();
        Integer eid = request.getOperatorEid();
        String fileBid = request.getFileBid();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(cid);
        LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(cid, eid);
        LinkCompanyFileDO linkCompanyFileDO = linkCompanyFileService.findByFileBid(cid, fileBid);
        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(linkCorpVO.getCid(), AppRoleEnum.DING_DEV_MAIN.name());
        //如果不存在，先上传文件到钉钉
        if (linkCompanyFileDO == null) {
            StorageRequest storageRequest = new StorageRequest();
            storageRequest.setCid(cid);
            storageRequest.setBid(fileBid);
            Response<StorageResponse> storageResponseResponse = storageApi.findFileByBid(storageRequest);
            if (!storageResponseResponse.isSuccess()) {
                log.error("storageApi#findFileByBid#err,cid{},eid:{},bid:{},msg:", cid, eid, fileBid, storageResponseResponse.getMsg());
                return Response.error(storageResponseResponse.getCode(), storageResponseResponse.getMsg());
            }
            StorageResponse storageResponse = storageResponseResponse.getData();
            String fileUrl = storageResponse.getFileUrl();
            String sourceName = storageResponse.getSourceName();
            Long fileLength = storageResponse.getFileLength();
            //文件类型:例如xls,doc
            String fileType = storageResponse.getFileType();
            String mediaId = dingFileProcessService.uploadSingle(linkCorpVO, corpAppDO.getAppId(), fileUrl, fileLength);
            linkCompanyFileDO = new LinkCompanyFileDO();
            linkCompanyFileDO.setFileBid(fileBid);
            linkCompanyFileDO.setCid(cid);
            linkCompanyFileDO.setLinkCid(linkCorpVO.getLinkCid());
            linkCompanyFileDO.setFileLength(fileLength);
            linkCompanyFileDO.setFileType(fileType);
            linkCompanyFileDO.setSourceName(sourceName);
            linkCompanyFileDO.setMediaId(mediaId);
            linkCompanyFileService.save(linkCompanyFileDO);
        }

        //用于前端预览文件
        String spaceId = null;
        String fileId = null;
        // Keyed by cid, linked user id and bid, which are the same fields saveSpaceFileInfo
        // stores.
        LinkEmpFileDO linkEmpFileDO = linkEmpFileService.findByFileBid(cid, linkEmpDO.getLinkEid(), fileBid);
        if (linkEmpFileDO != null) {
            spaceId = linkEmpFileDO.getSpaceId();
            fileId = linkEmpFileDO.getFileId();
        }

        FilePreviewDTO filePreviewDTO = new FilePreviewDTO();
        filePreviewDTO.setCorpId(linkEmpDO.getLinkCid());
        filePreviewDTO.setFileId(linkCompanyFileDO.getMediaId());
        filePreviewDTO.setFileType(linkCompanyFileDO.getFileType());
        filePreviewDTO.setFileName(linkCompanyFileDO.getSourceName());
        filePreviewDTO.setSpaceId(spaceId);
        filePreviewDTO.setFileId(fileId);
        filePreviewDTO.setFileSize(linkCompanyFileDO.getFileLength());
        filePreviewDTO.setMediaId(linkCompanyFileDO.getMediaId());
        return Response.success(filePreviewDTO);
    }

    /**
     * Records the space id and file id the caller reports for a bid, under the employee's linked
     * user id and the linked corp id; bid2MediaId reads them back later. Each call passes a newly
     * built object to linkEmpFileService.save.
     */
    @Override
    public Response saveSpaceFileInfo(SpaceFileInfoRequest request) {
        Long cid = request.getCid();
        Integer eid = request.getOperatorEid();
        LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(cid, eid);
        String fileBid = request.getFileBid();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(cid);
        //保存文件spaceId和fileId
        LinkEmpFileDO linkEmpFileDO = new LinkEmpFileDO();
        linkEmpFileDO.setCid(cid);
        linkEmpFileDO.setLinkCid(linkCorpVO.getLinkCid());
        linkEmpFileDO.setLinkEid("");
        linkEmpFileDO.setFileBid(fileBid);
        linkEmpFileDO.setSpaceId(request.getSpaceId());
        linkEmpFileDO.setFileId(request.getFileId());
        linkEmpFileDO.setLinkEid(linkEmpDO.getLinkEid());
        linkEmpFileService.save(linkEmpFileDO);
        return Response.success();
    }

    /**
     * Returns only the linked corp id and linked user id held on the employee record for cid and
     * eid; nothing is requested from DingTalk.
     */
    @Override
    public Response<UserInfoDTO> getUserInfo(UserInfoGetRequest request) {
        Long cid = request.getCid();
        Integer eid = request.getOperatorEid();
        LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(cid, eid);
        UserInfoDTO userInfoDTO = new UserInfoDTO();
        userInfoDTO.setCorpId(linkEmpDO.getLinkCid());
        userInfoDTO.setUserId(linkEmpDO.getLinkEid());
        return Response.success(userInfoDTO);
    }

    /**
     * Refreshes the cached JSAPI ticket for the main app. It holds a Redis lock keyed on the
     * linked corp id and app key and reads the cache again inside it. Only when the entry is still
     * null does it get a token, call the ticket API and store the ticket for effectiveDuration
     * seconds. The finally block releases the lock on every path, including the DingException path
     * that returns null.
     */
    private String getNewTicket(LinkCorpVO linkCorpVO) {
        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(linkCorpVO.getCid(), AppRoleEnum.DING_DEV_MAIN.name());
        String appKey = corpAppDO.getAppKey();
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        String key = getDevTicketKey(linkCorpVO.getLinkCid(), appKey);
        String lockKey = LockkeyGenerator.getDevTicket(linkCorpVO.getLinkCid(), appKey);
        final RLock rLock = RedisLock.lock(lockKey, TimeUnit.SECONDS,3);
        // DepartmentCreateReq here only carries cid, linked cid and token into the ticket call.
        DepartmentCreateReq departmentCreateReq = new DepartmentCreateReq();
        departmentCreateReq.setCid(linkCorpVO.getCid());
        departmentCreateReq.setLinkCid(linkCorpVO.getLinkCid());
        String ticket = null;
        try {
            ticket = valueOperations.get(key);
            // Checks for null rather than blank, so an empty cached string is returned as it is.
            if (ticket == null) {
                departmentCreateReq.setToken(devTokenService.getToken(linkCorpVO.getCid()));
                JsapiTicketDTO jsapiTicketDTO = getJsapiTicket.exec(departmentCreateReq);
                ticket = jsapiTicketDTO.getTicket();
                valueOperations.set(key, ticket, effectiveDuration, TimeUnit.SECONDS);
            }
        } catch (DingException e) {
            log.error(e.getCode(), e.getMessage());
            return null;
        } finally {
            rLock.unlock();
        }
        return ticket;
    }

    /**
     * Builds "pti:wanquan:dev:ticket:<corpId>:<appKey>:"; corp "c1" and key "k1" give
     * "pti:wanquan:dev:ticket:c1:k1:". A blank corp id or app key is logged and yields null.
     */
    @SuppressWarnings("Duplicates")
    private String getDevTicketKey(String corpId, String appKey) {
        if (Argument.isBlank(corpId)) {
            log.error("getDevTicketKey_error:corpId is null");
            return null;
        }
        if (Argument.isBlank(appKey)) {
            log.error("getDevTicketKey_error:appKey is null");
            return null;
        }
        return "pti:wanquan:dev:ticket:" + corpId + ":" + appKey + ":";
    }


}

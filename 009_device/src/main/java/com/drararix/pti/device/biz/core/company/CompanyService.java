/*
 * Collects company-level lookups for the device module: company number and name, storage path
 * prefixes and access domain, file uploads, and per-company switches read from a key-value config
 * service. Storage settings and one switch go through a shared static expiring map, so repeated
 * calls within a short window skip the remote service. The image-URL helpers build on
 * getImageDomain, which fills that cache. The two upload methods pass files to the storage service
 * but report failure differently: one returns an error response, the other throws.
 */
package com.drararix.pti.device.biz.core.company;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.company.CompanyDTO;
import com.drararix.shared.control.api.company.CompanyManageApi;
import com.drararix.shared.control.domain.dto.company.CompanyListDTO;
import com.drararix.shared.control.domain.request.company.HrCompanyQueryRequestCopy;
import com.drararix.shared.storage.api.StorageApi;
import com.drararix.shared.storage.domain.response.ImgResponse;
import com.drararix.shared.storage.domain.response.StorageResponse;
import com.drararix.shared.user.api.KVConfigApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.jodah.expiringmap.ExpirationPolicy;
import net.jodah.expiringmap.ExpiringMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("companyService")
public class CompanyService {

    private static final Logger log = LoggerFactory.getLogger(CompanyService.class);

    /**
     * Static, so all instances share it; it holds at most 100 entries and each put sets its own
     * lifetime: two minutes for storage settings, thirty seconds for the per-company switch.
     */
    private static ExpiringMap<String, Object> CACHE_MAP = ExpiringMap.builder().maxSize(100).variableExpiration().build();

    @Autowired
    private CompanyManageApi companyManageApi;

    @Autowired
    private StorageApi storageApi;

    @Autowired
    private KVConfigApi kvConfigApi;

    @Value("${woqu.domain.img}")
    private String imgDomain;

    enum CacheKey {
        IMAGE_URL_DOMAIN_API, //文件外部访问域名
        FILE_PREFIX,//文件前缀配置信息缓存
        HANVON_SUPPORT_ADMIN//是否支持汉王管理员
    }

    public CompanyDTO getCompanyInfo(Long cid) {
        HrCompanyQueryRequestCopy request = new HrCompanyQueryRequestCopy();
        List<Long> cids = new ArrayList<>();
        cids.add(cid);
        request.setCidList(cids);
        Response<List<CompanyListDTO>> companyResp = companyManageApi.listByCids(request);
        if (!companyResp.isSuccess()) {
            throw new BizException("CompanyManageApi.listByCids 获取公司信息失败");
        }
        List<CompanyListDTO> data = companyResp.getData();
        // Only the first entry of the reply is used; an empty reply yields null instead of an
        // exception.
        if (Argument.isNotEmpty(data)) {
            CompanyListDTO hrCompanyListDTO = data.get(0);
            CompanyDTO companyDTO = new CompanyDTO(cid);
            companyDTO.setNo(hrCompanyListDTO.getCode());
            companyDTO.setName(hrCompanyListDTO.getCname());
            return companyDTO;
        }
        return null;
    }

    /**
     * 从存储服务获取文件前缀路径（缓存2分钟）
     *
     * @param type 文件类型
     */
    public String findFilePrefixDir(String type) {
        // The whole type-to-prefix map is cached under one key, so one remote call serves every
        // type until the entry expires.
        String key = CacheKey.FILE_PREFIX.name();
        Object obj = CACHE_MAP.get(key);
        if (Argument.isNotNull(obj) && obj instanceof Map) {
            return ((Map<String, String>) obj).get(type);
        }
        Response<Map<String, String>> resp = storageApi.findFilePrefixDir();
        if (!resp.isSuccess()) {
            log.error("storageApi findFilePrefixDir exception, msg: {} details: {}", resp.getMsg(), resp.getDetails());
            throw new BizException("获取文件前缀配置信息异常");
        }
        Map<String, String> data = resp.getData();
        // A null reply is cached as an empty map, so unknown types return null without calling the
        // service again for two minutes.
        if (data == null) {
            data = new HashMap<>();
        }
        CACHE_MAP.put(key, data, ExpirationPolicy.CREATED, 2, TimeUnit.MINUTES);
        return data.get(type);
    }

    /**
     * 从存储服务获取文件访问域名前缀（缓存2分钟）
     */
    public String getImageDomain() {
        try {
            String key = CacheKey.IMAGE_URL_DOMAIN_API.name();
            Object obj = CACHE_MAP.get(key);
            if (Argument.isNotNull(obj) && obj instanceof String) {
                return (String) obj;
            }
            Response<String> resp = storageApi.findFileDomain();
            log.info("dev upload imageUrlResp: " + resp);
            if (!resp.isSuccess()) {
                // A failed reply returns a fixed local address and is not cached, so the next call
                // tries the service again.
                return "http://localhost:8080";
            }
            String domain = resp.getData();
            // One trailing slash is removed, so a domain ending in '/' plus a path starting with
            // '/' gives one slash between them, not two.
            if (domain.endsWith("/")) {
                domain = domain.substring(0, domain.length() - 1);
            }
            CACHE_MAP.put(key, domain, ExpirationPolicy.CREATED, 2, TimeUnit.MINUTES);
            return domain;
        } catch (Exception e) {
            log.error("storageApi getImageUrlDomain4Web exception, result: " + e.getMessage());
            throw new BizException("获取域名配置信息异常");
        }
    }

    public String getImageUrl(String relativePath) {
        return getImageDomain() + relativePath;
    }

    public String getImageConfigUrl(String relativePath) {
        // The configured domain wins. When it is blank, it is filled once from getImageDomain and
        // then kept in the field for the life of the bean, without the two-minute refresh.
        if (Argument.isBlank(imgDomain)) {
            imgDomain = getImageDomain();
        }
        return imgDomain + relativePath;
    }

    public Response<ImgResponse> uploadImg(Long cid, MultipartFile multipartFile) {
        // Preset to an error response so that an exception during upload still gives the caller a
        // non-null failure.
        Response<ImgResponse> resp = Response.error();
        try {
            resp = storageApi.uploadStaticFile(multipartFile, cid, null, "pti-device");
            log.info("dev uploadStaticFile data : " + GsonUtil.toJson(resp));
            return resp;
        } catch (Exception e) {
            log.error("storageApi uploadStaticFile exception, result: " + e.getMessage());
            return resp;
        }
    }

    public StorageResponse uploadFileByMultipartForAttPhoto(Long cid, Integer eid, MultipartFile multipartFile, String opt) {
        // cid and eid must be positive and a file must be present; otherwise the upload is refused
        // before any remote call.
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(eid) || multipartFile == null) {
            throw new BizException("缺少参数");
        }

        // Upload metadata is sent as a JSON string; the operate key is added only when opt has
        // text.
        Map<String, Object> storageMap = new HashMap<>();
        storageMap.put("cid", cid);
        storageMap.put("eid", eid);
        storageMap.put("bucket", "time-authinfo");
        if (StringUtils.isNotBlank(opt)) {
            storageMap.put("operate", opt);
        }
        Response<StorageResponse> uploadResponse = storageApi.uploadFileByMutipart(JsonUtil.toJson(storageMap), multipartFile);
        if (!uploadResponse.isSuccess() || uploadResponse.getData() == null) {
            log.error("上传文件失败:" + JsonUtil.toJson(uploadResponse));
            throw new BizException("上传文件失败:" + JsonUtil.toJson(uploadResponse));
        }
        return uploadResponse.getData();
    }

    /**
     * Reads a comma-separated cid list stored under the global owner 0. For example, '12, 42'
     * grants cid 42 because each item is trimmed before comparing.
     */
    public boolean hasAC4DahuaDevicePerm(Long cid) {
        String cidsStr = kvConfigApi.getValue(0L, "PTI_DEVICE_DAHUA", String.class, "");
        if (Argument.isBlank(cidsStr)) {
            return false;
        }
        String[] cids = cidsStr.split(",");
        for (String itemCid : cids) {
            if (itemCid.trim().equals(cid.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same comma-separated whitelist check as the previous method, against a different config key.
     */
    public boolean hasAC4HikIscDevicePerm(Long cid) {
        String cidsStr = kvConfigApi.getValue(0L, "PTI_DEVICE_HIK_ISC", String.class, "");
        if (Argument.isBlank(cidsStr)) {
            return false;
        }
        String[] cids = cidsStr.split(",");
        for (String itemCid : cids) {
            if (itemCid.trim().equals(cid.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The address list is read per company, with a fallback default. A blank value gives null;
     * otherwise the comma-split parts are returned untrimmed.
     */
    public String[] getAC4DeviceOfflineNoticeEmail(Long cid) {
        String emailStr = kvConfigApi.getValue(cid, "PTI_DEVICE_OFFLINE_NOTICE_EMAIL", String.class, "device-notice@mail.example");
        if (Argument.isBlank(emailStr)) {
            return null;
        }
        String[] emails = emailStr.split(",");
        return emails;
    }

    /**
     * Non-positive cids are refused without touching the cache or config. Other cids are cached
     * for thirty seconds each, so a config change can take that long to show.
     */
    public boolean hasHanvonAdminAC(Long cid) {
        if(Argument.isNotPositive(cid)){
            return false;
        }
        String key = CacheKey.HANVON_SUPPORT_ADMIN.name()+":"+cid;
        Object obj = CACHE_MAP.get(key);
        if (obj!=null){
            return (Boolean) obj;
        }
        Boolean hasPigFarm = kvConfigApi.getBooleanValue(cid, "PTI_DEVICE_HANVON_ADMIN", false);
        // A null config value is stored as false, so the non-null cache check above stays correct.
        if (hasPigFarm==null){
            hasPigFarm =false;
        }
        CACHE_MAP.put(key,hasPigFarm,ExpirationPolicy.CREATED, 30, TimeUnit.SECONDS);
        return hasPigFarm;
    }


    /**
     * Reads the switch on every call; unlike the previous method, the result is not cached.
     */
    public boolean getAc4ZktSupportAppFace(Long cid) {
        if (Argument.isNotPositive(cid)) {
            return false;
        }
        return kvConfigApi.getBooleanValue(cid, "PTI_DEVICE_ZKT_APP_FACE", false);
    }
}

/*
 * Imports an archive of face photos for one company task and records one result per image.
 * executeFaceUpload unpacks the archive into a directory keyed by cid and taskBid, then handleFile
 * walks it depth first and hands each regular file to handleItemPic. handleItemPic resolves the
 * employee from the file name, picks the AMProtocolType values that still need a face, uploads the
 * bytes to storage and imports the stored path into each of those types. The company's type list
 * and the overwrite flag are computed once per task and passed down the recursion.
 * getFaceFiledRecordData later reads back the rows whose status marks a failure.
 */
package com.drararix.pti.device.biz.facade.file.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.FileHandleStatus;
import com.drararix.pti.device.biz.core.biodata.DeviceBioService;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.file.PtiDeviceFileTaskDetailService;
import com.drararix.pti.device.biz.data.file.FaceUploadDataExt;
import com.drararix.pti.device.biz.facade.core.IAmProtocolHandlerFacade;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.utils.Base64Utils;
import com.drararix.pti.device.config.woqu.WoquConfig;
import com.drararix.pti.device.dal.model.file.PtiDeviceFileTaskDetailDO;
import com.drararix.pti.device.excel.PtiDeviceFaceFiledRecordData;
import com.drararix.pti.device.platform.yufan.api.FaceApiService;
import com.drararix.pti.device.utils.FileUtil;
import com.drararix.pti.device.wosdk.auth.authToken.SdkException;
import com.drararix.pti.device.wosdk.cons.WoFaceVerStatusCode;
import com.drararix.shared.storage.domain.response.ImgResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.logstash.logback.encoder.org.apache.commons.lang3.ArrayUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Apart from the injected services and the constant directory, the class keeps no fields, so
 * everything about one task travels through method parameters.
 */
@Service("fileFaceFacadeImpl")
public class FileFaceFacadeImpl {

    private static final Logger log = LoggerFactory.getLogger(FileFaceFacadeImpl.class);

    /**
     * Extracted archives go under the process working directory, in face/decompression/<cid>/<taskBid>.
     */
    private static final String OUT_DIR = System.getProperty("user.dir") + File.separator + "face" + File.separator + "decompression";

    @Autowired
    private PtiDeviceFileTaskDetailService fileTaskDetailService;
    @Autowired
    private EmployeeService employeeService;
    @Autowired
    private CompanyService companyService;
    @Autowired
    private DeviceBioService bioService;
    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;
    @Autowired
    private FaceApiService faceApiService;
    @Autowired
    private WoquConfig woquConfig;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private IAmProtocolHandlerFacade amProtocolHandlerFacade;

    /**
     * 获取人脸上传结果详情
     *
     * @param cid 公司id
     * @param recordBid 记录编号
     * @return List
     */
    public List<PtiDeviceFaceFiledRecordData> getFaceFiledRecordData(Long cid, String recordBid) {
        // Only rows whose status string ends with the FAILED constant's name are kept, so
        // successes and skipped images are left out; no rows at all gives an empty list.
        List<PtiDeviceFileTaskDetailDO> detailList = fileTaskDetailService.findByTaskBid(cid, recordBid);
        if (Argument.isEmpty(detailList)) {
            return Collections.EMPTY_LIST;
        }
        return detailList.stream().filter(item -> Argument.isNotBlank(item.getHandleStatus())
                && item.getHandleStatus().endsWith(FileHandleStatus.FAILED.name())).map(item -> {
            PtiDeviceFaceFiledRecordData data = new PtiDeviceFaceFiledRecordData();
            data.setFileName(item.getFileName());
            // The employee code is derived again from the file name by the same rule used during
            // upload, for example "A001.jpg" gives "A001".
            data.setEmployeeCode(getJobNo(item.getFileName()));
            data.setMessage(item.getMessage());
            return data;
        }).collect(Collectors.toList());
    }



    /**
     * 人脸上传
     *
     * @param cid      公司id
     * @param taskBid  任务id
     * @param filePath 文件地址
     * @param dataExt 扩展字段
     */
    public void executeFaceUpload(Long cid, String taskBid, String filePath, String dataExt) {
        // An absent or unparsable extension can yield null, and then overwrite defaults to false,
        // which means existing photos are kept.
        FaceUploadDataExt data = (FaceUploadDataExt) JsonUtil.toObj(dataExt, FaceUploadDataExt.class);
        boolean overwrite = data == null ? false : data.isOverwrite();
        List<String> companyAmTypeStrList = deviceService.listAmType(cid);
        // Type strings that getEnum cannot map become null and are dropped; a null or empty list
        // from the device service becomes an empty list, so every image later returns without
        // uploading.
        List<AMProtocolType> companyAmTypeList = Argument.isEmpty(companyAmTypeStrList) ? new ArrayList<>() : companyAmTypeStrList.stream().map(i -> AMProtocolType.getEnum(i)).filter(i -> i != null).collect(Collectors.toList());
        File outFile = null;
        try {
            //公司输出目录
            String actualOutDir = OUT_DIR + File.separator + cid + File.separator + taskBid;
            outFile = new File(actualOutDir);
            if (!outFile.exists()) {
                outFile.mkdirs();
            }
            //解压文件
            FileUtil.decompressionFile(filePath, actualOutDir);
            // If the path is not a directory after extraction, the method returns without writing
            // any detail rows.
            if (!outFile.isDirectory()) {
                return;
            }
            outFile = new File(actualOutDir);
            handleFile(cid, taskBid, overwrite, outFile, companyAmTypeList);
        } catch (Exception e) {
            // Only extraction or traversal failures reach here; errors for individual images are
            // caught in handleFile and stored as FAILED rows instead.
            log.error("数据处理异常 cid: {} taskBid: {} filePath: {} msg: {} stackTrace: {}", cid, taskBid,filePath,e.getMessage(),e.getStackTrace());
            throw new BizException("数据处理异常: "+ (Argument.isBlank(e.getMessage()) ? "" : e.getMessage()));
        } finally {
            // The per-task extraction directory is removed after every run, whether it
            // succeeded or failed.
            FileUtil.deleteFile(outFile);
            outFile = null;
        }
    }

    /**
     * 文件处理
     *
     * @param file
     * @param companyAmTypeList
     */
    private void handleFile(Long cid, String taskBid, boolean overwrite, File file, List<AMProtocolType> companyAmTypeList) {
        // A null directory or an empty listing ends that branch; subdirectories are visited
        // recursively before the files that come after them in the listing.
        if (file == null) {
            return;
        }
        File[] files = file.listFiles();
        if (ArrayUtils.isEmpty(files)) {
            return;
        }
        for (File itemFile : files) {
            if (itemFile.isDirectory()) {
                handleFile(cid, taskBid, overwrite, itemFile, companyAmTypeList);
            } else {
                String fileName = itemFile.getName();
                // Each regular file gets its row written in finally, with SUCCESS and the message
                // handleItemPic returned, or FAILED and the exception message.
                String message = "";
                FileHandleStatus handleStatus = FileHandleStatus.SUCCESS;
                try {
                    message = handleItemPic(cid, overwrite, itemFile, companyAmTypeList);
                    log.info("图片上传处理完成 cid: {} fileName： {} ", cid, fileName);
                } catch (Exception e) {
                    message = e.getMessage();
                    // The max expression equals 200 only when the length is at most 200, so a
                    // 250-character message is cut to its first 200 characters; a blank message is
                    // stored as "".
                    message = Argument.isBlank(message) ? "" :
                            Math.max(message.length(), 200) == 200 ? message : message.substring(0, 200);
                    handleStatus = FileHandleStatus.FAILED;
                } finally {
                    fileTaskDetailService.create(cid, taskBid, fileName, handleStatus, message);
                    log.info("图片详情更新完成完成 cid: {} fileName： {} handleStatus: {}", cid, fileName, handleStatus.getDesc());
                }
            }
        }
    }

    private String handleItemPic(Long cid, boolean overwrite, File file, List<AMProtocolType> companyAmTypeList) throws IOException {

        if (file == null) {
            throw new BizException("文件为空");
        }
        String fileName = file.getName();
        // The extension check ignores case, so "a001.JPG" passes, while a ".png" file fails with
        // this message.
        if (!fileName.toLowerCase().endsWith(".jpg") && !fileName.toLowerCase().endsWith(".jpeg")) {
            throw new BizException("图片不合规，未以.jpg/.jpeg 结尾");
        }
        String jobNo = getJobNo(fileName);
        // A missing employee or one without an eid throws, and that image's row becomes FAILED.
        EmployeeDto emp = employeeService.findBaseInfoByJobNo(cid, jobNo);
        if (emp == null || emp.getEid() == null) {
            throw new BizException("未知员工");
        }
        Integer eid = emp.getEid();
        List<AMProtocolType> needFaceAmTypes = getNeedFaceAmTypes(cid, companyAmTypeList);
        log.info("after_filter amTypeList cid: {} amTypes: {}", cid, needFaceAmTypes);
        String message = "没有可用设备类型";
        // With overwrite off, types where the employee already has a BIO_PHOTO are dropped; if
        // none remain, the skip message is returned and the row still counts as SUCCESS.
        if (!overwrite) {
            needFaceAmTypes = needFaceAmTypes.stream()
                    .filter(amType ->
                            Argument.isEmpty(bioService.listEmpBio(cid, eid, amType, BioDataType.BIO_PHOTO)))
                    .collect(Collectors.toList());
            message = "已有人脸，不覆盖";
        }
        if (Argument.isEmpty(needFaceAmTypes)) {
            return message;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // available() is taken as the file size. With a minimum of 20 and a maximum of 200,
            // sizes from 20480 bytes up to, but not including, 205824 bytes pass, so the maximum
            // is inclusive at kilobyte granularity.
            int length = is.available();
            int minSize = woquConfig.getFacePicMinSize();
            int maxSize = woquConfig.getFacePicMaxSize();
            if (length < minSize * 1024 || length >= (1024 * (maxSize + 1))) {
                throw new BizException("图片大小不合规， 大小范围 " + minSize + " ~ " + maxSize + " k");
            }
            byte[] buffer = new byte[length];
            is.read(buffer);
            // The bytes are wrapped as a multipart file so that the company storage upload can
            // accept them.
            MultipartFile itemMultipartFile = new MockMultipartFile("file", fileName,
                    "multipart/form-data", buffer);
            Response<ImgResponse> resp = companyService.uploadImg(cid, itemMultipartFile);
            if (!resp.isSuccess()) {
                log.error("人脸照片上传失败 ： msg: {} details: {}", resp.getMsg(), resp.getDetails());
                throw new BizException(resp.getMsg());
            }
            log.info("人脸照片上传成功 ： {}", resp.getData().getDomain() + resp.getData().getFilePath());
            // Only the stored file path, without the domain, is passed on as the photo URI.
            List<String> faceUris = Collections.singletonList(resp.getData().getFilePath());
            // YU_FAN validation runs after the storage upload but before any import, so a rejected
            // face throws before any type receives the photo.
            yufanFaceVer(cid, needFaceAmTypes, buffer);
            // The same URI is imported into every remaining type, each call tagged
            // USER_FACE_UPLOAD and given an empty string as its third argument.
            needFaceAmTypes.forEach(amType -> deviceCoreFacade.importBioPhotoByUri(cid, amType, "",
                    eid, faceUris, BioAction.USER_FACE_UPLOAD));
            return "上传成功";
        } finally {
            // A failure to close the stream is printed and swallowed, so it does not change the
            // returned message or the row's status.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The job number is the name before the first occurrence of the extension. "A001.jpg" gives
     * "A001", "x.jpg.jpg" gives "x", a bare ".jpg" or any other extension gives "", and a blank
     * name is returned unchanged.
     */
    private String getJobNo(String fileName) {
        if (Argument.isBlank(fileName)) {
            return fileName;
        }
        String jobNo = "";
        int index = 0;
        String toLowerCaseFileName = fileName.toLowerCase();
        if (toLowerCaseFileName.endsWith(".jpg")) {
            index = toLowerCaseFileName.indexOf(".jpg");
        } else if (toLowerCaseFileName.endsWith(".jpeg")) {
            index = toLowerCaseFileName.indexOf(".jpeg");
        }
        if (index == 0 || index == -1) {
            return jobNo;
        }
        jobNo = fileName.substring(0, index);
        return jobNo;
    }

    /**
     * The result is the company's types that the protocol facade reports as supporting app faces,
     * in the company list's order; an empty company list returns before that facade is called.
     */
    private List<AMProtocolType> getNeedFaceAmTypes(Long cid, List<AMProtocolType> companyAmTypeList) {
        if (Argument.isEmpty(companyAmTypeList)) {
            return Collections.emptyList();
        }
        List<AMProtocolType> needFaceAmTypes;
        needFaceAmTypes = amProtocolHandlerFacade.getAmType4SupportAppFace(cid);
        List<AMProtocolType> finalNeedFaceAmTypes = needFaceAmTypes;
        return companyAmTypeList.stream().filter(i -> finalNeedFaceAmTypes.contains(i)).collect(Collectors.toList());
    }

    private void yufanFaceVer(Long cid, List<AMProtocolType> needFaceAmTypes,byte[] buffer) {
        if (Argument.isEmpty(needFaceAmTypes)) {
            return;
        }
        // Only YU_FAN triggers a face check on the base64 image; an SdkException code is turned
        // into its description and rethrown as a business error.
        if (needFaceAmTypes.contains(AMProtocolType.YU_FAN)) {
            try {
                faceApiService.validateFaceByImageBase64(cid, Base64Utils.toBase64(buffer));
            } catch (SdkException e) {
                String code = e.getCode();
                throw new BizException(WoFaceVerStatusCode.getDesc(code));
            }
        }
    }
}

/*
 * Stores and reads employees' biometric records for attendance devices in two tables. Info rows
 * (DeviceBioInfoDO) hold the data itself, and link rows (DeviceEmpBioDO) tie a company id,
 * employee id, protocol type, bio type and bio number to one info row through fkBioBid. Writes go
 * info-first: saveBioInfo inserts a new info row and returns its bid, then the link row is
 * inserted or repointed at that bid. Reads follow link rows to info rows, and listEmpFace builds a
 * per-protocol, per-employee face enrollment view with image URLs. It also keeps per-protocol
 * employee password and card number rows, and pages through link rows.
 */
package com.drararix.pti.device.biz.core.biodata;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.dao.biodata.PtiDeviceBioInfoDao;
import com.drararix.pti.device.dal.dao.biodata.PtiDeviceEmpBioDao;
import com.drararix.pti.device.dal.dao.biodata.PtiDeviceEmpDao;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.biodata.DeviceEmpBioDO;
import com.drararix.pti.device.dal.model.biodata.DeviceEmpDO;
import com.drararix.pti.device.dal.query.biodata.DeviceBioInfoQuery;
import com.drararix.pti.device.dal.query.biodata.DeviceEmpBioQuery;
import com.drararix.pti.device.dal.query.biodata.DeviceEmpFaceQuery;
import com.drararix.pti.device.dal.query.biodata.DeviceEmpQuery;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpFaceDataDto;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpFaceDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean whose only fields are injected DAOs and services, so calls share no state of their
 * own beyond what those collaborators hold.
 */
@Slf4j
@Service("deviceBioService")
public class DeviceBioService extends BaseService<PtiDeviceEmpBioDao, DeviceEmpBioDO> {

    /**
     * DAO for the employee-to-bio link rows; every link query and write in this class goes through
     * it.
     */
    @Autowired
    private PtiDeviceEmpBioDao empBioDao;

    /**
     * DAO for the info rows that carry the biometric payload, looked up by company id plus bid.
     */
    @Autowired
    private PtiDeviceBioInfoDao bioInfoDao;

    /**
     * Used only to fetch the image domain that prefixes photo paths in face results.
     */
    @Autowired
    private CompanyService companyService;

    /**
     * Supplies the company's protocol types when a face query names none.
     */
    @Autowired
    private DeviceService deviceService;

    /**
     * DAO for per-protocol employee rows holding password and card number.
     */
    @Autowired
    private PtiDeviceEmpDao deviceEmpDao;

    /**
     * 查询员工的一条生物数据
     * @param cid
     * @param eid
     * @param amType
     * @param bioType
     * @return
     */
    public DeviceBioInfoDO getEmpBioInfo(Long cid, Integer eid, AMProtocolType amType, BioDataType bioType) {
        // Takes the first info row of whatever order findByBidList returns, so when an employee
        // has several rows of one type this code does not fix which one comes back.
        List<DeviceBioInfoDO> bioInfoList = listEmpBioInfo(cid, eid, amType, bioType);
        if (Argument.isEmpty(bioInfoList)) {
            return null;
        }
        return bioInfoList.get(0);
    }


    /**
     * 根据bioNo找到对应的生物数据
     * @param cid
     * @param amType
     * @param bioType
     * @param eid
     * @param bioNo
     * @return
     */
    public DeviceEmpBioDO findEmpBioByBioNo(Long cid, AMProtocolType amType, BioDataType bioType, Integer eid, Integer bioNo) {
        // All five keys are required, so a null bioNo returns null rather than widening the search
        // to every number of that type. Only cid must be positive; eid just has to be non-null.
        if (Argument.isNotPositive(cid)
                || amType == null
                || bioType == null
                || eid == null
                || bioNo == null) {
            return null;
        }

        DeviceEmpBioQuery query = new DeviceEmpBioQuery(cid);
        query.setBioSource(amType.getValue());
        query.setBioType(bioType.getValue());
        query.setEid(eid);
        query.setBioNo(bioNo);
        List<DeviceEmpBioDO> empBioList = empBioDao.list(query);
        if (Argument.isEmpty(empBioList)) {
            return null;
        }
        // If several links share the same keys, only the first returned by the DAO is used.
        return empBioList.get(0);
    }

    /**
     * Runs the same exact-key link lookup as findEmpBioByBioNo, then follows the link's fkBioBid
     * into the info table.
     */
    public DeviceBioInfoDO findBioInfoByBioNo(Long cid, AMProtocolType amType, BioDataType bioType, Integer eid, Integer bioNo) {
        if (Argument.isNotPositive(cid)
                || amType == null
                || bioType == null
                || eid == null
                || bioNo == null) {

            return null;
        }

        DeviceEmpBioQuery query = new DeviceEmpBioQuery(cid);
        query.setBioSource(amType.getValue());
        query.setBioType(bioType.getValue());
        query.setEid(eid);
        query.setBioNo(bioNo);
        List<DeviceEmpBioDO> empBioList = empBioDao.list(query);
        if (Argument.isEmpty(empBioList)) {
            return null;
        }
        // Returns null when no link matches, otherwise whatever findByBid gives for that bid.
        return bioInfoDao.findByBid(cid, empBioList.get(0).getFkBioBid());
    }

    /**
     * 查询员工的指定生物类型的数据
     * @param cid
     * @param eid
     * @param amType
     * @param bioType
     * @return
     */
    public List<DeviceBioInfoDO> listEmpBioInfo(Long cid, Integer eid, AMProtocolType amType, BioDataType bioType) {
        // Works in two steps: first the link rows, then one batch fetch of the info rows named by
        // their fkBioBid values.
        List<DeviceEmpBioDO> list = listEmpBio(cid, eid, amType, bioType);
        if (Argument.isEmpty(list)) {
            // Returning early also keeps findByBidList from being called with an empty bid list.
            return Collections.emptyList();
        }
        return bioInfoDao.findByBidList(cid, Lists.toList(list, DeviceEmpBioDO::getFkBioBid));
    }

    public DeviceBioInfoDO getEmpBioInfoByBid(Long cid, String bid) {
        // Both a non-positive cid and a blank bid give null without touching the DAO.
        if (Argument.isNotPositive(cid) || Argument.isBlank(bid)) {
            return null;
        }
        return bioInfoDao.findByBid(cid, bid);
    }

    /**
     * 查询员工与生物数据的第一条关系
     *
     * @param cid
     * @param eid
     * @param amType
     * @param bioType
     * @return
     */
    public DeviceEmpBioDO getEmpBio(Long cid, Integer eid, AMProtocolType amType, BioDataType bioType) {
        // Same filter as listEmpBio, so it ignores bioNo and picks whichever link the DAO lists
        // first.
        List<DeviceEmpBioDO> empBio = listEmpBio(cid, eid, amType, bioType);
        if (Argument.isNotEmpty(empBio)) {
            return empBio.get(0);
        }
        return null;
    }

    public List<DeviceEmpBioDO> listEmpBio(Long cid, Integer eid, AMProtocolType amType, BioDataType type) {
        // Unlike findEmpBioByBioNo, eid must be positive here. Invalid keys yield an immutable
        // empty list, which callers must not add to.
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(eid) || amType == null || type == null) {
            return Collections.emptyList();
        }
        DeviceEmpBioQuery query = new DeviceEmpBioQuery();
        query.setCid(cid);
        query.setEid(eid);
        query.setBioSource(amType.getValue());
        query.setBioType(type.getValue());

        return empBioDao.list(query);
    }

    /**
     *
     * @param cid
     * @param eid
     * @param amType  bottom-device 的型号
     * @param bioType
     * @param bioData
     * @param data
     * @return
     */
    public String saveOrUpdateEmpBioWithBioNo(Long cid, Integer eid, AMProtocolType amType, String devNo, BioDataType bioType, IBioData bioData, String data, BioAction action) {

        // Matches the existing link by exact bioNo before anything is written, so each bio number
        // gets its own link row.
        DeviceEmpBioDO empBio = findEmpBioByBioNo(cid, amType, bioType, eid, Integer.valueOf(bioData.getBioNo()));
        //1.bio_info中保存生物数据
        String bioBid = saveBioInfo(cid, eid, devNo, bioData, data, action);
        // saveBioInfo returns null for a non-positive cid or eid, or when its insert affects no
        // rows. In that case "" is returned and no link is written.
        if (StringUtils.isBlank(bioBid)) {
            log.error("存储人脸结果为空");
            return "";
        }
        //2.biz中保存员工与生物的关系
        if (Argument.isNull(empBio)) {
            // Example: with no link for bioNo 3, a new link is inserted pointing at the fresh info
            // bid. If one exists pointing at info A, the branch below repoints it at the new info
            // B.
            insertEmpBio(cid, eid, bioBid, amType, bioType, bioData, action);
        } else {
            updateEmpBio(cid, empBio.getBid(), bioBid, action);
        }
        return bioBid;
    }

    /**
     * 保存生物数据
     *
     * @param cid
     * @param eid
     * @param amType  bottom-device 的型号
     * @param bioType
     * @param bioData
     * @param data
     * @return
     */
    @Deprecated
    public String saveOrUpdateEmpBio(Long cid, Integer eid, AMProtocolType amType,String devNo, BioDataType bioType, IBioData bioData, String data, BioAction action) {
        // Finds the link by eid, type and protocol only. With several bio numbers for one type,
        // whichever link the DAO lists first is repointed to the new data.
        DeviceEmpBioDO empBio = getEmpBio(cid, eid, amType, bioType);

        //1.bio_info中保存生物数据
        String bioBid = saveBioInfo(cid, eid, devNo, bioData, data, action);
        if (StringUtils.isBlank(bioBid)) {
            log.error("存储人脸结果为空");
            return "";
        }
        //2.biz中保存员工与生物的关系
        if (Argument.isNull(empBio)) {
            insertEmpBio(cid, eid, bioBid, amType, bioType, bioData, action);
        } else {
            updateEmpBio(cid, empBio.getBid(), bioBid, action);
        }
        return bioBid;
    }

    public void updateEmpBio(Long cid, String bid, String bioInfoBid, BioAction action) {
        // Invalid keys make this a silent no-op, so callers get no signal that nothing was
        // written.
        if (Argument.isNotPositive(cid)
                || StringUtils.isBlank(bid)
                || StringUtils.isBlank(bioInfoBid)) {
            return;
        }
        // A null action is recorded as MACHINE_UPLOAD, the same default used by insertEmpBio and
        // saveBioInfo.
        if (Objects.isNull(action)) {
            action = BioAction.MACHINE_UPLOAD;
        }

        DeviceEmpBioDO updater = new DeviceEmpBioDO();
        updater.setCid(cid);
        updater.setBid(bid);
        updater.setFkBioBid(bioInfoBid);
        updater.setDataSource(action.getValue());

        // The updater carries only cid, bid, fkBioBid and dataSource, so eid, bioNo, type and
        // status are not set on it.
        empBioDao.updateByBidSelective(updater);
    }

    /**
     * @param deviceBioInfoDO
     */
    public void updateEmpBioInfoBySelective(DeviceBioInfoDO deviceBioInfoDO) {
        // Passed to the DAO without checks; the caller must supply the cid and bid that identify
        // the row.
        bioInfoDao.updateByBidSelective(deviceBioInfoDO);
    }

    public void insertEmpBio(Long cid, Integer eid, String bioInfoBid, AMProtocolType amType, BioDataType bioType, IBioData bioData, BioAction action) {
        // eid is not validated here, unlike saveBioInfo. bioData must be non-null because its
        // bioNo is read below.
        if (Argument.isNotPositive(cid) || amType == null || bioType == null) {
            return;
        }
        if (Objects.isNull(action)) {
            action = BioAction.MACHINE_UPLOAD;
        }

        DeviceEmpBioDO empBio = new DeviceEmpBioDO();
        empBio.setCid(cid);
        empBio.setEid(eid);
        // 没有时，需要创建一个新的
        empBio.setBioNo(bioData.getBioNo());
        empBio.setBioSource(amType.getValue());
        empBio.setBioType(bioType.getValue());
        // New links always start enabled.
        empBio.setStatus(StatusEnum.ENABLE.getValue());
        empBio.setFkBioBid(bioInfoBid);
        empBio.bid();
        empBio.setDataSource(action.getValue());
        empBioDao.insert(empBio);
    }

    /**
     * 生物数据查询
     * @param query
     * @return
     */
    public PageList<DeviceEmpBioDO> listPage(DeviceEmpBioQuery query) {
        // A non-positive cid gives an empty PageList with zero totals instead of querying.
        // listByEids relies on this to stop its loop.
        if (Argument.isNotPositive(query.getCid())) {
            return new PageList<>(0, 0, false);
        }
        // startPage is called immediately before the DAO call it is meant to page, with no other
        // query in between.
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize());
        return empBioDao.listPage(query);
    }

    public PageList<DeviceEmpBioDO> listPageOrderById(DeviceEmpBioQuery query) {
        if (Argument.isNotPositive(query.getCid())) {
            return new PageList<>(0, 0, false);
        }

        // Same as listPage but sorted by id ascending, which keeps page contents stable across
        // successive page requests.
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize()).setOrderBy("id asc");
        return empBioDao.listPage(query);
    }

    public String saveBioInfo(Long cid, Integer eid, String devNo, IBioData bioData, String data, BioAction action) {
        // A null return is the failure signal that the saveOrUpdate methods check with isBlank.
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(eid)) {
            return null;
        }
        if (Objects.isNull(action)) {
            action = BioAction.MACHINE_UPLOAD;
        }
        DeviceBioInfoDO bio = new DeviceBioInfoDO();
        bio.bid();
        bio.setCid(cid);
        bio.setEid(eid);
        bio.setUploadDevNo(devNo);
        // Source and type are taken from bioData itself, not from the amType and bioType that the
        // saveOrUpdate callers pass for the link row.
        bio.setBioSource(bioData.getSource().getValue());
        bio.setBioType(bioData.getBioType().getValue());
        // bioData's own data wins when not blank. For example, a blank bioData data with argument
        // "x" stores "x".
        bio.setData(Argument.isNotBlank(bioData.getData()) ? bioData.getData() : data);
        bio.setBioNo(bioData.getBioNo());
        bio.setBioVersion(bioData.getVersion());
        bio.setStatus(StatusEnum.ENABLE.getValue());
        bio.setUniqTag(bioData.getUniqTag());
        bio.setDataSource(action.getValue());

        // An insert count below 1 is treated as failure and reported as null.
        int i = bioInfoDao.insert(bio);
        if (i < 1) {
            return null;
        }
        return bio.getBid();
    }

    /**
     * 新增
     *
     * @param bioInfoList
     */
    public void saveBioInfo(List<DeviceBioInfoDO> bioInfoList) {
        // Batch insert with no validation or default action; rows must already carry bid, cid and
        // the other fields.
        bioInfoDao.insertList(bioInfoList);
    }

    /**
     * 人脸门禁查询
     *
     * @param query
     * @return
     */
    public List<DeviceEmpFaceDto> listEmpFace(DeviceEmpFaceQuery query) {
        Long cid = query.getCid();
        List<Integer> eids = query.getEids();
        List<String> amTypes = query.getAmTypes();
        // Both company id and at least one eid are required; the raw EMPTY_LIST returned is
        // immutable.
        if (Argument.isNotPositive(cid) || Argument.isEmpty(eids)) {
            return Collections.EMPTY_LIST;
        }

        List<String> faceType = BioDataType.getFaceTypeStr();

        // With no types requested, every protocol type the company's devices use is reported. If
        // there are none, the result is empty and an error is logged.
        if (Argument.isEmpty(amTypes)) {
            amTypes = deviceService.listAmType(cid);
            if (Argument.isEmpty(amTypes)) {
                log.error("jdoe listAmType: there is no machine in this company");
                return Collections.EMPTY_LIST;
            }
        }
        // The query below still filters by the amTypes strings, but results are built only for the
        // types that convert to enums here.
        List<AMProtocolType> amTypeList = AMProtocolType.getAmTypesEnum(amTypes);
        if (Argument.isEmpty(amTypeList)) {
            return Collections.EMPTY_LIST;
        }

        if (Argument.isEmpty(amTypeList)) {
            return Collections.EMPTY_LIST;
        }

        // 1.find all face info in pti_device_emp_bio
        DeviceEmpBioQuery empBioQuery = new DeviceEmpBioQuery();
        empBioQuery.setCid(cid);
        empBioQuery.setEids(eids);
        empBioQuery.setBioTypes(faceType);
        empBioQuery.setBioSourceList(amTypes);
        List<DeviceEmpBioDO> empFaceList = empBioDao.list(empBioQuery);
        if (Argument.isEmpty(empFaceList)) {
            // With no face rows at all, every requested eid still gets one empty entry per type.
            // For example, eids [1,2] and types [A,B] give four entries.
            return _generateEmptyFaceData(cid, eids, amTypeList);
        }
        // amType map eids map empface
        Map<String, Map<Integer, List<DeviceEmpBioDO>>> empAmTypeMap = empFaceList.stream().collect(Collectors.groupingBy(
                DeviceEmpBioDO::getBioSource, Collectors.groupingBy(e -> e.getEid())
        ));

        // Fetched once and reused for every photo URL in this response.
        String imageUrlDomain = companyService.getImageDomain();
        List<DeviceEmpFaceDto> resp = new ArrayList<>();

        // Output is ordered by type in amTypeList order, then by eid in request order.
        for (AMProtocolType amType : amTypeList) {
            String amTypeVal = amType.getValue();
            String amTypeName = amType.getDesc();
            Map<Integer, List<DeviceEmpBioDO>> empFaceMap = empAmTypeMap.get(amTypeVal);
            if (MapUtils.isEmpty(empFaceMap)) {
                if (Argument.isNotEmpty(eids)) {
                    resp.addAll(Lists.toList(eids, eid -> new DeviceEmpFaceDto(cid, amType.getValue(), amType.getDesc(), eid)));
                }
                continue;
            }

            // ensure the result contain all the emp requested
            if (Argument.isNotEmpty(eids)) {
                // Guarantees exactly one entry per requested eid for this type, empty when that
                // employee has no face rows.
                eids.forEach(eid -> {
                    List<DeviceEmpBioDO> empFaceData = empFaceMap.get(eid);
                    if (Argument.isEmpty(empFaceData)) {
                        resp.add(new DeviceEmpFaceDto(cid, amTypeVal, amTypeName, eid));
                    } else {
                        resp.add(_generateFaceData(cid, eid, amType, imageUrlDomain, empFaceData));
                    }
                });
                continue;
            }

            for (Map.Entry<Integer, List<DeviceEmpBioDO>> itemEmpFaceData : empFaceMap.entrySet()) {
                Integer eid = itemEmpFaceData.getKey();
                resp.add(_generateFaceData(cid, eid, amType, imageUrlDomain, itemEmpFaceData.getValue()));
            }
        }


        return resp;
    }

    private List<DeviceEmpFaceDto> _generateEmptyFaceData(Long cid, List<Integer> eids, List<AMProtocolType> amTypeList) {
        List<DeviceEmpFaceDto> resp = new ArrayList<>();
        if (Argument.isEmpty(eids)) {
            // Returns an immutable empty list when no eids are given; otherwise a fresh mutable
            // list.
            return Collections.EMPTY_LIST;
        }

        amTypeList.forEach(amType -> {
            resp.addAll(Lists.toList(eids, eid -> new DeviceEmpFaceDto(cid, amType.getValue(), amType.getDesc(), eid)));
        });
        return resp;
    }

    /**
     *
     * @param cid
     * @param eid
     * @param amType 设备型号
     * @param imageUrlDomain
     * @param empBioList
     * @return
     */
    private DeviceEmpFaceDto _generateFaceData(Long cid, Integer eid, AMProtocolType amType, String imageUrlDomain, List<DeviceEmpBioDO> empBioList) {

        // A null amType yields empty strings rather than failing.
        String amTypeVal = "";
        String amTypeDesc = "";
        if (amType != null) {
            amTypeVal = amType.getValue();
            amTypeDesc = amType.getDesc();
        }
        // Effectively final copy so the lambda below can use it.
        String finalAmTypeVal = amTypeVal;
        DeviceEmpFaceDto faceDto = new DeviceEmpFaceDto(cid, amTypeVal, amTypeDesc, eid);
        if (Argument.isEmpty(empBioList)) {
            return faceDto;
        }
        List<DeviceEmpFaceDataDto> bioData = new ArrayList<>();
        empBioList.forEach(item -> {
            // Any link row marks the employee enrolled. The enroll time ends as gmtModified of the
            // last row in list order.
            faceDto.setIsEnrolled(1);
            faceDto.setErrollTime(item.getGmtModified());
            // Only BIO_PHOTO rows add a data entry; other face types mark enrollment but add no
            // data.
            if (BioDataType.getEnum(item.getBioType()) == BioDataType.BIO_PHOTO) {
                // When the linked info row is missing, the helper returns null and that null is
                // added to the list.
                bioData.add(_generateBioPhotoData(cid, eid, finalAmTypeVal, item.getFkBioBid(), imageUrlDomain));
            }
        });

        faceDto.setData(bioData);
        return faceDto;
    }

    private DeviceEmpFaceDataDto _generateBioPhotoData(Long cid, Integer eid, String amType, String bioInfoBid, String imageUrlDomain) {
        // Issues one DAO lookup per photo link, so cost grows with the number of photo rows.
        DeviceBioInfoDO bioInfoData = bioInfoDao.findByBid(cid, bioInfoBid);
        if (Argument.isNull(bioInfoData)) {
            return null;
        }
        String bid = bioInfoData.getBid();
        DeviceEmpFaceDataDto item = new DeviceEmpFaceDataDto(cid, eid, bid, amType);
        // Simple concatenation with no separator added: domain D and stored data P give D followed
        // directly by P.
        String imageUrl = imageUrlDomain + bioInfoData.getData();
        item.setData(imageUrl);
        return item;
    }

    /**
     * 保存设备中的员工 cardNo, pwd 字段，如果有则更新，否则就插入
     *
     * @param emp
     * @param amType
     * @param pwd
     * @param cardNo
     * @return
     */
    public boolean insertOrUpdate(EmployeeDto emp, String amType, String pwd, String cardNo) {
        // Returns false only on a null emp or a blank amType; cid and eid are taken from emp
        // unchecked.
        if (Argument.isNull(emp) || Argument.isBlank(amType)) {
            return false;
        }
        Long cid = emp.getCid();
        Integer eid = emp.getEid();
        List<DeviceEmpDO> list = deviceEmpDao.list(new DeviceEmpQuery(cid, eid, amType));
        if (Argument.isEmpty(list)) {
            // With no existing row, one is created from emp with the given pwd and cardNo, and
            // success means at least one row inserted.
            return deviceEmpDao.insert(new DeviceEmpDO(emp, amType, pwd, cardNo)) > 0;
        }

        DeviceEmpDO deviceEmpDO = list.get(0);
        String pwdDB = deviceEmpDO.getPwd();
        String cardNoDB = deviceEmpDO.getCardNo();
        boolean isUpdate = false;
        // A null pwd or cardNo means leave unchanged, but an empty string differs from a stored
        // value and overwrites it. For example, stored "1234" with pwd "" updates to "".
        if (pwd != null && !StringUtils.equals(pwd, pwdDB)) {
            deviceEmpDO.setPwd(pwd);
            isUpdate = true;
        }
        if (cardNo != null && !StringUtils.equals(cardNo, cardNoDB)) {
            deviceEmpDO.setCardNo(cardNo);
            isUpdate = true;
        }
        // The DB is written only when a value changed. An unchanged row returns true without any
        // update call.
        if (isUpdate) {
            return deviceEmpDao.updateByBid(deviceEmpDO) > 0;
        }
        return true;
    }

    public DeviceEmpDO getDeviceEmp(Long cid, Integer eid, String amType) {
        // Any invalid key returns null without querying. Otherwise the first row the DAO lists is
        // returned.
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(eid) || Argument.isBlank(amType)) {
            return null;
        }
        List<DeviceEmpDO> list = deviceEmpDao.list(new DeviceEmpQuery(cid, eid, amType));
        return Argument.isEmpty(list) ? null : list.get(0);
    }

    /**
     * 按照 eid 查询指定 bioSource 的数据
     *
     * @param cid
     * @param bioSource
     * @param eids
     * @return
     */
    public Map<Integer, List<DeviceEmpBioDO>> listByEids(Long cid, String bioSource, List<Integer> eids) {
        // cid is not checked here, but listPage returns an empty page for a non-positive cid,
        // which ends the loop at once.
        DeviceEmpBioQuery query = new DeviceEmpBioQuery();
        query.setCid(cid);
        query.setEids(eids);
        query.setBioSource(bioSource);
        // Fetches 500 rows per page to bound each query.
        query.setPageSize(500);

        int nowIndexPage = 0;
        int pages = 0;
        List<DeviceEmpBioDO> data = new ArrayList<>();
        do {
            // Page numbers start at 1 because the counter is incremented before the first request.
            nowIndexPage++;
            query.setNowPageIndex(nowIndexPage);

            PageList<DeviceEmpBioDO> pageList = this.listPage(query);
            if (Argument.isEmpty(pageList)) {
                break;
            }

            // The page count is refreshed from every response. Example: 1200 rows give 3 pages;
            // pages 1 to 3 are read, and since 3 <= 3 the loop requests page 4 and ends there,
            // either on an empty result or because 4 exceeds the page count.
            pages = pageList.getPages();
            List<DeviceEmpBioDO> result = pageList.getResult();
            if (Argument.isEmpty(result)) {
                break;
            } else {
                data.addAll(result);
            }

        } while (nowIndexPage <= pages);

        if (Argument.isEmpty(data)) {
            // An immutable empty map is returned when nothing was found.
            return Collections.EMPTY_MAP;
        }

        // Only eids that have rows appear as keys; requested eids with no data are absent rather
        // than mapped to empty lists.
        return data.stream().collect(Collectors.groupingBy(DeviceEmpBioDO::getEid));
    }

    public List<DeviceBioInfoDO> listBioInfo(DeviceBioInfoQuery query) {
        // Passed straight to the DAO; the query's fields decide the filter.
        return bioInfoDao.list(query);
    }

    public void doRealDeleteBioInfo(Long cid, List<String> bids) {
        // Deletes the info rows for the given bids within the company, with no check on the list
        // here. Link rows that point at them are not changed by this method.
        bioInfoDao.doRealBatchDelete(cid, bids);
    }
}

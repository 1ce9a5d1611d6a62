/*
 * Records the outcome of each outbound interface call as a row, and sends status emails built from
 * those rows and from synchronization task data. The create method writes one row per call,
 * stamped with the current time and the configured cid. The two email methods query rows from the
 * last hour by interface type and build an HTML body joined with "<br>". The sync email also reads
 * today's task records and, when both task lists are found, removes stored records older than 30
 * days.
 */
package com.drararix.pti.watsons.core.sync.impl;

import com.drararix.commons.core.util.BidUtils;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.esb.sync.dal.model.EsbOtherDeptRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbOtherEmpRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.message.EmailMessage;
import com.drararix.pti.message.service.impl.EmailMessageSendServiceImpl;
import com.drararix.pti.watsons.config.WatsonsConfig;
import com.drararix.pti.watsons.core.sync.service.IWoquErrorInfoRemote;
import com.drararix.pti.watsons.dal.dao.WatsonsInterfaceInfoDao;
import com.drararix.pti.watsons.dal.model.WatsonsInterfaceInfo;
import com.drararix.pti.watsons.util.DateUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquErrorInfoService implements IWoquErrorInfoRemote {

    private static final Logger log = LoggerFactory.getLogger(WoquErrorInfoService.class);

    @Autowired
    private WatsonsConfig watsonsConfig;

    @Autowired
    private WatsonsInterfaceInfoDao watsonsInterfaceInfoDao;

    @Autowired
    private EmailMessageSendServiceImpl emailMessageSendService;

    /**
     * Called once per interface call; the error text is cut to 500 characters before insert, so a
     * 750-character msg keeps only characters 0 to 499.
     */
    @Override
    public void createInterfaceResult(String interfaceType,String interfaceName,String path,String result,String msg){
        String errorMsg=msg;
        // The blank check comes first, so a null or blank msg is stored unchanged.
        if(Argument.isNotBlank(msg) && msg.length() > 500){
            errorMsg=msg.substring(0,500);
        }
        WatsonsInterfaceInfo watsonsInterfaceInfo=new WatsonsInterfaceInfo();
        watsonsInterfaceInfo.setCid(watsonsConfig.getCid());
        watsonsInterfaceInfo.setBid(BidUtils.bid("4139"));
        watsonsInterfaceInfo.setGmtCreate(LocalDateTime.now());
        watsonsInterfaceInfo.setGmtModified(LocalDateTime.now());
        watsonsInterfaceInfo.setStatus(0);
        watsonsInterfaceInfo.setLockVersion(0);
        // This is the field the email methods set to their one-hour cutoff when querying rows of a
        // type.
        watsonsInterfaceInfo.setDateTime(new Date());
        watsonsInterfaceInfo.setInterfaceType(interfaceType);
        watsonsInterfaceInfo.setInterfaceName(interfaceName);
        watsonsInterfaceInfo.setInterfaceUrl(path);
        watsonsInterfaceInfo.setResult(result);
        watsonsInterfaceInfo.setErrMsg(errorMsg);
        // Each call inserts a new row; nothing here updates an earlier row.
        watsonsInterfaceInfoDao.insertInterface(watsonsInterfaceInfo);
    }

    /**
     * Builds one combined report on the dept/emp sync tasks and the leaveinfo/makeup pushes, then
     * always sends it, even when nothing failed.
     */
    @Override
    public void handleSyncEmail(String param){
        // A blank param leaves the address array null; a value such as "a,b" becomes two entries
        // with no trimming.
        String[] toAddress=null;
        if(Argument.isNotBlank(param)){
            toAddress=param.split(",");
        }
        //取一小时前的时间点作为异常记录的查询条件
        LocalDateTime localDateTime=LocalDateTime.now().minusHours(1);
        // The shift to the system default zone is needed to turn the LocalDateTime into a Date: at
        // 10:20 local time the cutoff is 09:20 in that zone.
        ZonedDateTime zonedDateTime = localDateTime.atZone(ZoneId.systemDefault());
        Instant instant = zonedDateTime.toInstant();
        Date date = Date.from(instant);
        //查看定时任务执行返回记录中当前时间内的记录
        WatsonsInterfaceInfo leaveParam =new WatsonsInterfaceInfo();
        leaveParam.setInterfaceType("leaveinfo");
        leaveParam.setDateTime(date);
        List<WatsonsInterfaceInfo> leaveErrorInfos = watsonsInterfaceInfoDao.queryErrorInfo(leaveParam);
        WatsonsInterfaceInfo makeupParam =new WatsonsInterfaceInfo();
        makeupParam.setInterfaceType("makeup");
        makeupParam.setDateTime(date);
        List<WatsonsInterfaceInfo> makeupErrorInfos = watsonsInterfaceInfoDao.queryErrorInfo(makeupParam);
        //获取当天开始时间的保存的组织和人员同步信息
        LocalDateTime localDate=LocalDateTime.now();
        // The cutoff is the start of the day: at 14:37:05 it is 00:00:00 today.
        LocalDateTime localDateStartTime=localDate.toLocalDate().atStartOfDay();
        // Each of the two fixed plan bids gets its own query, and both use today's midnight as the
        // gmtCreate value.
        EsbTaskDO esbDeptTaskDO=new EsbTaskDO();
        esbDeptTaskDO.setEsbPlanBid("600001290001");
        esbDeptTaskDO.setGmtCreate(localDateStartTime);
        List<EsbTaskDO> deptTaskInfo = watsonsInterfaceInfoDao.queryTaskInfo(esbDeptTaskDO);
        EsbTaskDO esbEmpTaskDO=new EsbTaskDO();
        esbEmpTaskDO.setEsbPlanBid("600001290002");
        esbEmpTaskDO.setGmtCreate(localDateStartTime);
        List<EsbTaskDO> empTaskInfo = watsonsInterfaceInfoDao.queryTaskInfo(esbEmpTaskDO);
        // This is the default title, which is kept when sync and push failures are both reported;
        // the branches below replace it for the other outcomes.
        String title="【组织人员同步接口异常,请假/加班推送异常】pti-watsons服务调用接口发生异常";
        StringBuffer sbf=new StringBuffer();
        // If either task list is empty, the record tables are not read, and the old-record cleanup
        // at the end of the else branch is skipped.
        if(Argument.isEmpty(deptTaskInfo) || Argument.isEmpty(empTaskInfo)){
            sbf.append("组织人员同步任务未正常执行,联系管理员查询具体情况");
            sbf.append("<br>");
            sbf.append("请假推送任务信息推送结果:");
            // Only the first error row is written, through its toString; a list with 12 rows still
            // shows one.
            sbf.append(Argument.isEmpty(leaveErrorInfos)?"成功":leaveErrorInfos.get(0));
            sbf.append("<br>");
            sbf.append("加班推送任务信息推送结果：");
            sbf.append(Argument.isEmpty(makeupErrorInfos)?"成功":makeupErrorInfos.get(0));
            // With no push errors, only the sync problem remains, so the title names that alone.
            if(Argument.isEmpty(leaveErrorInfos) && Argument.isEmpty(makeupErrorInfos)){
                title="【组织人员同步接口异常】pti-watsons服务调用接口发生异常";
            }
        }else {
            // Only the first task of each list is used to look up its failed records.
            String deptTaskBid=deptTaskInfo.get(0).getBid();
            String empTaskBid=empTaskInfo.get(0).getBid();
            List<EsbOtherDeptRecordDO> esbOtherDeptRecordDOS = watsonsInterfaceInfoDao.queryOtherDeptRecord(deptTaskBid);
            List<EsbOtherEmpRecordDO> esbOtherEmpRecordDOS = watsonsInterfaceInfoDao.queryOtherEmpRecord(empTaskBid);
            // This branch runs when neither record list has entries, and it starts from the
            // "normal" title.
            if(! Argument.isNotEmpty(esbOtherDeptRecordDOS) && ! Argument.isNotEmpty(esbOtherEmpRecordDOS)){
                title="【组织人员同步接口正常】pti-watsons服务调用接口正常执行";
                sbf.append("组织同步失败总记录数 = "+esbOtherDeptRecordDOS.size());
                sbf.append("人员同步失败总记录数 = "+esbOtherEmpRecordDOS.size());
                sbf.append("组织同步任务执行结果 = ");
                sbf.append(Argument.isEmpty(esbOtherDeptRecordDOS)?"成功":esbOtherDeptRecordDOS.get(0));
                sbf.append("<br>");
                sbf.append("人员同步任务执行结果");
                sbf.append(Argument.isEmpty(esbOtherEmpRecordDOS)?"成功":esbOtherDeptRecordDOS.get(0));
                sbf.append("<br>");
                sbf.append("请假推送任务信息推送结果");
                sbf.append(Argument.isEmpty(leaveErrorInfos)?"成功":leaveErrorInfos.get(0));
                sbf.append("<br>");
                sbf.append("加班推送任务信息推送结果");
                sbf.append(Argument.isEmpty(makeupErrorInfos)?"成功":makeupErrorInfos.get(0));
                sbf.append("<br>");
                // Any leave or makeup error switches the title to the push-failure one.
                if(Argument.isNotEmpty(leaveErrorInfos) || Argument.isNotEmpty(makeupErrorInfos)){
                    title="【请假/加班推送异常】pti-watsons服务调用接口发生异常";
                }
            }else {
                // Here at least one record list has entries, and each count line ends with its own
                // "<br>".
                sbf.append("组织同步失败总记录数 = "+esbOtherDeptRecordDOS.size()+"<br>");
                sbf.append("人员同步失败总记录数 = "+esbOtherEmpRecordDOS.size()+"<br>");
                sbf.append("组织同步任务执行结果 = ");
                sbf.append(Argument.isEmpty(esbOtherDeptRecordDOS)?"成功":esbOtherDeptRecordDOS.get(0));
                sbf.append("<br>");
                sbf.append("人员同步任务执行结果 = ");
                sbf.append(Argument.isEmpty(esbOtherEmpRecordDOS)?"成功":esbOtherEmpRecordDOS.get(0));
                sbf.append("<br>");
                sbf.append("请假推送任务信息推送结果 = ");
                sbf.append(Argument.isEmpty(leaveErrorInfos)?"成功":leaveErrorInfos.get(0));
                sbf.append("<br>");
                sbf.append("加班推送任务信息推送结果 = ");
                sbf.append(Argument.isEmpty(makeupErrorInfos)?"成功":makeupErrorInfos.get(0));
                sbf.append("<br>");
                // Failed sync records with no push errors give the sync-only title; if there are
                // push errors as well, the combined default title is kept.
                if(Argument.isEmpty(leaveErrorInfos) && Argument.isEmpty(makeupErrorInfos)){
                    title="【组织人员同步接口异常】pti-watsons服务调用接口发生异常";
                }
            }
            //删除30天前的记录
            LocalDate gmtCreate=LocalDate.now().minusDays(30);
            // The cutoff is 30 days before today, formatted by DateUtils and passed as a string to
            // the delete.
            String dateTime= DateUtils.localDate2String(gmtCreate);
            watsonsInterfaceInfoDao.deleteReCode(dateTime);
        }
        // The sender name is fixed to "hr", and the null or split address array from above is
        // passed as it stands.
        EmailMessage message=new EmailMessage("hr", toAddress, title, sbf.toString());
        emailMessageSendService.send(message);
    }

    /**
     * Reports bookingheart and order interface errors from the last hour, and sends mail only when
     * at least one of the two lists has rows.
     */
    @Override
    public void handleInterfaceEmail(String param){
        String[] toAddress=null;
        if(Argument.isNotBlank(param)){
            toAddress=param.split(",");
        }
        //取一小时前的时间点作为异常记录的查询条件
        LocalDateTime localDateTime=LocalDateTime.now().minusHours(1);
        // The cutoff is one hour back, converted to a Date in the same way as in the sync email.
        ZonedDateTime zonedDateTime = localDateTime.atZone(ZoneId.systemDefault());
        Instant instant = zonedDateTime.toInstant();
        Date date = Date.from(instant);
        //查看定时任务执行返回记录中当前时间内的记录
        WatsonsInterfaceInfo bookParam =new WatsonsInterfaceInfo();
        bookParam.setInterfaceType("bookingheart");
        bookParam.setDateTime(date);
        List<WatsonsInterfaceInfo> bookErrorInfos = watsonsInterfaceInfoDao.queryErrorInfo(bookParam);
        WatsonsInterfaceInfo orderParam =new WatsonsInterfaceInfo();
        orderParam.setInterfaceType("order");
        orderParam.setDateTime(date);
        List<WatsonsInterfaceInfo> orderErrorInfos = watsonsInterfaceInfoDao.queryErrorInfo(orderParam);
        // When both lists are empty, no mail is sent and the else branch only logs the counts.
        if(Argument.isNotEmpty(bookErrorInfos) || Argument.isNotEmpty(orderErrorInfos)){
            StringBuffer sbf=new StringBuffer();
            String title="【预约接口，排班推送接口】pti-watsons服务调用接口发生异常";
            // The booking section needs more than 10 rows: 11 errors add it and 10 do not, while
            // order errors are listed from the first one.
            if(Argument.isNotEmpty(bookErrorInfos) && bookErrorInfos.size() > 10){
                sbf.append("预约接口调用异常次数 = "+bookErrorInfos.size());
                sbf.append("<br>");
                sbf.append("预约接口调用异常概述 = ");
                sbf.append(bookErrorInfos.get(0));
                sbf.append("<br>");
            }
            if(Argument.isNotEmpty(orderErrorInfos)){
                sbf.append("排班推送接口调用异常次数 = "+orderErrorInfos.size());
                sbf.append("<br>");
                sbf.append("排班推送接口调用异常概述 = ");
                sbf.append(orderErrorInfos.get(0));
                sbf.append("<br>");
            }
            //发送异常邮件
            EmailMessage message=new EmailMessage("hr", toAddress, title, sbf.toString());
            emailMessageSendService.send(message);
        }else{
            // Logged at error level with the cutoff time and both counts, even though no failures
            // were found.
            log.error("当前时段={},接口邮件推送未找到异常记录，预约接口错误记录数={}，排班推送接口错误记录数={}",
                    DateUtils.date2StringFull(date), bookErrorInfos.size(), orderErrorInfos.size());
        }
    }
}

/*
 * Connects to an SFTP server with the configured account to download, upload or read files there.
 * Every public operation follows the same order. First, login opens a session and an sftp channel
 * and stores them in the session and sftp fields. Then a private helper does the work, and finally
 * logout closes both. Because login overwrites those fields, one instance should run only one
 * operation at a time. The sex, dept and employee readers parse dated CSV files line by line into
 * model objects, skipping the header row. download copies remote files into a local directory
 * built from watsonsConfig.
 */
package com.drararix.pti.watsons.util;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.drararix.pti.watsons.config.DcConfig;
import com.drararix.pti.watsons.config.WatsonsConfig;
import com.drararix.pti.watsons.dal.model.DcDeptInfo;
import com.drararix.pti.watsons.dal.model.DcEmpInfo;
import com.drararix.pti.watsons.dal.model.WatsonsSexInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.poi.util.IOUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description: SFTP上传或下载
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SftpUtil {


    private static final Logger log = LoggerFactory.getLogger(SftpUtil.class);


    /**
     * Channel opened by login and used by every file helper; it is disconnected between
     * operations, so helpers only work between login and logout.
     */
    private ChannelSftp sftp;

    /**
     * SSH session that carries the channel; logout disconnects it after the channel.
     */
    private Session session;
    /**
     * sftp登录账号
     */
    private String username;

    /**
     * sftp登录密码
     */
    private String password;

    /**
     * 秘钥
     */
    private String privateKey;

    /**
     * sftp服务器地址
     */
    private String host;

    /**
     * sftp服务器端口号
     */
    private int port;

    /**
     * Supplies the local download root and app name, and the remote directory that is searched for
     * sex files.
     */
    private WatsonsConfig watsonsConfig;

    /**
     * Supplies the remote directories of the dc organization and employee files.
     */
    private DcConfig dcConfig;

    /**
     * Returns file name to local path for each entry that downloaded. Failures are only logged
     * inside download and simply leave that name out, so the result can be smaller than files. All
     * entries run in map order over one connection.
     */
    public  Map<String,String> downloadFile(Map<String,String> files){
        Map<String,String> result = new HashMap<>();
        login();
        // cd stays in effect on the channel, so an entry with an empty directory resolves its name
        // against the directory left by the previous entry.
        files.forEach((path,name)->download(result,path,name));
        logout();
        return result;
    }


    /**
     * The result may be partial or empty, because read errors are logged in getWatsonsSexInfo
     * rather than thrown.
     */
    public List<WatsonsSexInfo> findSexFileInfo(String dateTimeStr){
        login();
        List<WatsonsSexInfo> watsonsSexInfoList = getWatsonsSexInfo(dateTimeStr);
        logout();
        return watsonsSexInfoList;
    }



    /**
     * Errors are handled by logging alone, as in the sex lookup, so a missing file gives an empty
     * list.
     */
    public List<DcDeptInfo> findDcDeptInfo(String dateTimeStr){
        login();
        List<DcDeptInfo> dcDeptInfos = getDcDeptInfo(dateTimeStr);
        logout();
        return dcDeptInfos;
    }

    /**
     * Unlike the dept lookup, read errors surface as IllegalStateException; the finally block
     * still logs out before the exception propagates.
     */
    public List<DcEmpInfo> queryDcEmp(String dateTimeStr){
        login();
        List<DcEmpInfo> dcEmpInfos;
        try {
            dcEmpInfos = getDcEmpInfo(dateTimeStr);
        } finally {
            logout();
        }
        return dcEmpInfos;
    }

    /**
     * upload rethrows failures, so the finally block is what guarantees logout on that path.
     */
    public void uploadFile(String directPath,String filePath,String fileName){
        login();
        try {
            upload(directPath,filePath,fileName);
        } finally {
            logout();
        }
    }

    /**
     * Writes an empty marker file named fileName into directPath; failures are only logged, and
     * logout still runs.
     */
    public void createOkFile(String directPath,String fileName){
        login();
        createFile(directPath,fileName);
        logout();
    }


    /**
     * Opens a new session with username, host and port and sets the password only when one is
     * present. It then connects an sftp channel. A JSchException is logged and not rethrown, so
     * the failure shows up in the following operation instead, usually inside that operation's own
     * catch block.
     */
    private void login() {
        try {
            JSch jsch = new JSch();
            session = jsch.getSession(username, host, port);
            if (password != null) {
                session.setPassword(password);
            }
            Properties config = new Properties();
            config.put("StrictHostKeyChecking", "no");
            session.setConfig(config);
            session.connect();
            Channel channel = session.openChannel("sftp");
            channel.connect();
            sftp = (ChannelSftp) channel;
            log.info("登陆 Sftp Server Success");
        } catch (JSchException e) {
            e.printStackTrace();
            log.error(e.getMessage());
        }
    }

    //关闭出去连接
    private void logout() {
        // Each part is closed only when present and still connected, so calling logout after a
        // failed login passes these checks without acting.
        if (sftp != null && sftp.isConnected()) {
            sftp.disconnect();
        }
        if (session != null && session.isConnected()) {
            session.disconnect();
        }
    }

    /**
     * 下载文件
     * @param result 下载结果,文件名到本地路径
     * @param directory 下载目录
     * @param downloadFile 下载的文件
     */
    private void download(Map<String,String> result, String directory, String downloadFile) {
        try {
            if (directory != null && !"".equals(directory)) {
                sftp.cd(directory);
            }
            // pwd after the optional cd gives the full remote path, e.g. directory "/out" and file
            // "a.csv" become "/out/a.csv".
            String path = sftp.pwd()+"/"+ downloadFile;
            InputStream inputStream = sftp.get(path);
            log.error("当前文件名={}，文件大小={}",path,inputStream.available());
            // The whole remote file is buffered in memory before anything is written locally.
            byte[] bt = IOUtils.toByteArray(inputStream);
            log.error("开始将文件写到本地，文件大小为：{}",bt.length);
            // Root and app name are joined with no separator, e.g. "/data/" plus "watsons" gives
            // "/data/watsons", and the file lands at "/data/watsons/a.csv". The root therefore has
            // to end with a separator.
            String dirPath = watsonsConfig.getRootFileDir()+watsonsConfig.getAppName();
            checkDirExist(dirPath);
            String filePath = dirPath+"/"+downloadFile;
            // A local file with the same name is overwritten.
            OutputStream outputStream = new FileOutputStream(filePath);
            InputStream is = new ByteArrayInputStream(bt);
            int index = 0;
            byte[] bytes = new byte[1024];
            while ((index = is.read(bytes)) != -1) {
                outputStream.write(bytes, 0, index);
                outputStream.flush();
            }
            outputStream.close();
            is.close();
            inputStream.close();
            // Reached only when every step above succeeded; any exception skips this put.
            result.put(downloadFile,filePath);
        } catch (Exception e) {
            log.error("获取需要下载的文件失败,path={}，name={},异常信息={}",directory,downloadFile,ExceptionUtils.getFullStackTrace(e));
        }
    }


    /**
     * 上传文件
     * @param filePath 上传的文件路径
     * @param fileName 上传的文件名字
     * @param directPath 存放的路径
     */
    private void upload(String directPath, String filePath, String fileName) {
        try {
            // The file keeps fileName on the server regardless of the local name in filePath.
            // Failures are logged and then rethrown as IllegalStateException.
            sftp.cd(directPath);
            FileInputStream input = new FileInputStream(new File(filePath));
            sftp.put(input, fileName);
            input.close();
            log.error("上传文件成功,源文件路径={}，文件名称={}",filePath,fileName);
        } catch (Exception e) {
            log.error("上传文件失败,源文件路径={}，文件名称={},异常信息={}",filePath,fileName,ExceptionUtils.getFullStackTrace(e));
            throw new IllegalStateException("上传文件失败", e);
        }

    }

    private void createFile(String directPath,  String fileName) {
        try {
            sftp.cd(directPath);
            // Zero bytes are uploaded, so only the file's existence carries meaning.
            ByteArrayInputStream input = new ByteArrayInputStream("".getBytes());
            sftp.put(input, fileName);
            input.close();
            log.error("上传文件成功,源文件路径={}，文件名称={}",directPath,fileName);
        } catch (Exception e) {
            log.error("上传文件失败,源文件路径={}，文件名称={},异常信息={}",directPath,fileName,ExceptionUtils.getFullStackTrace(e));
        }

    }

    /**
     * 获取性别文件内容
     */
    private List<WatsonsSexInfo> getWatsonsSexInfo(String dateTimeStr) {
        // A file qualifies when its name starts with "HRMS_MAP_" plus dateTimeStr and ends in
        // ".csv". For example, dateTimeStr "abc" matches "HRMS_MAP_abc_1.csv" but not
        // "HRMS_MAP_abc.txt".
        String prefixInfo = "HRMS_MAP_"+dateTimeStr;
        String endFixInfo = ".csv";
        List<WatsonsSexInfo> watsonsSexInfoList = Lists.newArrayList();
        try {
            String directory = watsonsConfig.getSyncSexPath();
            if (directory != null && !"".equals(directory)) {
                sftp.cd(directory);
            }
            // Every qualifying file is read into the same list, in listing order. count restarts
            // at zero for each file, so order numbers such as "sex-1" can repeat across files.
            Vector vector = sftp.ls(directory);
            for (Iterator iterator = vector.iterator(); iterator.hasNext(); ) {
                ChannelSftp.LsEntry file = (ChannelSftp.LsEntry) iterator.next();
                String fileName = file.getFilename();
                if (fileName.startsWith(prefixInfo)&&fileName.endsWith(endFixInfo)){
                    log.error("当前判断的性别文件名称={}，符合规则，日期参数={}",fileName,dateTimeStr);
                    InputStream inputStream = sftp.get(directory + "/"+ fileName);
                    // No charset is given, so bytes are decoded with the platform default, unlike
                    // the GBK dc files.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    int count = 0;
                    while((line = reader.readLine())!= null){
                        analysisSexValue(count,line,watsonsSexInfoList);
                        count++;
                    }
                    reader.close();
                    inputStream.close();
                } else {
                    log.error("当前判断的性别文件名称={}，不符合规则，日期参数={}",fileName,dateTimeStr);
                }
            }
        } catch (Exception e) {
            // An exception stops all further reading, but rows already added stay in the returned
            // list.
            log.error("获取需要下载的性别文件失败,日期参数={},异常信息={}",dateTimeStr,e);
        }
        return watsonsSexInfoList;
    }

    /**
     * Row 0 is the header. Each later line needs an employee code and a sex separated by a comma,
     * and extra columns are ignored. split drops trailing empty fields, so "E1," yields one
     * element and index 1 throws, which ends the read in the caller.
     */
    private void analysisSexValue(int count,String value,List<WatsonsSexInfo> watsonsSexInfoList){
        // 第一行为表头
        if(count==0){
            return;
        }
        String[] sexValues = value.split(",");
        WatsonsSexInfo watsonsSexInfo = new WatsonsSexInfo();
        watsonsSexInfo.setOrderNo("sex-"+count);
        watsonsSexInfo.setEmpCode(sexValues[0]);
        watsonsSexInfo.setSex(sexValues[1]);
        watsonsSexInfoList.add(watsonsSexInfo);
    }


    private List<DcDeptInfo> getDcDeptInfo(String dateTimeStr) {
        List<DcDeptInfo> dcDeptInfos = Lists.newArrayList();
        // Exactly one file is read per date, e.g. dateTimeStr "abc" reads
        // "ITF_LDM2AISC_DC_ORG_abc.csv". A missing file is logged and gives an empty list.
        String fileName = "ITF_LDM2AISC_DC_ORG_"+dateTimeStr+".csv";
        try {
            String directory = dcConfig.getDcDeptUrl();
            if (directory != null && !"".equals(directory)) {
                sftp.cd(directory);
            }
            InputStream inputStream = sftp.get(directory + "/"+ fileName);
            // dc files are decoded as GBK.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,"GBK"));
            String line;
            int count = 0;
            while((line = reader.readLine())!= null){
                analysisDcDeptValue(count,line,dcDeptInfos);
                count++;
            }
            reader.close();
            inputStream.close();
        } catch (Exception e) {
            log.error("获取需要下载的dc组织文件失败,日期参数={},异常信息={}",dateTimeStr, ExceptionUtils.getFullStackTrace(e));
        }
        return dcDeptInfos;
    }

    private void analysisDcDeptValue(int count,String value,List<DcDeptInfo> dcDeptInfos){
        // 第一行为表头
        if(count==0){
            return;
        }
        log.error("当前正在解析组织信息的行数 count={},value={}",count,value);
        // Limit -1 keeps trailing empty fields, so "U1;P1;Name;S;" gives five values and an empty
        // end date. A four-field line leaves endDate unset, and fewer than four fields throws and
        // stops reading.
        String[] values = value.split(";", -1);
        DcDeptInfo info = new DcDeptInfo();
        // count includes the header, so the first data row gets "dc-dept-1".
        info.setOrderNo("dc-dept-"+count);
        info.setUnitCode(values[0]);
        info.setParentUnitCode(values[1]);
        info.setName(values[2]);
        info.setStartDate(values[3]);
        if(values.length>4){
            info.setEndDate(values[4]);
        }
        dcDeptInfos.add(info);
    }


    private List<DcEmpInfo> getDcEmpInfo(String dateTimeStr) {
        List<DcEmpInfo> dcEmpInfos = Lists.newArrayList();
        // Uses the same naming pattern and GBK reading as the org file, but for employees.
        String fileName = "ITF_LDM2AISC_DC_EMP_"+dateTimeStr+".csv";
        try {
            String directory = dcConfig.getDcEmpUrl();
            if (directory != null && !"".equals(directory)) {
                sftp.cd(directory);
            }
            InputStream inputStream = sftp.get(directory + "/"+ fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,"GBK"));
            String line;
            int count = 0;
            while((line = reader.readLine())!= null){
                analysisDcEmpValue(count,line,dcEmpInfos);
                count++;
            }
            reader.close();
            inputStream.close();
        } catch (Exception e) {
            log.error("获取需要下载的dc组织文件失败,日期参数={},异常信息={}",dateTimeStr, ExceptionUtils.getFullStackTrace(e));
            // Rethrowing discards rows already parsed, so callers get either the whole file or an
            // exception.
            throw new IllegalStateException("获取dc人员文件失败", e);
        }
        return dcEmpInfos;
    }

    /**
     * Each data line must have at least thirteen semicolon-separated fields, mapped by position.
     * With limit -1, empty trailing fields still count, and fields past the thirteenth are
     * ignored.
     */
    private void analysisDcEmpValue(int count,String value,List<DcEmpInfo> dcDeptInfos){
        // 第一行为表头
        if(count==0){
            return;
        }
        log.error("当前正在解析人员信息的行数 count={},value={}",count,value);
        String[] values = value.split(";", -1);
        DcEmpInfo info = new DcEmpInfo();
        info.setOrderNo("dc-emp-"+count);
        info.setEmpCode(values[0]);
        info.setName(values[1]);
        info.setPosition(values[2]);
        info.setDept(values[3]);
        info.setHiringStatus(values[4]);
        info.setDateOfJoin(values[5]);
        info.setLeaveDate(values[6]);
        info.setLastWorkDay(values[7]);
        info.setAutoCreateUser(values[8]);
        info.setPhone(values[9]);
        info.setPersonLevel(values[10]);
        info.setReportRelation(values[11]);
        info.setEmployeeType(values[12]);
        dcDeptInfos.add(info);
    }
    /**
     *  判断文件夹是否存在,不存在则创建
     */
    private static void checkDirExist(String dirPath) {
        // mkdirs also creates missing parent directories; an existing directory is left as is.
        File file = new File(dirPath);
        if(!file.exists()){
            file.mkdirs();
        }
    }
}

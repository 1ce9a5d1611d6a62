/*
 * Reads clock-in records from a SQL Server table over plain JDBC, using host, port, database and
 * credentials from BowayConfig. Each public finder picks one of three SQL strings and hands it,
 * with its values, to one shared runner. The runner binds the values in order, maps each row to a
 * map with keys empId, signTime and id, and returns the list. Every call opens and closes its own
 * connection. On an SQL or driver-loading error it logs the message and returns the rows read so
 * far, often none, so callers cannot tell a failure from an empty result.
 */
package com.drararix.pti.boway.third.dao;

import com.drararix.pti.boway.configuration.BowayConfig;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TimeRecordsDao {
    private static final Logger log = LoggerFactory.getLogger(TimeRecordsDao.class);

    @Autowired
    private BowayConfig bowayConfig;


    /**
     * Both bounds are inclusive and are compared as text against the collection time in style 120
     * (yyyy-mm-dd hh:mi:ss), so they should be passed in that same form; rows come back sorted by
     * sign_time.
     */
    public List<Map<String, String>> findTimeRecords(String startTime, String endTime) {
        String sqlTimeRecords = getSqlTimeRecords();
        return findTimeRecordsConnection(sqlTimeRecords, startTime, endTime);
    }

    /*测试方法*/
    public List<Map<String, String>> findTimeRecordsTest(String startTime, String endTime) {
        // Same time filter as findTimeRecords but with no ORDER BY, so row order is whatever the
        // database returns.
        String sqlTimeRecords = getSqlTimeRecordsTest();
        return findTimeRecordsConnection(sqlTimeRecords, startTime, endTime);
    }

    /*测试方法*/
    public List<Map<String, String>> findTimeRecordsTestByCode(String empCode, String startTime, String endTime) {
        String sqlTimeRecords = getSqlTimeRecordsTestByCode();
        // empCode is the first argument but is bound third, because its placeholder (emp_id=?)
        // comes after the two time bounds.
        return findTimeRecordsConnection(sqlTimeRecords, startTime, endTime, empCode);
    }

    private List<Map<String, String>> findTimeRecordsConnection(String sqlTimeRecords, String... params) {
        List<Map<String, String>> list = new ArrayList<>();
        try (Connection con = getConnection();
             PreparedStatement statement = con.prepareStatement(sqlTimeRecords)) {
            // bind the query parameters in placeholder order
            for (int i = 0; i < params.length; i++) {
                // JDBC parameter indexes start at 1, so params[0] fills the first placeholder.
                statement.setString(i + 1, params[i]);
            }
            log.error("TimeRecordsDao--getSqlTimeRecordsTest:" + sqlTimeRecords);
            ResultSet re = statement.executeQuery();
            while (re.next()) {
                Map<String, String> map = new HashMap<>();
                // getString gives null for an SQL NULL, so any of the three map values may be
                // null.
                map.put("empId", re.getString("emp_id"));
                map.put("signTime", re.getString("sign_time"));
                map.put("id", re.getString("id"));
                list.add(map);
            }
        } catch (SQLException e) {
            log.error("TimeRecordsDao--timeRecords:" + e.getMessage());
        } catch (ClassNotFoundException e) {
            log.error("TimeRecordsDao--timeRecords:" + e.getMessage());
        }

        return list;
    }

    private static String getSqlTimeRecords() {
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("select id,emp_id , sign_time ");
        sbSql.append("from TimeRecords ");
        sbSql.append(" where convert(char(20) , dCollectTime , 120) >= ? ");
        sbSql.append(" and convert(char(20) , dCollectTime , 120) <= ? ");
        sbSql.append(" order by sign_time ");
        return sbSql.toString();
    }

    private static String getSqlTimeRecordsTestByCode() {
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("select id,emp_id , sign_time ");
        sbSql.append("from TimeRecords ");
        sbSql.append(" where convert(char(20) , dCollectTime , 120) >= ? ");
        sbSql.append(" and convert(char(20) , dCollectTime , 120) <= ? ");
        sbSql.append(" and emp_id=? ");
        return sbSql.toString();
    }

    private static String getSqlTimeRecordsTest() {
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("select id,emp_id , sign_time ");
        sbSql.append("from TimeRecords ");
        sbSql.append(" where convert(char(20) , dCollectTime , 120) >= ? ");
        sbSql.append(" and convert(char(20) , dCollectTime , 120) <= ? ");
        return sbSql.toString();
    }


    /**
     * The driver class is loaded on every call, and each query gets a fresh connection with no
     * pooling.
     */
    private Connection getConnection() throws ClassNotFoundException, SQLException {
        //1 通过类的加载, 来进行jdbc驱动注册
        Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");

        //2.获得连接
        String url = getJdbcSqlserver();
        String user = bowayConfig.getBowayDbUser();
        String password = bowayConfig.getBowayDbPassword();
        return DriverManager.getConnection(url, user, password);
    }

    private String getJdbcSqlserver() {
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("jdbc:sqlserver://");
        sbSql.append(bowayConfig.getBowayIp());
        sbSql.append(":");
        sbSql.append(bowayConfig.getBowayPort());
        sbSql.append(";database=");
        sbSql.append(bowayConfig.getBowayDb());
        return sbSql.toString();
    }

}

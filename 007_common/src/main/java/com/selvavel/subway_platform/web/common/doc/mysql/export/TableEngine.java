/*
 * Reads column metadata for every table in the database described by Spring's
 * DataSourceProperties. init fills the tableInfos field by calling getTableInfos, which gets the
 * table names from getAllTableName and then runs SHOW FULL COLUMNS for each table, turning each
 * result row into a TableInfo. Both query methods open their own connection through getConnection,
 * which loads the configured driver class and connects with the configured URL and credentials.
 */
package com.selvavel.subway_platform.web.common.doc.mysql.export;

import com.selvavel.subway_platform.utils.common.LoggerUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;

public class TableEngine {

    /**
     * Set only by init; it stays null when init is not called or getTableInfos throws.
     */
    private List<TableInfo> tableInfos;

    private final DataSourceProperties dataSourceProperties;

    public TableEngine(DataSourceProperties dataSourceProperties) {
        this.dataSourceProperties = dataSourceProperties;
    }

    public void init() {
        try {
            this.tableInfos = getTableInfos();
        } catch (Exception e) {
            // Failures are logged rather than rethrown, so the caller continues with no table
            // data.
            LoggerUtil.error(String.format("初始化数据库表结构信息发生错误【%s】", LoggerUtil.getExceptionMessage(e)));
        }
    }

    /**
     * 表结构信息
     *
     * @return 表结构信息
     */
    public List<TableInfo> getTableInfos() throws SQLException {
        List<TableInfo> tableInfos = new ArrayList<>();
        // This connection runs the per-table queries; getAllTableName opens and closes a second
        // one of its own.
        Connection connection = getConnection();
        ResultSet rs = null;
        Statement stmt = connection.createStatement();
        List<String> tableNames = getAllTableName();
        Iterator iterator = tableNames.iterator();
        while (iterator.hasNext()) {
            String tableName = (String) iterator.next();
            // 表名加反引号，防止保留字或特殊字符导致语句出错
            rs = stmt.executeQuery("SHOW FULL columns FROM `" + tableName.replace("`", "``") + "`");
            if (rs != null) {
                while (rs.next()) {
                    TableInfo tableInfo = new TableInfo();
                    tableInfo.setTableName(tableName);
                    // Columns are read by position in the SHOW FULL COLUMNS output: 1 Field, 2
                    // Type, 3 Collation, 4 Null, 5 Key, 6 Default, 9 Comment; 7 Extra and 8
                    // Privileges are skipped.
                    tableInfo.setName(rs.getString(1));
                    tableInfo.setType(rs.getString(2));
                    tableInfo.setCollation(rs.getString(3));
                    // Null holds YES or NO, and only a Key of PRI marks a primary column; UNI or
                    // MUL leave primary false.
                    tableInfo.setNullAble("YES".equals(rs.getString(4)));
                    tableInfo.setPrimary("PRI".equals(rs.getString(5)));
                    tableInfo.setDefaultValue(rs.getString(6));
                    tableInfo.setComment(rs.getString(9));
                    // A TableInfo is added for every column of every table.
                    tableInfos.add(tableInfo);
                }
            }
        }
        // Only the last ResultSet is closed here; each earlier one is closed by JDBC when the same
        // statement runs its next query.
        connection.close();
        stmt.close();
        if (rs != null) {
            rs.close();
        }
        return tableInfos;
    }

    /**
     * 获取所有表名
     *
     * @return 所有表名
     * @throws SQLException 异常
     */
    public List<String> getAllTableName() throws SQLException {
        List<String> tableNames = new ArrayList<String>();
        Connection connection = getConnection();
        Statement stmt = connection.createStatement();
        // SHOW TABLES lists the tables and views of the connection's current database, with the
        // name in column 1.
        ResultSet rs = stmt.executeQuery("SHOW TABLES");
        while (rs.next()) {
            String tableName = rs.getString(1);
            tableNames.add(tableName);
        }
        connection.close();
        stmt.close();
        rs.close();
        return tableNames;
    }

    /**
     * 获取数据库连接
     *
     * @return Connection
     */
    public Connection getConnection() {
        try {
            // Loads the driver class by name before connecting; a missing class or a failed
            // connection is rethrown unchecked, so callers get a RuntimeException instead of a
            // SQLException.
            Class.forName(dataSourceProperties.getDriverClassName());
            return DriverManager.getConnection(dataSourceProperties.getUrl(),
                    dataSourceProperties.getUsername(), dataSourceProperties.getPassword());
        } catch (ClassNotFoundException | SQLException e) {
            throw new RuntimeException(e);
        }
    }

}

/*
 * Describes one column of a table: its table, name, type, collation, nullability, primary-key
 * flag, default value and comment.
 */
package com.selvavel.subway_platform.web.common.doc.mysql.export;

import lombok.Data;

/**
 * 表的一列
 */
@Data
public class TableInfo {
    private String tableName;
    /**
     * 列名
     */
    private String name;
    private String type;
    private String collation;
    private boolean nullAble;
    private boolean primary;
    private String defaultValue;
    private String comment;
}

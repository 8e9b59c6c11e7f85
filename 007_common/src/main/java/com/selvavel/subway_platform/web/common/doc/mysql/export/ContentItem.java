/*
 * Groups the column rows of one table under a title for the database document.
 */
package com.selvavel.subway_platform.web.common.doc.mysql.export;

import java.util.List;

import lombok.Data;

@Data
public class ContentItem {
    private String title;
    /**
     * 表名
     */
    private String name;
    private List<TableInfo> tableInfos;
}

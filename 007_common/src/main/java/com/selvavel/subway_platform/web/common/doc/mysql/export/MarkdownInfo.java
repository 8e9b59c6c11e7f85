/*
 * Top-level data for a database document: project and database names, footer company, a revision
 * entry, introduction sections and per-table content.
 */
package com.selvavel.subway_platform.web.common.doc.mysql.export;

import java.util.List;

import lombok.Data;

/**
 * 数据库文档信息
 */
@Data
public class MarkdownInfo {
    private String project;
    private String name;
    private String databaseName;
    private String footCompany;
    private EditHistory editHistory;
    private List<IntroductionItem> introduction;
    private List<ContentItem> content;
}

/*
 * Catalog node with id, name, parent id and level, holding child catalogs and pages so a tree can
 * be built.
 */
package com.selvavel.subway_platform.web.common.doc.showdoc.entity;

import java.util.List;

/**
 * showdoc目录，parentCatId为"0"表示顶级目录
 */
@lombok.Data
public class Catalogs {
    private String catId;
    private String catName;
    private String parentCatId;
    private String level;
    private List<Catalogs> catalogs;
    private List<Pages> pages;
}

/*
 * Top of a menu tree: the list of root catalogs.
 */
package com.selvavel.subway_platform.web.common.doc.showdoc.entity;

import java.util.List;

@lombok.Data
public class Menu {
    private List<Catalogs> catalogs;
}

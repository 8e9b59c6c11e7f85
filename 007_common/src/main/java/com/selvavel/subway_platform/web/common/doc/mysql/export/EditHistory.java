/*
 * One revision entry: date, version, description and author.
 */
package com.selvavel.subway_platform.web.common.doc.mysql.export;

import lombok.Data;

/**
 * 修订记录
 */
@Data
public class EditHistory {
    private String editDate;
    private String version;
    private String desc;
    private String author;
}

/*
 * Titled list of introduction lines for the database document.
 */
package com.selvavel.subway_platform.web.common.doc.mysql.export;

import java.util.List;

import lombok.Data;

@Data
public class IntroductionItem {
    private String title;
    private List<String> item;
}

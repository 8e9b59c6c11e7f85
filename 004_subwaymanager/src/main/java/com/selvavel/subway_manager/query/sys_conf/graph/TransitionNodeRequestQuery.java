/*
 * One graph node position, with its X and Y coordinates held as strings.
 */
package com.selvavel.subway_manager.query.sys_conf.graph;

import lombok.Data;

@Data
public class TransitionNodeRequestQuery {

    private String siteX;

    private String siteY;
}

/*
 * Holds the per-thread paging parameters read from the request: page defaults to 1 with a minimum
 * of 1, and pageSize defaults to 15 within 1 to 100.
 */
package com.selvavel.subway_platform.web.common.componet.handler;

import com.selvavel.subway_platform.web.common.componet.annotation.ParamField;

public abstract class PageServiceHandler extends ServiceHandler {
    @ParamField(desc = "页码", min = 1)
    protected ThreadLocal<Integer> page = ThreadLocal.withInitial(() -> 1);

    @ParamField(min = 1, max = 100, desc = "每页条数，最大页数100条，最小条数1条")
    protected ThreadLocal<Integer> pageSize = ThreadLocal.withInitial(() -> 15);
}

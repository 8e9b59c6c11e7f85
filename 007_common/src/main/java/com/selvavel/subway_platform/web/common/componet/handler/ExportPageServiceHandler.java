/*
 * Adds an export mode to paged handlers through a per-thread export flag, filled from the request
 * like page and pageSize. In export mode getPage asks for all rows in one page. export then copies
 * each record into a new instance of the given class, writes them to a spreadsheet at the file
 * path resolved from the uri, and returns a success response carrying that uri. When the flag is
 * false export returns an empty Optional, and the caller keeps its normal paged response.
 */
package com.selvavel.subway_platform.web.common.componet.handler;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_platform.web.common.componet.annotation.ParamField;
import com.selvavel.subway_platform.web.common.componet.body.Response;
import com.selvavel.subway_platform.web.common.componet.body.ResponseBody;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.excel.Excel;
import com.selvavel.subway_platform.web.common.excel.ExcelUriUtil;
import com.selvavel.subway_platform.web.common.util.FilePathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.BeanUtils;

public abstract class ExportPageServiceHandler extends PageServiceHandler {
    @ParamField(desc = "是否为导出，默认false")
    private ThreadLocal<Boolean> export = ThreadLocal.withInitial(() -> false);

    protected IPage getPage(){
        // In export mode the page is 1 and the size Long.MAX_VALUE, so one page holds every
        // matching row; otherwise the per-thread page and pageSize apply, and true requests a
        // total count.
        return new Page(export.get()?1:page.get(), export.get()?Long.MAX_VALUE:pageSize.get(), true);
    }

    protected Optional<Response> export(IPage page,String uri, Class clazz){
        try {
            if(!export.get()){
                return Optional.empty();
            }
            List list = page.getRecords();
            List results = new ArrayList<>();
            for(Object o:list){
                // clazz needs an accessible no-arg constructor; only properties whose names match
                // are copied from the record.
                Object result = clazz.newInstance();
                BeanUtils.copyProperties(o,result);
                results.add(result);
            }
            String fullPath = FilePathUtil.getFile(uri).getAbsolutePath();
            Excel.getInstance().export(fullPath,results,clazz);
            return Optional.of(new ResponseBody().putData("file_uri",uri).setStatus(ResponseStatus.STATUS_SUCCESS).build());
        }catch (Exception e){
            // Any reflection or file error is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    protected String url(String fileName,String... uri){
        return ExcelUriUtil.url(fileName,uri);
    }
}

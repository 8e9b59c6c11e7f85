/*
 * Turns API descriptions into Markdown pages and publishes them to a ShowDoc server through form
 * POSTs built from the URL pattern, the injected host and port, and one fixed item id. A caller
 * first gets a cookie string from loginToShowDoc, passes it to every other request method, and
 * ends with loginOut. The catalog methods find directories by name or id, or create them when
 * missing. getCurrentPageIdAndTitle lists the pages already under a catalog path, so saveToShowDoc
 * can overwrite a page whose title matches or else create a new one. generatorMarkDown builds the
 * page bodies by filling a fixed template for each ApiItem, and any nested parameter becomes a
 * linked sub-table.
 */
package com.selvavel.subway_platform.web.common.doc.showdoc.client;

import com.alibaba.fastjson.JSON;
import com.selvavel.subway_platform.utils.common.FastJsonSerializerUtil;
import com.selvavel.subway_platform.utils.common.JsonFormatTool;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.utils.common.TimeUtils;
import com.selvavel.subway_platform.web.common.doc.bean.ApiData;
import com.selvavel.subway_platform.web.common.doc.bean.ApiItem;
import com.selvavel.subway_platform.web.common.doc.bean.RequestParam;
import com.selvavel.subway_platform.web.common.doc.bean.ResponseData;
import com.selvavel.subway_platform.web.common.doc.core.HttpClient;
import com.selvavel.subway_platform.web.common.doc.showdoc.entity.Catalogs;
import com.selvavel.subway_platform.web.common.doc.showdoc.entity.MarkDownInfo;
import com.selvavel.subway_platform.web.common.doc.showdoc.entity.Menu;
import com.selvavel.subway_platform.web.common.doc.showdoc.entity.Pages;
import com.selvavel.subway_platform.web.common.doc.showdoc.entity.ShowDocPage;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;

/**
 auto generator api markDown
 */
public class ShowDocApiUtil {

    // The ShowDoc address is the showdoc.* settings, with these defaults.
    @Value("${showdoc.host:10.10.55.101}") private String IP;
    /**
     * Injected port; String.format renders it as a plain decimal inside the URL pattern.
     */
    @Value("${showdoc.port:8080}") private int PORT;
    private static final String USERNAME="admin";
    private static final String PASSWORD="YOUR_PASSWORD";
    /**
     * Sent as item_id with every page and catalog request, so all reads and writes target this one
     * item.
     */
    private static final String ITEMID="1";

    /**
     * markDown文档模板
     * 锚点: 链接为 "#" + uuid + 描述, 目标为 <a id=uuid描述>描述</a>
     */
    private static final String MARKDOWNTEMPLATE="### <center><font color=Blue>欢迎查阅示例团队内部接口文档</font></center>\n" +
            "\n" +
            "------------\n" +
            "**文档属性：**\n" +
            " - 作者:【%s】\n -" +
            " 时间:【%s】\n\n\n" +
            "------------\n" +
            "**简要描述 ：**\n\n - %s\n" +
            "\n------------\n" +
            "**补充说明：**\n\n - %s\n" +
            "\n------------\n" +
            "**请求URL：**\n - ` %s `\n" +
            "\n------------\n" +
            "**请求方式：**\n - POST\n" +
            "\n------------\n" +
            "**请求参数：**\n\n" +
            " |参数名|必填|类型|说明|\n" +
            " |:----    |:---|:----- |-----   |\n" +
            "  %s \n\n" +
            "------------\n" +
            "**请求参数示例**\n\n" +
            "```\n%s\n```\n" +
            "\n------------\n" +
            "**返回参数说明**\n\n" +
            " |参数名|类型|说明|\n" +
            " |:-----  |:-----|-----                           |\n" +
            "  %s \n\n" +
            "------------\n" +
            "**返回参数示例**\n\n" +
            "```\n%s\n```\n" +
            "\n------------\n" +
            "**备注**\n\n- <font color=Red>本文档由代码生成,请勿直接修改文档，防止代码文档版本覆盖修改内容</font> \n" +
            "\n------------\n\n";

    /**
     * Formats one table cell as a leading pipe; a row is its cells plus "|\n", so cells "a" and
     * "b" give "|a|b|\n".
     */
    private static final String TEMPLATE="|%s";
    /**
     * Every request in this class goes through postByForm on this client.
     */
    private final HttpClient httpClient;

    public static String getItemId() {
        return ITEMID;
    }

    public ShowDocApiUtil(HttpClient httpClient) {
        this.httpClient = httpClient;
    }
    private static final String URL = "http://%s:%s/showdoc-master/server/index.php?s=%s";

    /**
     * Title prefixes, joined to the title by one space, marking whether an API is finished;
     * saveToShowDoc matches existing titles that carry either prefix or none.
     */
    public static final String FINISHED_FLAG="\uD83D\uDE0E";
    public static final String UNFINISHED_FLAG="\uD83D\uDC37";
    /**
     *  请求登录showdoc服务
     * @return
     */
    public String loginToShowDoc() throws IOException {
        // Stays empty on any failure, so callers receive "" rather than null and must check for it
        // themselves.
        String cookie="";
        Map<String,Object> header=new HashMap<>();
        header.put("Content-Type","application/json; charset=utf-8");
        Map<String,Object> params=new HashMap<>();
        params.put("username",USERNAME);
        params.put("password",PASSWORD);
        Response response = httpClient.postByForm(String.format(URL, IP, PORT, "/api/user/login"), header, params);
        if (response.code()==200){
            // The session needs two Set-Cookie values: the first is kept whole and the second is
            // cut at its first ';'. For example, "A=1" and "B=2; path=/" give "A=1;B=2". If the
            // second value has no ';', substring throws.
            List<String> cookies = response.headers().values("Set-Cookie");
            // The combined test amounts to "at least two cookies".
            if (cookies.size()>0 && cookies.size()>1){
                String phpSession = cookies.get(0);
                String cookieSession = cookies.get(1).substring(0, cookies.get(1).indexOf(";"));
                cookie=phpSession+";"+cookieSession;
            }else{
                LoggerUtil.error("登录showdoc服务失败,获取cookie失败,请检查账户密码是否正确");
            }
        }else{
            LoggerUtil.error("登录showdoc服务失败:"+response.code()+"-"+response.message());
        }
        return cookie;
    }

    /**
     * 退出ShowDoc登录
     * @param cookie
     * @throws IOException
     */
    public void loginOut(String cookie) throws IOException {
        Map<String,Object> header=new HashMap<>();
        header.put("Content-Type","application/x-www-form-urlencoded");
        header.put("Cookie",cookie);
        Map<String,Object> params=new HashMap<>();
        // Logout posts an empty form that carries only the cookie; its outcome is logged, never
        // thrown.
        Response response = httpClient.postByForm(String.format(URL, IP, PORT, "/api/user/logout"), header, params);
        if (response.code()!=200){
            LoggerUtil.error("退出ShowDoc登录失败:"+response.code()+"-"+response.message());
        }else{
            LoggerUtil.info("退出showDoc登录成功...");
        }
    }


    /**
     * 获取目录下已有的文档
     * @param cookie
     * @param catId 目录ID
     * @param parentId 父目录ID
     * @param level
     * @return
     * @throws IOException
     */
    public List<Pages> getCurrentPageIdAndTitle(String cookie, String catId, String parentId, String level) throws IOException {
        // Returned empty whenever the search fails or either catalog id is not found.
        List<Pages> pages=new ArrayList<>();
        //获取所有的文档
        ShowDocPage showDocPage =searchByTitle(cookie,null);
        // An error code of 0 marks a successful reply; any other code leaves the list empty.
        if (showDocPage!=null && showDocPage.getErrorCode()==0 && showDocPage.getData()!=null && showDocPage.getData().getMenu()!=null){
            Menu menu = showDocPage.getData().getMenu();
            List<Catalogs> catalogs = menu.getCatalogs();
            if (!ListUtil.isListNullAndEmpty(catalogs)){
                // The walk goes from the top-level catalog parentId, to its child catId, to that
                // child's sub-catalogs. Only pages held by those sub-catalogs are gathered, not
                // pages placed directly in catId.
                Optional<Catalogs> first = catalogs.stream().filter(p -> p.getCatId().equals(parentId)).findFirst();
                if (first.isPresent()){
                    List<Catalogs> catalogs1 = first.get().getCatalogs();
                    Optional<Catalogs> first1 = catalogs1.stream().filter(p -> p.getCatId().equals(catId)).findFirst();
                    if (first1.isPresent()){
                        List<Catalogs> catalogs2 = first1.get().getCatalogs();
                        // map(pages::addAll) is used only for its side effect of appending each
                        // sub-catalog's pages in order; the collected list is thrown away.
                        catalogs2.stream().map(Catalogs::getPages).map(pages::addAll).collect(Collectors.toList());
                    }
                }
            }
        }
        return pages;
    }

    /**
     * 生成showDoc文档到页面
     * @param catId  文档所在的目录 catId
     * @param pages    目录下的文档
     * @param markDownInfo 要生成的文档
     * @param cookie
     * @throws Exception
     */
    public void saveToShowDoc(String catId, List<Pages> pages, List<MarkDownInfo> markDownInfo, String cookie) throws Exception {
        // Pages created in this call are appended to pages only after the loop, so later items in
        // the same call are never matched against them.
        List<Pages> pagesList=new ArrayList<>();
        for (MarkDownInfo temp : markDownInfo) {
            // A page_id of "0" asks the server to create a page; a real id overwrites that page.
            String pageId="0";
            // A finished item titled " Get user " becomes FINISHED_FLAG + " Get user".
            String title= String.format("%s %s",temp.isFinished()?FINISHED_FLAG:UNFINISHED_FLAG,temp.getTitle().trim());
            if (!ListUtil.isListNullAndEmpty(pages)){
                // A page matches when its title equals the trimmed title alone or with either flag
                // prefix, so flipping the finished state updates the same page instead of adding a
                // second one.
                List<Pages> collect = pages.stream().filter(p -> p.getPageTitle()!=null && (p.getPageTitle().equals(temp.getTitle().trim()) || p.getPageTitle().equals(String.format("%s %s", FINISHED_FLAG, temp.getTitle().trim())) || p.getPageTitle().equals(String.format("%s %s", UNFINISHED_FLAG, temp.getTitle().trim())))).collect(Collectors.toList());
                // Several matches abort the whole call with an Exception that lists them; pages
                // saved for earlier items stay saved.
                if (collect.size()>1){
                    List<String> collect1 = collect.stream().map(Pages::getPageTitle).collect(Collectors.toList());
                    String string = ListUtil.listAppendToString(collect1);
                    throw new Exception("接口名称有重复,请维护:"+temp.getClassify()+">>"+temp.getTitle()+"\n "+string);
                }
                // Exactly one match: its id is reused so the save overwrites that page.
                if (!ListUtil.isListNullAndEmpty(collect)){
                    pageId=collect.get(0).getPageId();
                }else{
                    // With a null or empty pages list this branch is never reached, so every item
                    // is created silently with page_id "0".
                    LoggerUtil.info("文档("+title+"不存在,需要新增.");
                }
            }
            Map<String,Object> header=new HashMap<>();
            header.put("Content-Type","application/x-www-form-urlencoded");
            header.put("Cookie",cookie);
            Map<String,Object> params=new HashMap<>();
            // The content is URL-encoded with the one-argument encode, which uses the platform
            // default charset, and is flagged with is_urlencode=1.
            params.put("page_content", URLEncoder.encode(temp.getData()));
            params.put("item_id",ITEMID);
            params.put("page_id",pageId);
            params.put("s_number","99");
            params.put("page_title",title);
            params.put("is_urlencode","1");
            params.put("cat_id",catId);
            Response response = httpClient.postByForm(String.format(URL, IP, PORT, "/api/page/save"), header, params);
            if (response.code()!=200){
                LoggerUtil.error("添加ShowDoc文档("+title+")失败:"+response.code()+"-"+response.message());
            }else{
                // The body can be read only once, so it is stored in a local before it is parsed.
                String string = response.body().string();
                if (!MyStringUtils.isNullAndEmpty(string)){
                    Map<String,Object> data= JSON.parseObject(string);
                    // String.valueOf turns a missing error_code into "null", which fails the "0"
                    // check and is treated as a failure.
                    String errorCode = String.valueOf(data.get("error_code"));
                    if (!"0".equals(errorCode)){
                        LoggerUtil.error("添加ShowDoc文档("+title+")失败:"+string);
                        // A rejected save is logged and skipped; the method does not throw for it.
                        continue;
                    }
                    Object o = data.get("data");
                    String s = JSON.toJSONString(o);
                    Pages parseObject = JSON.parseObject(s, Pages.class);
                    LoggerUtil.info("添加ShowDoc文档("+title+")成功:"+string);
                    // Only new pages are recorded, because overwritten pages are already in the
                    // caller's list.
                    if ("0".equals(pageId) && parseObject!=null){
                        pagesList.add(parseObject);
                    }
                }else{
                    LoggerUtil.error("添加ShowDoc文档("+title+")失败:"+response);
                }
            }
        }
        // pages must be non-null and mutable, since addAll runs even when nothing was created.
        pages.addAll(pagesList);
    }

    /**
     * 删除文档
     * @param pageId 文档ID
     * @param title 文档标题
     * @param cookie
     * @throws IOException
     */
    public void delPage(String pageId,String title,String cookie) throws IOException {
        Map<String,Object> header=new HashMap<>();
        header.put("Content-Type","application/x-www-form-urlencoded");
        header.put("Cookie",cookie);
        Map<String,Object> params=new HashMap<>();
        params.put("item_id",ITEMID);
        // The page is chosen by id alone; title only labels the log lines.
        params.put("page_id",pageId);
        Response response = httpClient.postByForm(String.format(URL, IP, PORT, "/api/page/delete"), header, params);
        if (response.code()!=200){
            LoggerUtil.error("删除ShowDoc文档("+title+")失败:"+response.code()+"-"+response.message());
        }else{
            // An empty body is ignored with no log line.
            String string = response.body().string();
            if (!MyStringUtils.isNullAndEmpty(string)){
                Map<String,Object> data= JSON.parseObject(string);
                // Every non-empty reply is expected to carry error_code; calling toString on a
                // missing one throws NullPointerException.
                String errorCode =data.get("error_code").toString();
                if (!"0".equals(errorCode)){
                    String errorMessage = data.get("error_message").toString();
                    LoggerUtil.error("删除ShowDoc文档("+title+")失败:"+"errorCode:"+errorCode+",errorMessage:"+errorMessage);
                }else{
                    LoggerUtil.info("删除ShowDoc文档("+title+")成功:"+string);
                }
            }
        }
    }

    /**
     * 通过mdTitle过滤接口
     * @param cookie
     * @param pageTitle 接口标题
     * @return
     * @throws IOException
     */
    private ShowDocPage searchByTitle(String cookie, String pageTitle) throws IOException {
        Map<String,Object> header=new HashMap<>();
        header.put("Content-Type","application/x-www-form-urlencoded");
        header.put("Cookie",cookie);
        Map<String,Object> params=new HashMap<>();
        params.put("item_id",ITEMID);
        // Without a keyword the server returns the full item info; the only caller passes null.
        if (!MyStringUtils.isNullAndEmpty(pageTitle)) {
            params.put("keyword",pageTitle);
        }
        Response response = httpClient.postByForm(String.format(URL, IP, PORT, "/api/item/info"), header, params);
        if (response.code()!=200){
            LoggerUtil.error("查找ShowDoc文档失败:"+response.code()+"-"+response.message());
        }else{
            String string = response.body().string();
            if (!MyStringUtils.isNullAndEmpty(string)){
                // Parsing errors from JSON.parseObject propagate to the caller; a null result
                // means an HTTP failure or an empty body.
                ShowDocPage showDocPage = JSON.parseObject(string, ShowDocPage.class);
                return showDocPage;
            }
        }
        return null;
    }


    /**
     * 获取ShowDoc目录
     * @param level 目录级别
     * @param catId 目录ID
     * @param cookie
     * @throws IOException
     */
    public List<Catalogs> getCatalog(String cookie,int level,String catId) throws IOException {
        Map<String,Object> header=new HashMap<>();
        header.put("Content-Type","application/x-www-form-urlencoded");
        header.put("Cookie",cookie);
        Map<String,Object> params=new HashMap<>();
        params.put("item_id",ITEMID);
        String api="/api/catalog/catListGroup";
        // Level 1, 2 and 3 pick their own endpoint; any other level falls back to the grouped
        // listing set above. catId is sent only for level 3.
        switch (level){
            case 1:
                api="/api/catalog/catList";
                break;
            case 2:
                api="/api/catalog/secondCatList";
                break;
            case 3:
                api="/api/catalog/childCatList";
                params.put("cat_id",catId);
                break;
        }
        Response response = httpClient.postByForm(String.format(URL, IP, PORT, api), header, params);
        if (response.code()!=200){
            LoggerUtil.error("查找ShowDoc目录失败:"+response.code()+"-"+response.message());
        }else{
            String string = response.body().string();
            if (!MyStringUtils.isNullAndEmpty(string)){
                // Only the reply's "data" field is used: it is re-serialized and parsed as a
                // Catalogs array. The result is null on HTTP failure or an empty body.
                Map<String,Object> data= JSON.parseObject(string);
                Object o = data.get("data");
                String s = JSON.toJSONString(o);
                List<Catalogs> catalogs = JSON.parseArray(s, Catalogs.class);
                return catalogs;
            }
        }
        return null;
    }


    /**
     * 支持按树结构详细录入目录
     * @param cookie
     * @param catName
     * @param catId
     * @return
     * @throws IOException
     */
    public Catalogs getCatalog(String cookie,String catName,String catId) throws IOException {
        Catalogs catalogs=null;
        // The level-1 list is fetched once and filtered locally. repairUnCorrectTreeCatalogs reads
        // this same list as holding non-root catalogs too, so a name lookup can match a
        // sub-catalog.
        List<Catalogs> catalog = this.getCatalog(cookie, 1, "");
        if (!ListUtil.isListNullAndEmpty(catalog)){
            // null marks "no criteria given": with both name and id empty, nothing is filtered and
            // null is returned.
            Optional<Catalogs> first=null;
            // Precedence: with both name and id given, both must match; otherwise name alone, then
            // id alone. If names repeat, the first catalog in list order wins.
            if (!MyStringUtils.isNullAndEmpty(catId) && !MyStringUtils.isNullAndEmpty(catName)){
                first = catalog.stream().filter(p -> p.getCatName().equals(catName) && p.getCatId().equals(catId)).findFirst();
            }else if (!MyStringUtils.isNullAndEmpty(catName)){
                first = catalog.stream().filter(p -> p.getCatName().equals(catName)).findFirst();
            }else if (!MyStringUtils.isNullAndEmpty(catId)){
                first = catalog.stream().filter(p -> p.getCatId().equals(catId)).findFirst();
            }
            if (first!=null && first.isPresent()){
                catalogs=first.get();
            }
        }
        return catalogs;
    }

    public Catalogs saveCatalogAfterParentCatId(String cookie, String catName, String parentCatId) throws IOException {
        Catalogs catalogs=null;
        // With a parent id, the parent must already exist or null is returned and nothing is
        // created. The child is then looked up by name only, so an existing catalog with that name
        // under another parent is returned unchanged.
        if (!MyStringUtils.isNullAndEmpty(parentCatId)) {
            Catalogs catalog = this.getCatalog(cookie, "", parentCatId);
            if (catalog!=null){
                 catalogs = this.getCatalog(cookie, catName, "");
                 if (catalogs==null){
                   catalogs=  this.addCatalogs(cookie, catName, catalog.getCatId());
                 }
            }
        } else {
            // Without a parent id this is find-or-create of a top-level catalog by name.
            catalogs = this.getCatalog(cookie, catName, "");
            if (catalogs==null){
                catalogs=this.addCatalogs(cookie,catName,"");
            }
        }
        return  catalogs;
    }

    /**
     * 支持按树结构详细录入目录,并返回赋值的目录
     * @param cookie
     * @param catName  要保存的目录
     * @param parentName 父级目录名称
     * @return Catalogs 保存后的目录
     * 注:最多支持1级树结构
     */
    public Catalogs saveCatalogAfterParentCatName(String cookie,String catName,String parentName) throws IOException {
        Catalogs catalogs=null;
        // An empty parentName means find-or-create at the top level; otherwise the parent is found
        // or created by name first.
        if (MyStringUtils.isNullAndEmpty(parentName)) {
            catalogs = this.getCatalog(cookie, catName, "");
            if (catalogs==null){
                catalogs=this.addCatalogs(cookie,catName,"");
            }
        }else{
            Catalogs catalog = this.getCatalog(cookie, parentName, "");
            if (catalog==null){
                // A null parent id leaves out parent_cat_id just like "", so a missing parent is
                // created at the top level. If that creation fails, the method returns null.
                catalog=this.addCatalogs(cookie, parentName, null);
                if (catalog!=null){
                    // The child is looked up by name alone and is created under the parent only
                    // when no catalog anywhere has that name.
                    catalogs = this.getCatalog(cookie, catName, "");
                    if (catalogs==null){
                      catalogs=  this.addCatalogs(cookie, catName, catalog.getCatId());
                    }
                }
            }else{
                catalogs = this.getCatalog(cookie, catName, "");
                if (catalogs==null){
                    catalogs=this.addCatalogs(cookie, catName, catalog.getCatId());
                }
            }
        }
        return  catalogs;
    }

    /**
     * 删除目录
     * @param cookie
     * @param catId 目录ID
     * @return  请求失败时返回HTTP状态码,否则返回"-1"
     * @throws IOException
     */
    public String removeCatalogs(String cookie,String catId) throws IOException {
        // The return value is the HTTP status on a non-200 reply and "-1" in every other case,
        // including an error_code failure and an empty body, so callers cannot tell a deletion
        // apart from a server-side rejection.
        Map<String,Object> header=new HashMap<>();
        header.put("Content-Type","application/x-www-form-urlencoded");
        header.put("Cookie",cookie);
        Map<String,Object> params=new HashMap<>();
        params.put("item_id",ITEMID);
        params.put("cat_id",catId);
        String api="/api/catalog/delete";
        Response response = httpClient.postByForm(String.format(URL, IP, PORT, api), header, params);
        if (response.code()!=200){
            LoggerUtil.error("删除ShowDoc目录失败:"+response.code()+"-"+response.message());
            return response.code()+"";
        }else{
            String string = response.body().string();
            if (!MyStringUtils.isNullAndEmpty(string)){
                Map<String,Object> data= JSON.parseObject(string);
                // A missing error_code throws NullPointerException from toString.
                String errorCode =data.get("error_code").toString();
                if ("0".equals(errorCode)){
                    LoggerUtil.info("删除目录成功,目录Id:"+catId);
                }else{
                    LoggerUtil.error("删除目录失败,目录Id:"+catId+",data:"+string);
                }
            }
        }
        return "-1";
    }

    /**
     * 新增showdoc目录
     * @param cookie
     * @param catName
     * @param parentCatId
     * @return
     * @throws IOException
     */
    private Catalogs addCatalogs(String cookie,String catName,String parentCatId) throws IOException {
        Catalogs catalogs=null;
        Map<String,Object> header=new HashMap<>();
        header.put("Content-Type","application/x-www-form-urlencoded");
        header.put("Cookie",cookie);
        Map<String,Object> params=new HashMap<>();
        params.put("item_id",ITEMID);
        // Leaving out parent_cat_id for a null or empty parent creates a top-level catalog.
        if (!MyStringUtils.isNullAndEmpty(parentCatId)){
            params.put("parent_cat_id",parentCatId);
        }
        params.put("cat_name",catName);
        String api="/api/catalog/save";
        Response response = httpClient.postByForm(String.format(URL, IP, PORT, api), header, params);
        if (response.code()!=200){
            LoggerUtil.error("创建ShowDoc目录失败:"+response.code()+"-"+response.message());
        }else{
            String string = response.body().string();
            if (!MyStringUtils.isNullAndEmpty(string)){
                Map<String,Object> data= JSON.parseObject(string);
                Object o = data.get("data");
                String s = JSON.toJSONString(o);
                // The created catalog is read from the reply's "data" field; callers use its catId
                // as the parent for children. null is returned on HTTP failure or an empty body.
                catalogs = JSON.parseObject(s, Catalogs.class);
            }
        }
        return catalogs;
    }

    /**
     * 修复上传过程中目录树结构出现的错误
     * @param cookie
     * @throws IOException
     */
    public void repairUnCorrectTreeCatalogs(String cookie) throws IOException {
        //获取所有的目录树
        List<Catalogs> catalog = this.getCatalog(cookie, 1, "");
        // A failed listing ends the repair without deleting anything.
        if (catalog == null) {
            return;
        }
        //获取所有的目录ID
        List<String> collect1 = catalog.stream().map(Catalogs::getCatId).collect(Collectors.toList());
        List<String> needDeleteCatId=new ArrayList<>();
        // 如果目录ID不是1级目录,且目录的父目录ID在所有目录中不存在说明异常需要删除
        for (Catalogs catalogs : catalog) {
            // A parentCatId of "0" marks a top-level catalog. Any other parent id must be among
            // the listed ids, or the catalog counts as orphaned, and a null parent also counts as
            // orphaned. With ids {1,2,5}, catalog 5 with parent 3 is deleted. A child of 5
            // survives this run, because 5 is still in the id list.
            if (!"0".equals(catalogs.getParentCatId()) && collect1.stream().noneMatch(p -> p.equals(catalogs.getParentCatId()))){
                needDeleteCatId.add(catalogs.getCatId());
            }
        }

        if (!ListUtil.isListNullAndEmpty(needDeleteCatId)){
            LoggerUtil.info("目录树需要删除的Id："+ListUtil.listAppendToString(needDeleteCatId));
        }
       if (!ListUtil.isListNullAndEmpty(needDeleteCatId)){
           // Each deletion runs on its own; an IOException is printed and the remaining ids are
           // still tried.
           needDeleteCatId.forEach(p-> {
               try {
                   this.removeCatalogs(cookie,p);
               } catch (IOException e) {
                   e.printStackTrace();
               }
           });
       }
    }

    /**
     * 生成markDown文档信息
     * @param apiDataList 接口集合
     * @return
     */
    public List<MarkDownInfo> generatorMarkDown(List<ApiData> apiDataList){
        // Produces one MarkDownInfo per ApiItem, in the order of apiDataList and then of its
        // items; neither list may be null.
        List<MarkDownInfo> datas=new ArrayList<>();
        apiDataList.forEach(p->{
            List<ApiItem> apiItems = p.getApiItems();
            apiItems.forEach(temp->{
                StringBuilder requestParameters = new StringBuilder();
                StringBuilder responseParameters = new StringBuilder();
                List<RequestParam> requestParams = temp.getRequestParams();
                // With no request params, a single placeholder row fills the four columns (name,
                // required, type, description). The response table below gets three placeholder
                // cells.
                if (requestParams.size()==0){
                    requestParameters.append(String.format(TEMPLATE,"暂无"));
                    requestParameters.append(String.format(TEMPLATE,"暂无"));
                    requestParameters.append(String.format(TEMPLATE,"暂无"));
                    requestParameters.append(String.format(TEMPLATE,"暂无"));
                    requestParameters.append("|\n");
                }else{
                    this.generatorRequestData(requestParameters,requestParams,true);
                }
                List<ResponseData> responseDatas = temp.getResponseDatas();
                if (responseDatas.size()==0){
                    responseParameters.append(String.format(TEMPLATE,"暂无"));
                    responseParameters.append(String.format(TEMPLATE,"暂无"));
                    responseParameters.append(String.format(TEMPLATE,"暂无"));
                    responseParameters.append("|\n");
                }else{
                    this.generatorResponseData(responseParameters,responseDatas);
                }
                // The request example is serialized and then pretty-printed; an empty
                // serialization is replaced with the placeholder text.
                String requestJson = FastJsonSerializerUtil.toJsonString(temp.getRequestMap());
                if (MyStringUtils.isNullAndEmpty(requestJson)) {
                    requestJson = "暂无";
                } else {
                    requestJson = JsonFormatTool.formatJson(requestJson);
                }
                String responseJson = FastJsonSerializerUtil.toJsonString(temp.getResponseMap());
                if (MyStringUtils.isNullAndEmpty(responseJson)) {
                    responseJson = "暂无";
                } else {
                    responseJson = JsonFormatTool.formatJson(responseJson);
                }
                // The nine arguments fill the template's nine %s in order: author, time,
                // description, remark, URL (the apiName), request table, request example, response
                // table, response example. A blank author falls back to a fixed name, and
                // getAuthor().trim() needs a non-null author. The timestamp is taken at
                // generation, so every run changes the page content.
                String data=String.format(MARKDOWNTEMPLATE,MyStringUtils.isNullAndEmpty(temp.getAuthor().trim())?"少侠留种不留名":temp.getAuthor(),TimeUtils.getTime(System.currentTimeMillis(),TimeUtils.getDefaultDateFormat()),temp.getApiDesc().trim(),MyStringUtils.isNullAndEmpty(temp.getRemark())?"暂无":temp.getRemark(),temp.getApiName().trim(),requestParameters.toString(),requestJson,responseParameters.toString(),responseJson);
                datas.add(new MarkDownInfo(MyStringUtils.isNullAndEmpty(temp.getAuthor().trim())?"少侠留种不留名":temp.getAuthor(),temp.getClassify().trim(),temp.getApiDesc().trim(),data,temp.getRemark().trim(),temp.getApiName(),temp.isFinished()));
            });
        });
        return datas;
    }

    /**
     * 转化返回data
     * @param responseParameters 输出的markDown表格
     * @param responseData 返回参数
     */
    private void generatorResponseData(StringBuilder responseParameters, List<ResponseData> responseData) {
        // The first pass writes one row per field. A field with children gets a link cell pointing
        // to "#" + uuid + description and is queued. The second pass writes an anchor heading and
        // a new table for each queued field after the parent table, recursing into its children.
        List<Map<String, ResponseData>> need = new ArrayList<>();
        responseData.forEach(responseData1 -> {
            // Each map holds a single entry, so the list keeps the fields' original order.
            Map<String,ResponseData> map1=new HashMap<>();
            responseParameters.append(String.format(TEMPLATE, responseData1.getName()));
            responseParameters.append(String.format(TEMPLATE, MyStringUtils.isNullAndEmpty(responseData1.getType())?"暂无":responseData1.getType()));
            if (!ListUtil.isListNullAndEmpty(responseData1.getResponseData())) {
                // A fresh random UUID makes each link's target unique even when descriptions
                // repeat, but anchors differ on every generation.
                String uuid = UUID.randomUUID().toString();
                responseParameters.append(String.format(TEMPLATE, "[" + responseData1.getMarkDownDesc() + "](" + "#" + uuid + responseData1.getMarkDownDesc() + ")"));
                responseParameters.append("|\n");
                map1.put(uuid,responseData1);
                need.add(map1);
            } else {
                responseParameters.append(String.format(TEMPLATE, responseData1.getMarkDownDesc()));
                responseParameters.append("|\n");
            }
        });
        // Nested tables are appended only after all rows, so they never break up the parent table.
        for (Map<String, ResponseData> map : need) {
            for (Map.Entry<String, ResponseData> data : map.entrySet()) {
                String uuid = data.getKey();
                ResponseData dataValue = data.getValue();
                responseParameters.append("\n");
                // The anchor id is uuid + description with no quotes around it, exactly matching
                // the link target written in the first pass.
                responseParameters.append("\n").append("****").append("<a id=").append(uuid).append(dataValue.getMarkDownDesc()).append(">").append(dataValue.getMarkDownDesc()).append("</a>").append("****").append("\n");
                responseParameters.append("\n" + "|参数名|类型|说明|");
                responseParameters.append("\n" + "|:-----  |:-----|-----");
                responseParameters.append("|\n");
                generatorResponseData(responseParameters, dataValue.getResponseData());
            }
        }
    }

    /**
     * 转化请求参数
     * @param requestParameters  输出的markDown表格
     * @param requestDatas 请求参数
     * @param isFirstLevel 是否为第一级参数,只有第一级输出必填列
     */
    private void generatorRequestData(StringBuilder requestParameters, List<RequestParam> requestDatas, boolean isFirstLevel) {
        // Same two-pass layout as generatorResponseData. Only the top-level call passes true, so
        // only that table has the required column.
        List<Map<String, RequestParam>> need = new ArrayList<>();
        requestDatas.forEach(param -> {
            Map<String,RequestParam> map1=new HashMap<>();
            requestParameters.append(String.format(TEMPLATE, param.getName()));
            if (isFirstLevel) {
                // getRequire() is unboxed here if it returns a Boolean, so a null value would
                // throw.
                requestParameters.append(String.format(TEMPLATE, param.getRequire() ? "是" : "否"));
            }
            requestParameters.append(String.format(TEMPLATE, MyStringUtils.isNullAndEmpty(param.getType())?"暂无":param.getType()));
            if (!ListUtil.isListNullAndEmpty(param.getRequestParams())) {
                String uuid = UUID.randomUUID().toString();
                requestParameters.append(String.format(TEMPLATE, "[" + param.getMarkDownDesc() + "](" + "#" + uuid + param.getMarkDownDesc() + ")"));
                requestParameters.append("|\n");
                map1.put(uuid,param);
                need.add(map1);
            } else {
                requestParameters.append(String.format(TEMPLATE, param.getMarkDownDesc()));
                requestParameters.append("|\n");
            }
        });
        for (Map<String, RequestParam> map : need) {
            for (Map.Entry<String, RequestParam> data : map.entrySet()) {
                String uuid = data.getKey();
                RequestParam dataValue = data.getValue();
                requestParameters.append("\n");
                requestParameters.append("\n").append("****").append("<a id=").append(uuid).append(dataValue.getMarkDownDesc()).append(">").append(dataValue.getMarkDownDesc()).append("</a>").append("****").append("\n");
                // The nested header has three columns because the recursive call below passes
                // false and drops the required cell.
                requestParameters.append("\n" + "|参数名|类型|说明|");
                requestParameters.append("\n" + "|:-----  |:-----|-----");
                requestParameters.append("|\n");
                generatorRequestData(requestParameters, dataValue.getRequestParams(), false);
            }
        }
    }

}

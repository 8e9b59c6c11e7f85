/*
 * Scans the annotated API classes in one package, turns them into markdown pages and syncs those
 * pages into a ShowDoc catalog tree. The markdown is built before login, so a scan with no results
 * never opens a session. Once a login cookie is obtained, the method repairs the catalog tree,
 * creates the target catalog under its parent, deletes pages that no longer match any generated
 * title, and then creates one sub-catalog per classify and saves that group's pages into it.
 * Logout sits in the finally block, so it runs only after a non-empty cookie was returned.
 */
package com.selvavel.subway_platform.web.common.doc.showdoc.util;

import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.web.common.doc.bean.ApiData;
import com.selvavel.subway_platform.web.common.doc.core.ApiEngine;
import com.selvavel.subway_platform.web.common.doc.showdoc.client.ShowDocApiUtil;
import com.selvavel.subway_platform.web.common.doc.showdoc.entity.Catalogs;
import com.selvavel.subway_platform.web.common.doc.showdoc.entity.MarkDownInfo;
import com.selvavel.subway_platform.web.common.doc.showdoc.entity.Pages;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public  class ShowDocGeneratorUtil {

    private final ShowDocApiUtil showDocApiUtil;
    /**
     * No shown code sets this flag, so the engine is always built with false.
     */
    private boolean isNeedJpaColumn = false;

    public ShowDocGeneratorUtil(ShowDocApiUtil showDocApiUtil) {
        this.showDocApiUtil = showDocApiUtil;
    }


    /**
     * 入口方法
     *
     * @param apiPackageName api注解存放包名称
     * @param catName        showDoc文档目录名称
     * @param parentName     showDoc父级目录名称,用来查询目录id
     */
    public void generatorShowDocByApiAnnotation(String apiPackageName, String catName, String parentName) throws Exception {
        ApiEngine apiEngine = new ApiEngine(isNeedJpaColumn);
        List<ApiData> apiDataList = new ArrayList<>();
        apiDataList.addAll(apiEngine.scanApi(apiPackageName));
        // Stopping here, before login, means an empty scan makes no ShowDoc calls at all.
        if (ListUtil.isListNullAndEmpty(apiDataList)){
            LoggerUtil.error("没有添加api注解,生成文档失败.");
            return;
        }
        List<MarkDownInfo> markDownInfo = showDocApiUtil.generatorMarkDown(apiDataList);
        String loginCookie = showDocApiUtil.loginToShowDoc();
        // An empty cookie returns before the try block, so no logout is attempted for a session
        // that was never opened.
        if (MyStringUtils.isNullAndEmpty(loginCookie)) {
           return;
        }
        try {
        // The tree repair runs before the catalog lookup, which resolves the target catalog
        // through its parent's name.
        showDocApiUtil.repairUnCorrectTreeCatalogs(loginCookie);
        // 在父级目录下创建文档目录,cat_name=catName,parent_cat_name=parentName
        Catalogs catalogs = showDocApiUtil.saveCatalogAfterParentCatName(loginCookie, catName, parentName);
        if (catalogs != null) {
            // 用于获取搜索目录下的所有接口数据
            List<Pages> pages = showDocApiUtil.getCurrentPageIdAndTitle(loginCookie, catalogs.getCatId(), catalogs.getParentCatId(), catalogs.getLevel());
            //按照分类分组
            Map<String, List<MarkDownInfo>> collect = markDownInfo.stream().collect(Collectors.groupingBy(MarkDownInfo::getClassify));
            // Distinct classify values become the sub-catalog names, and the collator orders them
            // by Chinese collation rules before they are created.
            Set<String> entries = collect.keySet();
            // 分类名按中文排序规则排序
            List<String> keys = entries.stream().sorted((obj1, obj2) -> Collator.getInstance(Locale.CHINESE).compare(obj1, obj2)).collect(Collectors.toList());
            //获取目录下多余或者删除的接口信息
            List<Pages> needDelPages = new ArrayList<>();
            // A page survives only if its title equals a generated title, trimmed, with one of the
            // two marker prefixes and a space in front of it. For a title " Login " the page must
            // be titled exactly "<marker> Login". Any other title, including a bare "Login", puts
            // the page on the delete list.
            pages.forEach(p -> {
                final boolean[] isExist = {false};
                for (MarkDownInfo temp : markDownInfo) {
                    String titleNameFinished = String.format("%s %s", "\ud83d\ude0e", temp.getTitle().trim());
                    String titleNameUnFinished = String.format("%s %s", "\ud83d\udc37", temp.getTitle().trim());
                    if (p.getPageTitle().equals(titleNameUnFinished) || p.getPageTitle().equals(titleNameFinished)) {
                        isExist[0] = true;
                        break;
                    }
                }
                if (!isExist[0]) {
                    needDelPages.add(p);
                }
            });
            if (!ListUtil.isListNullAndEmpty(needDelPages)){
                List<String> pageTitles = needDelPages.stream().map(Pages::getPageTitle).collect(Collectors.toList());
                LoggerUtil.info("需要删除的接口名为:" + ListUtil.listAppendToString(pageTitles));
                // Each deletion is tried on its own, so one IOException is logged and the
                // remaining pages are still deleted.
                needDelPages.forEach(p -> {
                    try {
                        showDocApiUtil.delPage(p.getPageId(), p.getPageTitle(), loginCookie);
                    } catch (IOException e) {
                        LoggerUtil.error("删除接口（" + p.getPageTitle() + "）失败,错误信息为:" + LoggerUtil.getExceptionMessage(e));
                    }
                });
            }

            keys.forEach(p -> {
                List<MarkDownInfo> data = collect.get(p);
                // For catName "Order" and classify " pay " this yields "Order-pay", created under
                // the catalog made above.
                String classify = catName + "-" + p.trim();
                Catalogs temp = null;
                try {
                    //创建子目录
                    temp = showDocApiUtil.saveCatalogAfterParentCatName(loginCookie, classify, catalogs.getCatName());
                    // The pages list handed to saveToShowDoc is the one fetched before the
                    // deletions and still contains the deleted entries.
                    if (temp != null) {
                        LoggerUtil.info(String.format("文档目录:%s,当前分类:%s,上级目录Id:%s,目录Id:%s,目录名称:%s,接口数量:%s",
                                ShowDocApiUtil.getItemId(), classify, temp.getParentCatId() + "-" + catalogs.getCatId() + "-" + catalogs.getCatName(), temp.getCatId(), temp.getCatName(), data.size()));
                        //保存接口文档到文档目录下
                        showDocApiUtil.saveToShowDoc(temp.getCatId(), pages, data, loginCookie);
                    }
                } catch (Exception e) {
                    // A failure for one classify is only printed, and the loop moves on to the
                    // next sub-catalog.
                    e.printStackTrace();
                }
            });

        } else {
            LoggerUtil.error("创建ShowDoc目录失败");
        }
        } finally {
        // Reached whether or not the catalog was created, even if an earlier call throws.
        showDocApiUtil.loginOut(loginCookie);
        }
    }


}

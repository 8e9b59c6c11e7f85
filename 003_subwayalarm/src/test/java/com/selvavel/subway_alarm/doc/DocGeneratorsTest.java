/*
 * Runs the Postman, web JS and ShowDoc generators over the APIs scanned from the alarm package and
 * checks their output against that same scan. documented() is the reference: each generated
 * artifact must have one entry per scanned API item. Postman and JS files go under a JUnit
 * temporary directory. The ShowDoc test uses catalog names unique to the run and removes its
 * parent catalog in finally, even when an assertion fails.
 */
package com.selvavel.subway_alarm.doc;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavel.subway_alarm.AlarmAppTestBase;
import com.selvavel.subway_platform.web.common.doc.bean.ApiItem;
import com.selvavel.subway_platform.web.common.doc.core.ApiEngine;
import com.selvavel.subway_platform.web.common.doc.postman.ApiConvertPostManJsonUtil;
import com.selvavel.subway_platform.web.common.doc.postman.WebJsCodeGenerator;
import com.selvavel.subway_platform.web.common.doc.showdoc.client.ShowDocApiUtil;
import com.selvavel.subway_platform.web.common.doc.showdoc.entity.Catalogs;
import com.selvavel.subway_platform.web.common.doc.showdoc.entity.MarkDownInfo;
import com.selvavel.subway_platform.web.common.doc.showdoc.entity.Pages;
import com.selvavel.subway_platform.web.common.doc.showdoc.util.ShowDocGeneratorUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Postman, web JS and ShowDoc generators on the beans AlarmApp holds; ShowDoc is the
 * stand-in stubs/showdoc/ShowDocStub.java that scripts/services.sh starts on showdoc.port.
 */
class DocGeneratorsTest extends AlarmAppTestBase {
    /**
     * Scanned both by the generators and by documented(), so counts and names line up.
     */
    private static final String PKG = "com.selvavel.subway_alarm";

    @Autowired
    private ApiConvertPostManJsonUtil postman;
    @Autowired
    private WebJsCodeGenerator webJs;
    @Autowired
    private ShowDocGeneratorUtil showDocGenerator;
    @Autowired
    private ShowDocApiUtil showDoc;
    /**
     * A fresh directory per test; the generators write under src/main/java/code inside it.
     */
    @TempDir
    Path root;

    /**
     * Flattens the scanned docs into their API items; every generator must match this count.
     */
    private List<ApiItem> documented() throws Exception {
        return new ApiEngine().scanApi(PKG).stream().flatMap(d -> d.getApiItems().stream()).collect(Collectors.toList());
    }

    @Test
    void postmanCollectionHasOneRequestPerApi() throws Exception {
        postman.generatorJson(PKG, root.toString());
        JSONObject collection = JSON.parseObject(Files.readString(root.resolve("src/main/java/code/import.json")));
        // Collection items are folders, and each folder's items carry the request, so requests sit
        // two levels down.
        List<JSONObject> requests = collection.getJSONArray("item").stream()
                .flatMap(folder -> ((JSONObject) folder).getJSONArray("item").stream())
                .map(item -> ((JSONObject) item).getJSONObject("request")).collect(Collectors.toList());
        List<ApiItem> apis = documented();
        assertThat(requests).hasSize(apis.size());
        // Each URL is expected to be the generator's URL prefix followed by the API name.
        assertThat(requests).extracting(r -> r.getString("url"))
                .containsExactlyInAnyOrderElementsOf(apis.stream().map(a -> ApiConvertPostManJsonUtil.URL + a.getApiName()).collect(Collectors.toList()));
        JSONObject monitor = requests.stream().filter(r -> r.getString("url").endsWith("alarm/monitor")).findFirst().get();
        // The sample body for alarm/monitor holds a lines array with one entry.
        assertThat(JSON.parseObject(monitor.getJSONObject("body").getString("raw")).getJSONArray("lines")).hasSize(1);
    }

    @Test
    void webJsExportsOneFunctionPerApi() throws Exception {
        webJs.generatorCode(PKG, root.toString());
        String js = Files.readString(root.resolve("src/main/java/code/模拟-告警模拟.js"));
        // Splitting with limit -1 keeps empty trailing parts, so n exports always give n+1 parts;
        // for example, one API gives two parts.
        assertThat(js.split("export const ", -1)).hasSize(documented().size() + 1);
        assertThat(js).contains("export const alarmMonitorApi = (params) => postRequest(`${baseUrl}alarm/monitor`, params);");
    }

    @Test
    void showDocUploadCreatesCatalogAndPagesThenUpdatesThem() throws Exception {
        // Random suffix in [100000, 999999) keeps this run's catalogs apart from those of other
        // runs.
        int run = ThreadLocalRandom.current().nextInt(100000, 999999);
        String parent = "subway-" + run, catName = "alarm-" + run;
        showDocGenerator.generatorShowDocByApiAnnotation(PKG, catName, parent);
        String cookie = showDoc.loginToShowDoc();
        try {
            // On duplicate names the merge function keeps the first catalog, so toMap does not
            // throw.
            Map<String, Catalogs> cats = showDoc.getCatalog(cookie, 1, "").stream().collect(Collectors.toMap(Catalogs::getCatName, c -> c, (a, b) -> a));
            // Expected layout: the parent catalog, catName under it, and under catName the
            // classify catalog named catName plus the classify.
            Catalogs cat = cats.get(catName), classify = cats.get(catName + "-模拟-告警模拟");
            assertThat(cat.getParentCatId()).isEqualTo(cats.get(parent).getCatId());
            assertThat(classify.getParentCatId()).isEqualTo(cat.getCatId());
            List<Pages> first = showDoc.getCurrentPageIdAndTitle(cookie, cat.getCatId(), cat.getParentCatId(), null);
            // After one upload, the catalog is expected to hold a single page whose title starts
            // with the finished flag.
            assertThat(first).extracting(Pages::getPageTitle).containsExactly(ShowDocApiUtil.FINISHED_FLAG + " 告警模拟");

            // a page no scanned API matches is removed by the next upload; the API's page is updated in place
            showDoc.saveToShowDoc(classify.getCatId(), new ArrayList<>(), List.of(new MarkDownInfo("a", "c", "stray", "x", "", "x/y", true)), cookie);
            // The second upload runs over the stray page that was just added.
            showDocGenerator.generatorShowDocByApiAnnotation(PKG, catName, parent);
            // The same page id as after the first upload shows the page was updated rather than
            // recreated, and the stray page is gone.
            assertThat(showDoc.getCurrentPageIdAndTitle(cookie, cat.getCatId(), cat.getParentCatId(), null))
                    .extracting(Pages::getPageId).containsExactly(first.get(0).getPageId());
            // Exactly three catalogs carry the run number: parent, catName and the classify
            // catalog.
            assertThat(showDoc.getCatalog(cookie, 1, "")).filteredOn(c -> c.getCatName().contains(String.valueOf(run))).hasSize(3);
        } finally {
            // Looks up the parent by name and removes it along with everything under it.
            showDoc.removeCatalogs(cookie, showDoc.getCatalog(cookie, parent, "").getCatId());
            showDoc.loginOut(cookie);
        }
    }
}

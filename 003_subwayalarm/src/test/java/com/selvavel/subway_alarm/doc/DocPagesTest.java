/*
 * Fetches the documentation served by the running AlarmApp over HTTP and checks its HTML and JSON:
 * the list page and the page its link leads to, one API page, an unknown API name, and the POST
 * doc grouping.
 */
package com.selvavel.subway_alarm.doc;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.selvavel.subway_alarm.AlarmAppTestBase;

import java.net.URI;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * The pages DocApiController builds at start from the @ApiOperation handlers of AlarmApp.
 */
class DocPagesTest extends AlarmAppTestBase {

    /**
     * GETs a path under the app's base URL as a string, using a fresh TestRestTemplate.
     */
    private String get(String path) {
        return new TestRestTemplate().getForObject(url(path), String.class);
    }

    @Test
    void listShowsTheDocumentedHandlerOnly() {
        String list = get("doc/list");
        assertThat(list).contains("<td >模拟-告警模拟</td><td >告警模拟</td>", ">alarm/monitor</a>", "<td >dev_user</td>")
                .doesNotContain("alarm/receive", "subscribe/");
        // the link resolves against the list's own URL, under the context path
        String href = list.replaceAll("(?s).*<a href=\"([^\"]*)\">alarm/monitor</a>.*", "$1");
        String page = new TestRestTemplate().getForObject(URI.create(url("doc/list")).resolve(href), String.class);
        assertThat(page).contains("<td align=\"left\">lines</td>");
    }

    @Test
    void apiPageRendersItsParametersAsHtmlTables() {
        String page = get("doc/alarm/monitor");
        assertThat(page).contains("<table>", "<th align=\"left\">参数名</th>", "<td align=\"left\">lines</td><td align=\"left\">是</td>",
                "<td align=\"left\">alarm_status</td>", "<td align=\"left\">info</td>");
        // An unknown API name answers a plain message instead of a page.
        assertThat(get("doc/alarm/nothing")).isEqualTo("暂无该接口文档");
    }

    @Test
    void postDocAnswersTheApisGroupedByClassify() throws Exception {
        JSONObject grouped = post("doc", "{}");
        // Exactly one classify group, which holds alarm/monitor.
        assertThat(grouped.keySet()).containsExactly("模拟-告警模拟");
        JSONObject item = grouped.getJSONArray("模拟-告警模拟").getJSONObject(0).getJSONArray("api_items").getJSONObject(0);
        assertThat(item.getString("api_name")).isEqualTo("alarm/monitor");
        assertThat(item.getString("author")).isEqualTo("dev_user");
        assertThat(item.getJSONArray("request_params").toJSONString()).contains("\"name\":\"lines\"", "\"require\":true");
    }
}

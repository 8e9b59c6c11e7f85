/*
 * Spring controller that, at startup, scans every package in AnnotationAttributes.packages into
 * two static lists: raw API data and the markdown generated from it. All of its endpoints only
 * read those lists. One returns the API data as snake-case JSON grouped by name, one renders a
 * styled HTML table of every endpoint, one converts a single endpoint's markdown to HTML with
 * flexmark, and one writes all the markdown to a local file. If the startup scan fails, the lists
 * stay empty or partly filled, and the endpoints serve whatever they contain.
 */
package com.selvavel.subway_platform.web.common.doc.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.selvavel.subway_platform.utils.common.FileWriterUtil;
import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.web.common.doc.bean.ApiData;
import com.selvavel.subway_platform.web.common.doc.core.AnnotationAttributes;
import com.selvavel.subway_platform.web.common.doc.core.ApiEngine;
import com.selvavel.subway_platform.web.common.doc.showdoc.client.ShowDocApiUtil;
import com.selvavel.subway_platform.web.common.doc.showdoc.entity.MarkDownInfo;
import com.vladsch.flexmark.ext.gfm.strikethrough.StrikethroughExtension;
import com.vladsch.flexmark.ext.tables.TablesExtension;
import com.vladsch.flexmark.html.HtmlRenderer;
import com.vladsch.flexmark.parser.Parser;
import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.data.MutableDataSet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DocApiController {
    /**
     * Static and shared by every request. It is filled only in iniApi, which appends to it rather
     * than replacing it.
     */
    private static List<ApiData> apiDataList = new ArrayList<>();

    private static List<MarkDownInfo> markDownInfos = new ArrayList<>();

    /**
     * CSS prepended to both HTML responses, so the tables from the list page and the flexmark
     * output look the same.
     */
    private static final String HTMLTEMPLATE = "<style type=\"text/css\">\n" +
            "table {\n" +
            "\twidth:100%;\n" +
            "\tmargin:15px 0\n" +
            "}\n" +
            " th {\n" +
            "\tbackground-color:#98EBDC;\n" +
            "\tbackground:-o-linear-gradient(90deg, #98EBDC, #c4f3eb);\n" +
            "\tbackground:-moz-linear-gradient( center top, #98EBDC 5%, #c4f3eb 100% );\n" +
            "\tbackground:-webkit-gradient( linear, left top, left bottom, color-stop(0.05, #98EBDC), color-stop(1, #c4f3eb) );\n" +
            "\tfilter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#98EBDC', endColorstr='#c4f3eb');\n" +
            "\tcolor:#000000\n" +
            "}\n" +
            "table,th,td\n" +
            "{\n" +
            "\tmin-width:50%;\n" +
            "\tfont-size:14px;\n" +
            "\ttext-align:center;\n" +
            "\tpadding:4px;\n" +
            "\tborder:1px solid #efefef;\n" +
            "\tborder-collapse:collapse\n" +
            "}\n" +
            "tr:nth-child(odd){\n" +
            "\tbackground-color:#dcf8f3;\n" +
            "\tbackground:-o-linear-gradient(90deg, #dcf8f3, #f8fdfc);\n" +
            "\tbackground:-moz-linear-gradient( center top, #dcf8f3 5%, #f8fdfc 100% );\n" +
            "\tbackground:-webkit-gradient( linear, left top, left bottom, color-stop(0.05, #dcf8f3), color-stop(1, #f8fdfc) );\n" +
            "\tfilter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#dcf8f3', endColorstr='#f8fdfc');\n" +
            "}\n" +
            "tr:nth-child(even){\n" +
            "\tbackground-color:#fdfdfd;\n" +
            "}\n" +
            "</style>";
    @Autowired
    private ShowDocApiUtil showDocApiUtil;

    /**
     * Runs after injection, which it needs because generating the markdown uses the injected
     * showDocApiUtil.
     */
    @PostConstruct
    public void iniApi() {
        try {
            ApiEngine apiEngine = new ApiEngine();
            // With no packages configured, nothing is scanned, and the list page and detail pages
            // fall back to their "no document" text.
            if (AnnotationAttributes.packages!=null) {
                for (String str : AnnotationAttributes.packages) {
                    apiDataList.addAll(apiEngine.scanApi(str));
                }
                // The markdown list is replaced rather than appended to, and it is built only
                // after every package has been scanned.
                markDownInfos = showDocApiUtil.generatorMarkDown(apiDataList);
            }
        } catch (Exception ex) {
            // The error is logged and swallowed, so startup continues. Packages scanned before the
            // failure stay in apiDataList, while markDownInfos keeps its previous value.
            LoggerUtil.error("DocApiController-iniApi-error:" + LoggerUtil.getExceptionMessage(ex));
        }
    }

    @ResponseBody
    @RequestMapping(value = "doc", method = RequestMethod.POST, consumes = "application/json", produces = "application/json;charset=UTF-8")
    public String opsApi(HttpServletRequest httpServletRequest) throws Exception {
        // Entries that share a name end up in one list under that key. As with any groupingBy, a
        // null name would throw here.
        Map<String, List<ApiData>> result = apiDataList.stream().collect(Collectors.groupingBy(ApiData::getName));
        SerializeConfig config = new SerializeConfig();
        // Snake-case naming changes the JSON keys, so a property such as requestUrl is written as
        // request_url.
        config.propertyNamingStrategy = PropertyNamingStrategy.SnakeCase;
        return JSON.toJSONString(result, config, new SerializerFeature[0]);
    }

    @ResponseBody
    @RequestMapping(value = "doc/export", method = RequestMethod.GET, produces = "text/html;charset=UTF-8")
    public String markdown() throws Exception {

        StringBuilder stringBuilder = new StringBuilder();
        // Pages are joined in list order, each followed by a newline, and the trailing whitespace
        // is trimmed before writing.
        markDownInfos.forEach(p -> {
            stringBuilder.append(p.getData()).append("\n");
        });

        String DEST = "D:\\80afa41a3bfc474cbf1ac8b5bc1d.md";
        toMarkDown(stringBuilder.toString().trim(), DEST);
        // "success" is returned only after the write call returns. Exceptions thrown by the writer
        // propagate to the caller instead.
        return "success";
    }

    public void toMarkDown(String markdown, String DEST) throws Exception {
        File file = new File(DEST);
        // If file creation fails, the stack trace is printed and the write is still attempted.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileWriterUtil.WriterFile(file, markdown);
    }

    @ResponseBody
    @RequestMapping(value = "doc/{model}/{action}", method = RequestMethod.GET, produces = "text/html;charset=UTF-8")
    public String apiHtml(@PathVariable String model, @PathVariable String action) throws Exception {
        // The path is matched against the stored url with no leading segment. GET doc/user/login
        // looks for url "user/login", and when urls repeat, the first entry in list order wins.
        Optional<MarkDownInfo> first = markDownInfos.stream().filter(p -> p.getUrl().equals(model + "/" + action)).findFirst();
        if (first.isPresent()) {
            return markdown2Html(first.get().getData().trim());
        }
        return "暂无该接口文档";
    }

    @ResponseBody
    @RequestMapping(value = "doc/list", method = RequestMethod.GET, produces = "text/html;charset=UTF-8")
    public String apiList() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<div style=\"font-size:35px;margin-bottom: 20;\"><center >接口列表</center></div>\n <table>\n ");
        stringBuilder.append("<thead>\n<tr><th >接口分类</th><th >接口名</th><th  style=\"min-width: 500px;\">url</th><th>作者</th><th >备注</th><th >是否完成</th></tr></thead>\n<tbody>");
        markDownInfos.forEach(p -> {
            // Finished entries get the first color and unfinished ones the second. The same flag
            // also selects the text in the last column.
            String color = "#6200ff";
            if (!p.isFinished()) {
                color = "#ff0081";
            }
            stringBuilder.append("<tr><td >");
            // Each url is shown both as the link text and as its href, so it points to whatever
            // relative path the url holds.
            stringBuilder.append(p.getClassify()).append("</td><td >").append(p.getTitle()).append("</td><td >").append("<a href=\"" + p.getUrl() + "\">" + p.getUrl() + "</a>"
            ).append("</td><td >").append(p.getAuthor()).append("</td><td >").append(p.getRemark()).append("</td><td style=\"color: " + color + ";\"> ").append(p.isFinished() ? "<br>(｡♥ᴗ♥｡)\u00a0<br>" + p.getAuthor() + " 真帅!<br>" : "<br>∑(っ°Д°;)っ <br>卧槽，还没好<br>\u00a0").append("</td></tr>");
        });
        stringBuilder.append("</tbody>\n" +
                "</table>");
        // The table is always built, but an empty list returns the plain fallback text instead of
        // a table with no rows.
        return markDownInfos.size() > 0 ? HTMLTEMPLATE + "\n" + stringBuilder.toString().trim() : "暂无该接口文档";
    }


    /**
     * Despite its name, the parameter holds markdown. A new parser and renderer are built on every
     * call, with table and strikethrough support. Soft breaks are rendered as "<br />", so each
     * single newline in the markdown shows up as a visible line break.
     */
    private String markdown2Html(String htmlContent) throws IOException {
        MutableDataSet options = new MutableDataSet();
        options.set(Parser.EXTENSIONS, Arrays.asList(TablesExtension.create(),
                StrikethroughExtension.create()));
        options.set(HtmlRenderer.SOFT_BREAK, "<br />\n");
        Parser parser = Parser.builder(options).build();
        HtmlRenderer renderer = HtmlRenderer.builder(options).build();
        Node document = parser.parse(htmlContent);
        String render = renderer.render(document);
        return HTMLTEMPLATE + "\n" + render;
    }

}

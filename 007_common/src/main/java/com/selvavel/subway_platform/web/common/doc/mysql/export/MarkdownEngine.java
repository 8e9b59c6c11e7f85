/*
 * Renders a MarkdownInfo into one Markdown document describing a database schema and writes it to
 * disk. buildMarkdownContent appends three sections in order to a shared buffer: a cover block
 * with project, name, database name, one revision row and a footer, then numbered introduction
 * lists, then one column table per ContentItem. export calls it and writes the result to a fixed
 * file under the working directory. Every line break comes from newLine, which emits tab and
 * newline pairs.
 */
package com.selvavel.subway_platform.web.common.doc.mysql.export;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.springframework.util.FileCopyUtils;

public class MarkdownEngine {

    public void export(MarkdownInfo markdownInfo) throws IOException {
        // 构建markdown的内容
        String content = buildMarkdownContent(markdownInfo);
        // The output path is fixed under the working directory, using platform separators.
        String path = System.getProperty("user.dir") + File.separator + "sqlMarkDown" + File.separator + "mysql.md";
        File file = new File(path);
        // Creates sqlMarkDown when it is missing; the result is ignored, so a failure shows up at
        // createNewFile or at the copy.
        file.getParentFile().mkdirs();
        // An existing file is replaced in full by the copy, not appended to.
        if (file.exists() || file.createNewFile()) {
            // getBytes uses the JVM default charset, so the Chinese headings are encoded according
            // to that default.
            FileCopyUtils.copy(content.getBytes(), file);
        }
    }

    public String buildMarkdownContent(MarkdownInfo markdownInfo) {
        // Each builder appends into this one buffer; a null introduction or content list throws
        // when its iterator is requested.
        StringBuffer markdownContent = new StringBuffer();
        // first
        buildFirst(markdownInfo, markdownContent);
        // introduction
        buildIntroduction(markdownInfo.getIntroduction(), markdownContent);
        // table
        buildTable(markdownInfo.getContent(), markdownContent);
        return markdownContent.toString();
    }

    private void buildTable(List<ContentItem> contentItems, StringBuffer content) {
        Iterator<ContentItem> contentItemIterator = contentItems.iterator();
        while (contentItemIterator.hasNext()) {
            ContentItem contentItem = contentItemIterator.next();
            // Each ContentItem becomes one heading plus one table, in list order.
            String item = buildTableItem(contentItem.getTitle(), contentItem.getName(), contentItem.getTableInfos());
            content.append(item);
        }
    }

    private String buildTableItem(String title, String tableName, List<TableInfo> tableInfos) {
        StringBuffer content = new StringBuffer();
        // The title heading and the table name line are each followed by a blank line, because
        // alternateLine emits two breaks.
        content.append(String.format("### %s", title)).append(alternateLine());
        content.append(String.format("表名: %s", tableName)).append(alternateLine());
        content.append("|字段|字段名称|数据类型|是否主键|非空|默认值|补充说明|").append(nextLine());
        // Alignment row: six centered columns and a default-aligned last column, matching the
        // seven header cells.
        content.append("| :---------: | :----------: | :---------: | :---------: | :---------: | :---------: | --------- |").append(nextLine());
        Iterator<TableInfo> tableInfoIterator = tableInfos.iterator();
        while (tableInfoIterator.hasNext()) {
            // Example: a primary, not-null column id of type int with comment 编号 and no default
            // renders as |id|编号|int|**●**|**●**|null||, since String.format prints a null default
            // as null.
            TableInfo tableInfo = tableInfoIterator.next();
            // A primary or not-null column prints a bold dot, otherwise an empty cell. The last column is
            // always written empty.
            content.append(String.format("|%s|%s|%s|%s|%s|%s|%s|"
                    , tableInfo.getName()
                    , tableInfo.getComment()
                    , tableInfo.getType()
                    , tableInfo.isPrimary() ? "**●**" : ""
                    , !tableInfo.isNullAble() ? "**●**" : ""
                    , tableInfo.getDefaultValue()
                    , "")).append(nextLine());
        }
        // A blank line after the last row ends the table, so the next heading is not read as part
        // of it.
        content.append(alternateLine());
        return content.toString();
    }

    private void buildIntroduction(List<IntroductionItem> introductionItems, StringBuffer content) {
        // The heading is followed by four breaks, two from each alternateLine call.
        content.append("# 前言").append(alternateLine()).append(alternateLine());
        Iterator<IntroductionItem> introductionItemIterator = introductionItems.iterator();
        while (introductionItemIterator.hasNext()) {
            IntroductionItem introductionItem = introductionItemIterator.next();
            content.append(buildIntroductionItem(introductionItem));
        }
    }

    private String buildIntroductionItem(IntroductionItem introductionItem) {
        StringBuffer content = new StringBuffer();
        String title = introductionItem.getTitle();
        content.append(String.format("## %s", title)).append(alternateLine());
        Iterator<String> iterator = introductionItem.getItem().iterator();
        // Numbering restarts at 1 for each introduction item, so entries render as 1.first,
        // 2.second, with no space after the dot.
        int index = 1;
        while (iterator.hasNext()) {
            String item = iterator.next();
            content.append(String.format("%s.%s", index, item)).append(alternateLine());
            index++;
        }
        // Three breaks separate this block from the next introduction item or from the tables.
        content.append(newLine(3));
        return content.toString();
    }

    /**
     * Reads the cover fields straight from markdownInfo; a null editHistory throws at the revision
     * row, while null strings print as null.
     */
    private void buildFirst(MarkdownInfo markdownInfo, StringBuffer content) {
        // First部分内容对象
        String project = markdownInfo.getProject();
        String name = markdownInfo.getName();
        String databaseName = markdownInfo.getDatabaseName();
        String footCompany = markdownInfo.getFootCompany();
        EditHistory editHistory = markdownInfo.getEditHistory();
        content.append(String.format("# %s", project)).append(alternateLine());
        content.append(String.format("<center><strong>%s</strong><center>", name)).append(alternateLine());
        content.append(String.format("<center><strong>库名：%s</strong><center>", databaseName)).append(alternateLine());
        // Twelve breaks push the revision table down; the padding after the row, the footer and
        // the notice spaces out the cover block in the same way.
        content.append("<center><strong>修订历史记录</strong><center>").append(newLine(12));
        content.append("|**日期**|**版本**|**说明**|**作者**|").append(nextLine());
        content.append("|--------|--------|--------|--------|").append(nextLine());
        // The revision table always holds exactly one data row, taken from editHistory.
        content.append(String.format("|%s|%s|%s|%s|", editHistory.getEditDate(), editHistory.getVersion(), editHistory.getDesc(), editHistory.getAuthor())).append(newLine(10));
        content.append(String.format("<center><strong>%s</strong><center>", footCompany)).append(newLine(4));
        content.append("<center style=\"font-size:15px\"><版权所有不得复制></center>").append(newLine(6));
    }

    // 换行、空一行
    private String nextLine() {
        // nextLine gives one break, and alternateLine gives two, leaving an empty line between
        // blocks.
        return newLine(1);
    }

    private String alternateLine() {
        return newLine(2);
    }

    /**
     * Builds time copies of a tab and newline pair, so newLine(3) yields three pairs; zero or
     * negative counts return an empty string.
     */
    private String newLine(int time) {
        StringBuffer s = new StringBuffer();
        while (time <= 0) return s.toString();
        while (time > 0) {
            // Each break is a tab and then a newline, so every line written ends with a trailing
            // tab.
            s.append("\t\n");
            time--;
        }
        return s.toString();
    }

}

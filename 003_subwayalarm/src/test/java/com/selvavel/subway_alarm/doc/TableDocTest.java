/*
 * Reads the column infos of every table through TableEngine using the app's datasource settings
 * and keeps those of alarm_record. It exports them through MarkdownEngine with a one-item
 * introduction and one content section. The export is expected at sqlMarkDown/mysql.md under the
 * working directory; the test reads that file, then deletes it and its directory in finally.
 */
package com.selvavel.subway_alarm.doc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.selvavel.subway_alarm.AlarmAppTestBase;
import com.selvavel.subway_platform.web.common.doc.mysql.export.ContentItem;
import com.selvavel.subway_platform.web.common.doc.mysql.export.EditHistory;
import com.selvavel.subway_platform.web.common.doc.mysql.export.IntroductionItem;
import com.selvavel.subway_platform.web.common.doc.mysql.export.MarkdownEngine;
import com.selvavel.subway_platform.web.common.doc.mysql.export.MarkdownInfo;
import com.selvavel.subway_platform.web.common.doc.mysql.export.TableEngine;
import com.selvavel.subway_platform.web.common.doc.mysql.export.TableInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;

/**
 * Table infos read from MariaDB through AlarmApp's DataSourceProperties, written as markdown.
 */
class TableDocTest extends AlarmAppTestBase {

    @Autowired
    private DataSourceProperties dataSourceProperties;

    @Test
    void tableInfosOfTheSchemaExportAsMarkdown() throws Exception {
        // Each TableInfo here is a column; filtering by table name keeps alarm_record's columns in
        // their order.
        List<TableInfo> alarmRecord = new TableEngine(dataSourceProperties).getTableInfos().stream()
                .filter(t -> "alarm_record".equals(t.getTableName())).collect(Collectors.toList());
        // The expected order is id first, marked primary, then line_code, not primary.
        assertThat(alarmRecord).extracting(TableInfo::getName, TableInfo::isPrimary).startsWith(tuple("id", true), tuple("line_code", false));

        MarkdownInfo info = new MarkdownInfo();
        info.setProject("subway");
        info.setEditHistory(new EditHistory());
        IntroductionItem intro = new IntroductionItem();
        intro.setTitle("scope");
        intro.setItem(List.of("alarms"));
        info.setIntroduction(List.of(intro));
        ContentItem content = new ContentItem();
        content.setTitle("告警记录");
        content.setName("alarm_record");
        content.setTableInfos(alarmRecord);
        info.setContent(List.of(content));
        // Where the export is expected to land; this path is never passed to the engine.
        File file = new File(System.getProperty("user.dir"), "sqlMarkDown/mysql.md");
        try {
            new MarkdownEngine().export(info);
            // The id row embeds the column type read from the schema, so the assertion follows
            // whatever type the database reports.
            assertThat(Files.readString(file.toPath())).contains("1.alarms", "表名: alarm_record",
                    "|id||" + alarmRecord.get(0).getType() + "|**●**|**●**|null||");
        } finally {
            Files.deleteIfExists(file.toPath());
            // deleteIfExists throws if sqlMarkDown still holds other files, so this succeeds only
            // once the directory is empty.
            Files.deleteIfExists(file.getParentFile().toPath());
        }
    }
}

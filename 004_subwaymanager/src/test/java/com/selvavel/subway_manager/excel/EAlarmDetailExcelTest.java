/*
 * Checks a full round trip: the handler places its rows into a page, writes them to an .xls only
 * after export is switched on, and answers with a file URI. The test then opens the sheet with POI
 * to check the title, header and cells, and reads it back through Excel.read to compare with the
 * input. A second test exports a record that lacks a required column and expects the read to fail
 * with a message that names the 1-based row.
 */
package com.selvavel.subway_manager.excel;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.componet.body.Response;
import com.selvavel.subway_platform.web.common.componet.handler.ExportPageServiceHandler;
import com.selvavel.subway_platform.web.common.excel.Excel;
import com.selvavel.subway_platform.web.common.util.FilePathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.util.FileSystemUtils;

/**
 * EAlarmDetail rows exported by ExportPageServiceHandler (Excel, ExcelEngine, WriteHandler) and
 * read back by Excel.read (ReadHandler).
 */
class EAlarmDetailExcelTest {

    /** The caller's export handler: answers its page of rows as an .xls when asked to export. */
    static class DetailExport extends ExportPageServiceHandler {
        /**
         * Set by the test before handle is called; these are the records placed into the exported
         * page.
         */
        List<EAlarmDetail> rows;

        @Override
        public String supportServiceName() {
            return "alarm_detail/export";
        }

        @Override
        public Response handle(Request request) {
            // export yields an Optional, and orElse(null) makes handle return null while export is
            // off, which the first assertion depends on.
            return export(getPage().setRecords(rows), url("alarm_detail", "j13"), EAlarmDetail.class).orElse(null);
        }
    }

    /**
     * Builds a record from its five main text fields; the handle suggestion is left unset.
     */
    static EAlarmDetail detail(String type, String code, String text, String level, String reason) {
        EAlarmDetail d = new EAlarmDetail();
        d.setTypeCode(type);
        d.setDetailCode(code);
        d.setDetail(text);
        d.setLevel(level);
        d.setReason(reason);
        return d;
    }

    /**
     * Wraps the file's bytes in a MockMultipartFile named "file" with no content type, because
     * Excel.read takes an uploaded file rather than a File.
     */
    static List<EAlarmDetail> read(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return Excel.getInstance().read(new MockMultipartFile("file", file.getName(), null, bytes), EAlarmDetail.class);
    }

    @Test
    void exportWritesTitleHeaderAndRowsThatReadBackEqual() throws Exception {
        // The second record has a null reason but is later given a handle suggestion, so the sheet
        // must show an empty reason cell beside a filled suggestion cell.
        List<EAlarmDetail> rows = List.of(detail("T1", "D1", "门故障", "1", "卡住"), detail("T2", "D2", "电源", "2", null));
        rows.get(1).setHandleSuggestion("更换");
        DetailExport handler = new DetailExport();
        handler.rows = rows;
        assertThat(handler.handle(new Request())).isNull();

        // Turns export on; the same handler now writes the page and answers with code 200 and a
        // file_uri.
        handler.handleParams(Collections.singletonMap("export", true));
        Response res = handler.handle(new Request());
        String uri = (String) res.getContent().get("file_uri");
        assertThat(res.getCode()).isEqualTo(200);
        assertThat(uri).startsWith("/j13/alarm_detail").endsWith(".xls");
        File file = FilePathUtil.getFile(uri);
        // POI rows are 0-based: row 0 holds the title merged over A1:B1, row 1 the header, and
        // rows 2 and 3 the two records.
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(file))) {
            HSSFSheet sheet = wb.getSheet("sheet1");
            assertThat(sheet.getMergedRegion(0).formatAsString()).isEqualTo("A1:B1");
            assertThat(sheet.getRow(1).getCell(0).getStringCellValue()).isEqualTo("所属的告警类型码");
            assertThat(sheet.getRow(1).getCell(5).getStringCellValue()).isEqualTo("处置建议");
            assertThat(sheet.getRow(2).getCell(2).getStringCellValue()).isEqualTo("门故障");
            assertThat(sheet.getRow(3).getCell(5).getStringCellValue()).isEqualTo("更换");
            assertThat(sheet.getRow(3).getCell(4).getStringCellValue()).isEmpty();
        }
        // Reading the exported file back must give records equal to the originals under
        // EAlarmDetail's equals, including the null reason.
        assertThat(read(file)).isEqualTo(rows);
        // Removes the export directory, then its parent; File.delete removes that parent only if
        // it is empty.
        FileSystemUtils.deleteRecursively(file.getParentFile());
        file.getParentFile().getParentFile().delete();
    }

    @Test
    void readRefusesAMissingRequiredColumn(@TempDir Path dir) {
        File file = Excel.getInstance().export(dir.resolve("d.xls").toString(),
                List.of(detail("T1", "D1", "门故障", "1", null), detail("T1", "D2", null, "1", "r")), EAlarmDetail.class);
        // Rows are counted from 1 here: title row 1, header row 2, data rows 3 and 4, and the
        // second record has no detail text.
        assertThatThrownBy(() -> read(file)).isInstanceOf(RuntimeException.class).hasMessageContaining("第4行【明细说明】不能为空");
    }
}

/*
 * Boots a small Spring context with a recording subclass of AbstractLogOperation and a bean whose
 * methods carry logging annotations, then calls those methods through the Spring proxy. One test
 * checks that each @OperationLog call is saved with user id, login name, IP, description, type and
 * a success flag of 1 or 0. The other captures console output to check that a @UseTimeLog call
 * prints its start, arguments and end.
 */
package com.selvavel.subway_platform.web.common.componet.log;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.selvavel.subway_platform.web.common.componet.log.annotation.OperationLog;
import com.selvavel.subway_platform.web.common.componet.log.annotation.OperationType;
import com.selvavel.subway_platform.web.common.componet.log.annotation.UseTimeLog;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.annotation.Aspect;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.annotation.Import;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The caller's AbstractLogOperation aspect saves @OperationLog calls; UseTimeLogAop
 * (spring.factories) times @UseTimeLog methods.
 */
@SpringBootTest(classes = OperationLogTest.App.class)
@ExtendWith(OutputCaptureExtension.class)
class OperationLogTest {

    /**
     * DataSourceAutoConfiguration is excluded so the context starts without database settings.
     */
    @SpringBootConfiguration
    @EnableAutoConfiguration(exclude = DataSourceAutoConfiguration.class)
    @Import({SavingLog.class, LineOperations.class})
    static class App {
    }

    @Aspect
    static class SavingLog extends AbstractLogOperation {
        /**
         * Each saved log becomes userId|loginName|ip|remark|type|successFlag; the user agent is
         * left out.
         */
        final List<String> saved = new ArrayList<>();

        @Override
        protected void saveOperationLog(Long userId, String loginName, String userIp, String operateRemark,
                                        OperationType operationType, int isSuccessOperate, String userAgent) {
            saved.add(String.join("|", userId + "", loginName, userIp, operateRemark, operationType + "", isSuccessOperate + ""));
        }

        @Override
        protected String getLoginName(HttpServletRequest request) {
            return request.getHeader("login_name");
        }

        @Override
        protected Long getUserId(HttpServletRequest request) {
            // A fixed id 7, hence the leading 7 in the expected entries.
            return 7L;
        }
    }

    /**
     * Imported as a bean so calls through the injected proxy pass through the aspects; an instance
     * made with new would not be logged.
     */
    static class LineOperations {
        @OperationLog(desc = "新增线路", operationType = OperationType.ADD)
        public String add(String name) {
            return name;
        }

        @OperationLog(desc = "删除线路", operationType = OperationType.DELETE)
        public void delete(String name) {
            // Always throws, so this call's log carries success flag 0 and the exception still
            // reaches the caller.
            throw new IllegalStateException("refused " + name);
        }

        @UseTimeLog("timed")
        public int timed(int x) {
            return x;
        }
    }

    @Autowired
    SavingLog log;
    @Autowired
    LineOperations operations;
    @Autowired
    MockHttpServletRequest request;

    @Test
    void operationLogSavesDescriptionAndSuccessFlag() {
        // Sets the header getLoginName reads, so both calls log admin.
        request.addHeader("login_name", "admin");
        // The context and this bean are shared between tests, so entries from earlier calls are
        // cleared first.
        log.saved.clear();
        assertThat(operations.add("L1")).isEqualTo("L1");
        assertThatThrownBy(() -> operations.delete("L2")).isInstanceOf(IllegalStateException.class).hasMessage("refused L2");
        // Entries come in call order: add succeeded and gives 1, delete threw and gives 0.
        assertThat(log.saved).containsExactly("7|admin|127.0.0.1|新增线路|ADD|1", "7|admin|127.0.0.1|删除线路|DELETE|0");
    }

    @Test
    void useTimeLogLogsStartAndEnd(CapturedOutput output) {
        assertThat(operations.timed(3)).isEqualTo(3);
        // Checks three fragments of the console output: the start line, the arguments printed as
        // [3], and the end line.
        assertThat(output).contains("【timed】方法（timed）开始时间", "参数为：【[3]】", "【timed】方法（timed）结束时间");
    }
}

/*
 * Posts to the running app and checks the code in BaseController's JSON reply for each dispatch
 * outcome. An unknown model/action returns 2, and a body that is not JSON returns 1. A broken
 * parameter rule returns 4 together with that field's message. A multipart form reaches its
 * handler, which gives its own reply.
 */
package com.selvavel.subway_alarm;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

/**
 * BaseController's dispatch rules through ApiController.
 */
class DispatchTest extends AlarmAppTestBase {

    @Test
    void unknownServiceAnswersTwo() throws Exception {
        // No handler is named nothing.here, and the reply message echoes the requested path.
        JSONObject res = post("nothing/here", "{}");
        assertThat(res.getIntValue("code")).isEqualTo(2);
        assertThat(res.getString("message")).contains("nothing/here");
    }

    @Test
    void bodyThatIsNotJsonAnswersOne() throws Exception {
        assertThat(post("subscribe/info", "{not json").getIntValue("code")).isEqualTo(1);
    }

    @Test
    void paramRulesAnswerFourWithTheFieldsMessage() throws Exception {
        // The line code is left out, so its required rule fails and the message names that field.
        JSONObject missing = post("alarm/receive", "{\"sub_system_code\":1,\"vendor_code\":0}");
        assertThat(missing.getIntValue("code")).isEqualTo(4);
        assertThat(missing.getString("message")).isEqualTo("【线路code码】不能为空");

        // alarm_status 5 lies outside the values the field's enum allows.
        JSONObject outOfEnum = post("alarm/monitor", "{\"lines\":[{\"code\":1}],\"alarm_status\":5}");
        assertThat(outOfEnum.getIntValue("code")).isEqualTo(4);
        assertThat(outOfEnum.getString("message")).contains("消警状态");
    }

    @Test
    void multipartFormReachesItsHandler() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("id", "no-such-subscriber");
        // A form body goes through the multipart mapping; the id matches no subscriber.
        String body = new TestRestTemplate().postForObject(url("subscribe/info"), new HttpEntity<>(form, headers), String.class);
        JSONObject res = JSON.parseObject(body);
        // The handler's own failure reply carries neither of the dispatch codes 1 and 2 nor the
        // success code 200.
        assertThat(res.getIntValue("code")).isNotIn(1, 2, 200);
        assertThat(res.getString("message")).isEqualTo("该标识未有订阅");
    }
}

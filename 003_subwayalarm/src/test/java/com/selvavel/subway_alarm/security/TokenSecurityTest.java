/*
 * Boots a Spring context of its own with security enabled, Redis-backed tokens and three
 * interceptor subclasses, then drives login, authenticated calls and logout over raw HTTP. Login
 * accepts only the password secret and issues a token for a random user id. The token interceptor
 * is configured to guard /subway_alarm/ paths, except login and logout, through the Authorization
 * header. A catch-all controller answers the line codes of the user stored with the token. Midway,
 * the test adds a line and a user-line relation and expects the same token to report it. cleanUp
 * removes any token and rows after each test.
 */
package com.selvavel.subway_alarm.security;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.service.sys.SysLineService;
import com.selvavel.subway_manager.vo.sys.LineSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.UserVo;
import com.selvavel.subway_platform.redis.core.RedisObjClient;
import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.doc.core.HttpClient;
import com.selvavel.subway_platform.web.common.security.annotation.EnableSecurity;
import com.selvavel.subway_platform.web.common.security.interceptor.LoginInterceptor;
import com.selvavel.subway_platform.web.common.security.interceptor.LogoutInterceptor;
import com.selvavel.subway_platform.web.common.security.interceptor.TokenSecurityInterceptor;
import com.selvavel.subway_platform.web.common.security.token.TokenGenerate;
import com.selvavel.subway_platform.web.common.security.token.UserDetail;
import com.selvavel.subway_platform.web.common.security.token.impl.RedisTokenGenerate;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Import;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

/**
 * A caller of the library with @EnableSecurity, its three interceptor subclasses and
 * RedisTokenGenerate on RedisObjClient against the local Redis; 004's SysLineService refreshes the
 * stored user. AlarmApp registers no token store (DefaultTokenGenerate), hence this own context.
 */
@SpringBootTest(classes = TokenSecurityTest.Caller.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TokenSecurityTest {

    /**
     * Random user id from 8,000,000,000 to 8,999,999,999, beyond the int range.
     */
    static final long USER_ID = 8_000_000_000L + ThreadLocalRandom.current().nextInt(1_000_000_000);
    /**
     * Line code in [700000, 799999], below the alarm test's codes starting at 7,000,000.
     */
    static final int LINE_CODE = 700_000 + ThreadLocalRandom.current().nextInt(100_000);

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @MapperScan("com.selvavel.subway_manager.mapper")
    @ComponentScan // the interceptors, registered before SecurityConfig's defaults are weighed
    @Import(HttpClient.class)
    @EnableSecurity
    static class Caller {
        /**
         * Keeps tokens in Redis through the context's own connection factory.
         */
        @Bean
        TokenGenerate tokenGenerate(RedisConnectionFactory factory) {
            return new RedisTokenGenerate(new RedisObjClient(factory));
        }
    }

    @Component
    static class Login extends LoginInterceptor {
        @Autowired
        TokenGenerate tokens;

        @Override
        public UserDetail checkUser(Request request) {
            // Any other password, including a missing one, yields null; the test expects such a
            // login to answer code 6.
            if (!"secret".equals(request.getParams().get("password"))) {
                return null;
            }
            UserVo user = new UserVo();
            user.setId(USER_ID);
            user.setAccount((String) request.getParams().get("account"));
            // Issues a token under a random id for USER_ID with this UserVo as its payload; Api
            // later reads that object back.
            return tokens.createToken(UUID.randomUUID().toString(), USER_ID, user.getAccount(), user);
        }

        @Override
        public Object menus(Object userInfo) {
            return List.of("alarm");
        }
    }

    @Component
    static class Logout extends LogoutInterceptor {
        @Autowired
        TokenGenerate tokens;

        @Override
        public boolean logout(Request request) {
            // Deletes whatever token the request carries and reports success whether or not it
            // existed.
            tokens.deleteToken(request.getAccessToken());
            return true;
        }
    }

    @Component
    static class Token extends TokenSecurityInterceptor {
        @Autowired
        TokenGenerate tokens;

        @Override
        protected boolean urlAccessCheck(String accessToken, String requestURI) {
            // Returns false for every token and URI.
            return false;
        }

        /** This interceptor's contract: true means the token is NOT valid. */
        @Override
        protected boolean checkToken(String accessToken) {
            // Negates the store's answer to fit that inverted contract.
            return !tokens.checkToken(accessToken);
        }

        @Override
        protected String authenticationHeader() {
            return "Authorization";
        }

        @Override
        protected List<String> authenticationURI() {
            // Only paths under the context prefix are subject to the token check.
            return List.of("/subway_alarm/");
        }

        @Override
        protected List<String> passURI() {
            // Login and logout pass without a token.
            return List.of("/user/login", "/user/logout");
        }
    }

    /** The caller's API: answers the logged-in user's line codes. */
    @RestController
    static class Api {
        @Autowired
        TokenGenerate tokens;

        /**
         * Matches any two-segment path, such as line/mine, and requires the Authorization header.
         */
        @PostMapping("/{model}/{action}")
        String handle(@RequestHeader("Authorization") String token) {
            // The cast holds because Login stores a UserVo as the token's object.
            List<LineSimpleInfoVo> lines = ((UserVo) tokens.getToken(token).getObject()).getLines();
            // Builds the JSON by hand: a null list gives an empty array, otherwise the list's
            // toString, for example [700123], which parses as an array of numbers.
            return "{\"code\":200,\"lines\":" + (lines == null ? "[]" : lines.stream().map(l -> l.getCode() + "").collect(Collectors.toList())) + "}";
        }
    }

    @LocalServerPort
    int port;
    @Autowired
    TokenGenerate tokens;
    @Autowired
    SysLineService sysLineService;
    @Autowired
    SysLineMapper sysLineMapper;
    @Autowired
    JdbcTemplate jdbc;

    /**
     * POSTs to the random port under /subway_alarm/, always with a browser User-Agent, and adds
     * Authorization only when a token is given.
     */
    JSONObject post(String path, String token, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/subway_alarm/" + path))
                .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0)").POST(HttpRequest.BodyPublishers.ofString(body));
        if (token != null) {
            request.header("Authorization", token);
        }
        return JSON.parseObject(java.net.http.HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body());
    }

    @AfterEach
    void cleanUp() {
        // Deletes any token still held for the user (passing null when there is none), then
        // removes the relation and line rows the test may have added.
        UserDetail left = tokens.getByUserId(USER_ID + "");
        tokens.deleteToken(left == null ? null : left.getToken());
        jdbc.update("delete from sys_user_line_rel where user_id = ?", USER_ID);
        jdbc.update("delete from sys_line where code = ?", LINE_CODE);
    }

    @Test
    void loginTokenPassesUntilLogoutAndCarriesTheUsersLines() throws Exception {
        assertThat(post("user/login", null, "{\"account\":\"op\",\"password\":\"wrong\"}").getIntValue("code")).isEqualTo(6);
        JSONObject login = post("user/login", null, "{\"account\":\"op\",\"password\":\"secret\"}");
        assertThat(login.getIntValue("code")).isEqualTo(200);
        String token = login.getJSONObject("content").getString("authorization");
        assertThat(login.getJSONObject("content").getJSONObject("user").getString("account")).isEqualTo("op");
        assertThat(tokens.getByUserId(USER_ID + "").getToken()).isEqualTo(token);

        // A fresh login has no lines, while a missing or unknown token answers code 5.
        assertThat(post("line/mine", token, "{}").getJSONArray("lines")).isEmpty();
        assertThat(post("line/mine", null, "{}").getIntValue("code")).isEqualTo(5);
        assertThat(post("line/mine", "no-such-token", "{}").getIntValue("code")).isEqualTo(5);

        SysLine line = SysLine.builder().code(LINE_CODE).name("Token-" + LINE_CODE).isDelete(0).build();
        sysLineMapper.insert(line);
        // The next call reuses the same token and expects the new line, so the stored user must
        // change without a second login.
        sysLineService.addUserLineRel(USER_ID + "", LINE_CODE + "");
        assertThat(post("line/mine", token, "{}").getJSONArray("lines")).containsExactly(LINE_CODE);

        assertThat(post("user/logout", token, "{}").getIntValue("code")).isEqualTo(200);
        // Logout removes the token from the store, and the old token is refused with code 5
        // afterwards.
        assertThat(tokens.getToken(token)).isNull();
        assertThat(post("line/mine", token, "{}").getIntValue("code")).isEqualTo(5);
    }
}

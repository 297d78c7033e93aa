/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server.area;

import com.alibaba.fastjson.JSONObject;
import com.dallato.vehicle.server.Area;
import com.dallato.vehicle.server.Call;
import com.dallato.vehicle.server.Refusal;
import com.dallato.vehicle.server.Reply;
import com.dallato.vehicle.server.Sessions;

import java.nio.charset.StandardCharsets;

/**
 * Sign-in: the open-API sign-in service (cas.oauth.*, cas.authorize.*) and the older /auth/user/...
 * paths. Callers: ui/user/login/model/*, ui/launcher (token check), MineFragment (sign-out).
 *
 * <p>Flow of the app: cas.oauth.getToken (password or SMS code) gives the access token the app keeps
 * and sends as "token" on every later call; cas.authorize.getUserInfoByToken gives the employee
 * (uid, employeeCode); /auth/user/openapi/accessToken gives the user record; checkToken at start;
 * cas.authorize.deleteToken at sign-out.
 */
public final class AuthArea extends Area {

    public AuthArea() {
        on("cas.oauth.getToken", this::oauthGetToken);
        on("cas.authorize.getToken", c -> passwordGrant(c, c.str("employee_code")));
        on("cas.oauth.sendSmsCode", this::sendSmsCode);
        on("cas.authorize.getMobileCode", this::sendSmsCode);
        on("cas.authorize.getTokenByMobile", c -> captchaGrant(c, c.str("mobile"), c.str("code")));
        on("cas.authorize.getUserInfoByToken", this::userInfoByToken);
        on("cas.authorize.deleteToken", this::deleteToken);
        on("/auth/user/app/checkToken", this::checkToken);
        on("/auth/user/app/appLogin", this::appLogin);
        on("/auth/user/openapi/accessToken", this::accessToken);
    }

    /** {app_id, account, password, device_id, device_ip, grant_type: "password" | "captcha"}. */
    private Reply oauthGetToken(Call c) {
        String grant = c.str("grant_type", "password");
        if ("password".equals(grant)) {
            return passwordGrant(c, c.str("account"));
        }
        if ("captcha".equals(grant)) {
            // The SMS code travels in the password field.
            return captchaGrant(c, c.str("account"), c.str("password"));
        }
        throw new Refusal(Reply.FAIL, "unsupported grant_type: " + grant);
    }

    private Reply passwordGrant(Call c, String account) {
        JSONObject user = c.store().userByAccount(account);
        String password = c.str("password");
        if (user == null || password == null || !password.equals(user.getString("password"))) {
            throw new Refusal(Reply.LOGIN_FAILED, "wrong account or password");
        }
        return Reply.ok(tokenJson(issueOauth(c, user)));
    }

    private Reply captchaGrant(Call c, String mobile, String code) {
        String m = mobile == null ? "" : mobile.replace(" ", "");
        JSONObject user = c.store().find("users", "phone", m);
        if (user == null) {
            throw new Refusal(Reply.LOGIN_FAILED, "this mobile number is not registered");
        }
        if (!c.sessions().useSmsCode(m, code)) {
            throw new Refusal(Reply.LOGIN_FAILED, "the verification code is wrong or has expired");
        }
        return Reply.ok(tokenJson(issueOauth(c, user)));
    }

    private static Sessions.Session issueOauth(Call c, JSONObject user) {
        return c.sessions().issue(user, "oauth", null, c.str("app_id"), null);
    }

    /** {app_id, mobile}: "sends" a code to a registered mobile (logged by the server). */
    private Reply sendSmsCode(Call c) {
        String mobile = c.require("mobile").replace(" ", "");
        if (c.store().find("users", "phone", mobile) == null) {
            throw new Refusal(Reply.LOGIN_FAILED, "this mobile number is not registered");
        }
        String code = c.sessions().sendSmsCode(mobile);
        System.out.println("[backend] SMS to " + mobile + ": your verification code is " + code);
        JSONObject data = new JSONObject(true);
        data.put("mobile", mobile.substring(0, Math.min(3, mobile.length())) + "****"
                + mobile.substring(Math.max(0, mobile.length() - 4)));
        data.put("expires_in", c.sessions().smsTtlSeconds());
        return Reply.ok(data, "verification code sent");
    }

    /** {app_id, access_token} (+ token header): the employee behind the token. */
    private Reply userInfoByToken(Call c) {
        String token = c.str("access_token");
        if (token == null || token.isEmpty()) {
            token = c.token();
        }
        Sessions.Session s = c.sessions().require(token, true);
        JSONObject user = c.store().userById(s.userId);
        JSONObject employee = c.store().employeeOf(user);
        JSONObject header = new JSONObject(true);
        header.put("uid", employee != null ? employee.getString("id") : user.getString("id"));
        header.put("employeeCode", employee != null ? employee.getString("employeeNumber") : user.getString("userCode"));
        header.put("userName", user.getString("userName"));
        header.put("mobile", user.getString("phone"));
        header.put("appId", s.appId);
        header.put("exp", s.expiresAt / 1000);
        JSONObject data = new JSONObject(true);
        data.put("header", header);
        return Reply.ok(data);
    }

    /** {access_token}: signs out; the token (and the tokens issued from it) stop working. */
    private Reply deleteToken(Call c) {
        String token = c.str("access_token");
        Sessions.State st = c.sessions().state(token);
        if (st == Sessions.State.EMPTY) {
            throw new Refusal(Reply.OPEN_TOKEN_EMPTY, "access_token is empty");
        }
        if (!c.sessions().delete(token)) {
            throw new Refusal(Reply.OPEN_TOKEN_EXPIRED, "token is invalid or already signed out");
        }
        return Reply.ok(true, "signed out");
    }

    /**
     * {token} (older call, at start): "0" while the token lives; "0" with success false (the
     * check's verdict, on which the app clears the user) for a token that is unknown, expired or
     * signed out; 10401 for none, 10404 when the user signed in elsewhere.
     */
    private Reply checkToken(Call c) {
        String token = c.str("token");
        if (token == null || token.isEmpty()) {
            token = c.token();
        }
        Sessions.State st = c.sessions().state(token);
        if (st == Sessions.State.UNKNOWN || st == Sessions.State.EXPIRED || st == Sessions.State.DELETED) {
            JSONObject o = new JSONObject(true);
            o.put("code", Reply.OK);
            o.put("msg", "token is invalid");
            o.put("success", false);
            return Reply.bytes("application/json;charset=utf-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        Sessions.Session s = c.sessions().require(token, false);
        return Reply.ok(userInfo(c.store().userById(s.userId)));
    }

    /** {userCode, password, registrationID} (older sign-in): {token, user}. */
    private Reply appLogin(Call c) {
        JSONObject user = c.store().userByAccount(c.str("userCode"));
        String password = c.str("password");
        if (user == null || password == null || !password.equals(user.getString("password"))) {
            throw new Refusal(Reply.LOGIN_FAILED, "wrong account or password");
        }
        Sessions.Session s = c.sessions().issue(user, "app", "_app", null, null);
        JSONObject data = new JSONObject(true);
        data.put("token", s.token);
        data.put("user", userInfo(user));
        return Reply.ok(data);
    }

    /** {apiToken, userCode, loginSite}: signs the open-API token's user in to a site; {apiToken, token, user}. */
    private Reply accessToken(Call c) {
        String apiToken = c.str("apiToken");
        Sessions.Session parent = c.sessions().require(apiToken, false);
        JSONObject user = c.store().userByAccount(c.str("userCode"));
        if (user == null) {
            throw new Refusal(Reply.LOGIN_FAILED, "unknown account");
        }
        if (!user.getString("id").equals(parent.userId)) {
            throw new Refusal(Reply.LOGIN_FAILED, "the account does not match the token");
        }
        Sessions.Session s = c.sessions().issue(user, "app", c.str("loginSite", "_app"), parent.appId, parent.token);
        JSONObject data = new JSONObject(true);
        data.put("apiToken", apiToken);
        data.put("token", s.token);
        data.put("user", openApiUser(user));
        return Reply.ok(data);
    }

    // ------------------------------------------------------------------ shapes

    /** LoginResultToken. */
    private static JSONObject tokenJson(Sessions.Session s) {
        JSONObject o = new JSONObject(true);
        o.put("access_token", s.token);
        o.put("token_type", "bearer");
        o.put("expires_in", (s.expiresAt - s.issuedAt) / 1000);
        return o;
    }

    /** UserInfo as the app stores it (bean.UserInfo). */
    public static JSONObject userInfo(JSONObject user) {
        JSONObject o = new JSONObject(true);
        o.put("id", user.getString("id"));
        o.put("userCode", user.getString("userCode"));
        o.put("userName", user.getString("userName"));
        o.put("mobile", user.getString("phone"));
        o.put("openuId", user.getString("employeeId"));
        return o;
    }

    /** OpenApiUser (user of LoginOpenApiUserJson). */
    private static JSONObject openApiUser(JSONObject user) {
        JSONObject o = new JSONObject(true);
        o.put("id", user.getString("id"));
        o.put("username", user.getString("userName"));
        o.put("phone", user.getString("phone"));
        o.put("userCode", user.getString("userCode"));
        o.put("employeeId", user.getString("employeeId"));
        return o;
    }
}

/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Tokens and SMS codes. A token is issued at sign-in, checked on every call that needs a user, and
 * ends when deleted (sign-out), when it expires (config "tokenTtlSeconds", default one day) or, with
 * config "singleSession" (default true), when the same user signs in again (the older token then
 * answers "logged in elsewhere"). Tokens issued from another token (the app-site token of
 * /auth/user/openapi/accessToken) end with it.
 */
public final class Sessions {

    /** What a token is worth right now. */
    public enum State { EMPTY, UNKNOWN, LIVE, EXPIRED, DELETED, REPLACED }

    /** One issued token. */
    public static final class Session {
        public final String token;
        public final String userId;
        /** "oauth" (open-API sign-in) or "app" (sign-in of a site such as "_app"). */
        public final String kind;
        public final String site;
        public final String appId;
        public final String parent;
        public final long issuedAt;
        public final long expiresAt;
        State state = State.LIVE;

        Session(String token, String userId, String kind, String site, String appId, String parent,
                long issuedAt, long expiresAt) {
            this.token = token;
            this.userId = userId;
            this.kind = kind;
            this.site = site;
            this.appId = appId;
            this.parent = parent;
            this.issuedAt = issuedAt;
            this.expiresAt = expiresAt;
        }

        public State state() {
            return state;
        }
    }

    private static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final Store store;
    private final Map<String, Session> tokens = new LinkedHashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Sessions(Store store) {
        this.store = store;
    }

    public long tokenTtlSeconds() {
        Long ttl = store.config().getLong("tokenTtlSeconds");
        return ttl == null ? 86_400L : ttl;
    }

    private boolean singleSession() {
        Boolean b = store.config().getBoolean("singleSession");
        return b == null || b;
    }

    /** Issues a token for the user; with single sessions, the user's older tokens of the same kind and site end. */
    public Session issue(JSONObject user, String kind, String site, String appId, String parent) {
        String userId = user.getString("id");
        if (singleSession()) {
            for (Session s : new ArrayList<>(tokens.values())) {
                if (s.state == State.LIVE && s.userId.equals(userId) && s.kind.equals(kind)
                        && eq(s.site, site)) {
                    end(s, State.REPLACED);
                }
            }
        }
        long now = System.currentTimeMillis();
        String token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session(token, userId, kind, site, appId, parent, now, now + tokenTtlSeconds() * 1000L);
        tokens.put(token, s);
        return s;
    }

    /** The state of a token as sent by the app (a missing token arrives as "" or the text "null"). */
    public State state(String token) {
        if (isEmpty(token)) {
            return State.EMPTY;
        }
        Session s = tokens.get(token);
        if (s == null) {
            return State.UNKNOWN;
        }
        if (s.state == State.LIVE && System.currentTimeMillis() >= s.expiresAt) {
            s.state = State.EXPIRED;
        }
        return s.state;
    }

    /**
     * The live session of a token, or a refusal with the code the app reads: on the older calls
     * 10401 (no token), 10403 (dead token), 10404 (signed in elsewhere); on the open API 100201
     * (no token) and 100202 (dead token).
     */
    public Session require(String token, boolean openApi) {
        State st = state(token);
        switch (st) {
            case LIVE:
                Session s = tokens.get(token);
                if (store.userById(s.userId) == null) {
                    throw new Refusal(openApi ? Reply.OPEN_TOKEN_EXPIRED : Reply.TOKEN_EXPIRED, "user no longer exists");
                }
                return s;
            case EMPTY:
                throw new Refusal(openApi ? Reply.OPEN_TOKEN_EMPTY : Reply.TOKEN_EMPTY, "token is empty");
            case REPLACED:
                throw new Refusal(openApi ? Reply.OPEN_TOKEN_EXPIRED : Reply.LOGGED_IN_ELSEWHERE,
                        "the account has signed in on another device");
            case EXPIRED:
                throw new Refusal(openApi ? Reply.OPEN_TOKEN_EXPIRED : Reply.TOKEN_EXPIRED, "token has expired");
            case DELETED:
                throw new Refusal(openApi ? Reply.OPEN_TOKEN_EXPIRED : Reply.TOKEN_EXPIRED, "token has been signed out");
            default:
                throw new Refusal(openApi ? Reply.OPEN_TOKEN_EXPIRED : Reply.TOKEN_EXPIRED, "token is invalid");
        }
    }

    /** Ends a live token (and the tokens issued from it). Returns false when it was not live. */
    public boolean delete(String token) {
        if (state(token) != State.LIVE) {
            return false;
        }
        end(tokens.get(token), State.DELETED);
        return true;
    }

    private void end(Session s, State why) {
        s.state = why;
        for (Session child : tokens.values()) {
            if (s.token.equals(child.parent) && child.state == State.LIVE) {
                end(child, why);
            }
        }
    }

    // ------------------------------------------------------------------ SMS codes

    public long smsTtlSeconds() {
        Long ttl = store.config().getLong("smsCodeTtlSeconds");
        return ttl == null ? 300L : ttl;
    }

    /** Makes and "sends" a six-digit code to the mobile; the last code sent is the only valid one. */
    public String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, new SmsCode(code, System.currentTimeMillis() + smsTtlSeconds() * 1000L));
        return code;
    }

    /** The last code sent to the mobile while it is still valid, else null (what the phone would show). */
    public String lastSmsCode(String mobile) {
        SmsCode c = smsCodes.get(mobile);
        return c == null || System.currentTimeMillis() >= c.expiresAt ? null : c.code;
    }

    /** True when the code is the valid one for the mobile; a matching code is used up. */
    public boolean useSmsCode(String mobile, String code) {
        SmsCode c = smsCodes.get(mobile);
        if (c == null || code == null || System.currentTimeMillis() >= c.expiresAt || !c.code.equals(code.trim())) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    static boolean isEmpty(String token) {
        return token == null || token.trim().isEmpty() || "null".equals(token.trim());
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

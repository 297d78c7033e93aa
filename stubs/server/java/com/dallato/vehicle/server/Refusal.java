/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server;

/**
 * Thrown by a handler (or a helper it calls) to refuse a request; the dispatcher answers
 * {@code {code, msg}} with HTTP 200, as the real server does.
 */
public class Refusal extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String code;

    public Refusal(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String code() {
        return code;
    }
}

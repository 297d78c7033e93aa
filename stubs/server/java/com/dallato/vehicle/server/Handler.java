/*
 * Part of the backend stand-in (stubs/server): a small working replacement for the company's server.
 */
package com.dallato.vehicle.server;

/**
 * Answers one open-API method or one path. It runs while the store is locked, so it may read and
 * change the store freely.
 */
public interface Handler {

    Reply handle(Call call) throws Exception;
}

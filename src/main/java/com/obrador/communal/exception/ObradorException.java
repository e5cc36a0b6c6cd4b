/*
 * Unchecked business exception that carries only a message.
 */
package com.obrador.communal.exception;

/**
 * @description: 业务异常
 **/
public class ObradorException extends RuntimeException {

    public ObradorException(String message) {
        super(message);
    }
}

package com.nd.smartcan.frame.exception;

/**
 * Stand-in for the host framework's data-access exception: a failed server call, with the server's message.
 */
public class DaoException extends Exception {
    public DaoException(String message) {
        super(message);
    }
}

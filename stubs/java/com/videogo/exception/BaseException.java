// Stand-in for the EZVIZ camera cloud SDK (com.videogo): an SDK error, its code in the message.
package com.videogo.exception;

public class BaseException extends Exception {
    public BaseException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
    }
}

/*
 * Enumerates request outcomes, each carrying a fixed int code that getStatus returns.
 */
package com.lansanix.yilvbao.app.net;

/**
 * 描述网络请求返回的状态
 */
@SuppressWarnings("unused")
public enum ResponseStatus {

    /**
     * Codes run from 0 to 11 in declaration order; OTHER_FAILURE breaks the sequence with 100.
     */
    NULL(0),
    SUCCESS(1),
    PARSE_FAILURE(2),
    RESPONSE_EXCEPTION(3),
    UNKNOWN_HOST(4),
    SOCKET_TIMEOUT(5),
    CONNECT_EXCEPTION(6),
    EOF_EXCEPTION(7),
    USER_EXCEPTION(8),
    IO_EXCEPTION(9),
    XML_PARSER(10),
    SERVER_COMMUNICATOIN(11),
    OTHER_FAILURE(100);

    private int status;

    private ResponseStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

// Stand-in for NoHttp (com.yolanda.nohttp): the HTTP methods the app uses.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}

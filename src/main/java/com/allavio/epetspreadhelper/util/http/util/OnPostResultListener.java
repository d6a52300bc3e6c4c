/*
 * Callback that receives a request's id, a success flag, the response text, the parsed JSON and
 * extra arguments.
 */
package com.allavio.epetspreadhelper.util.http.util;

import org.json.JSONObject;

public interface OnPostResultListener {
    void HttpPostResult(int id, boolean succeed, String context, JSONObject jsonObject, Object... objects);
}

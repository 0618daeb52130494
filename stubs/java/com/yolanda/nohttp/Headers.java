// Stand-in for NoHttp (com.yolanda.nohttp): the status code and header fields of a response.
package com.yolanda.nohttp;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Headers {
    private final int responseCode;
    private final Map<String, List<String>> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Headers(int responseCode, Map<String, List<String>> fields) {
        this.responseCode = responseCode;
        for (Map.Entry<String, List<String>> e : fields.entrySet()) {
            if (e.getKey() != null) this.fields.put(e.getKey(), e.getValue());
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getValue(String name) {
        List<String> values = fields.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}

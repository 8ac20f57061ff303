/*
 * Serializes a map of event attributes to a JSON string with fastjson.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 事件属性转 json
 */
public class MapEncoder {

    public String encode(Map<String, String> attr) {
        return JSON.toJSONString(attr);
    }
}

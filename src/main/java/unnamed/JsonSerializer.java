/*
 * Turns any object into JSON text with fastjson's default settings.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * 统计记录转 json
 */
public class JsonSerializer {

    public String serialize(Object data) {
        return JSON.toJSONString(data);
    }
}

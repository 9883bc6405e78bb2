package cn.privenex.sdk.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告请求应答
 */
public class Response implements Serializable {

    public String search_id;
    public String adslot_id;
    public Map<String, Object> ext = new HashMap<>();
    public Map<String, Object> thirdparty = new HashMap<>();
    public Map<String, Object> stash = new HashMap<>();
    public List<AdsObject> ads = new ArrayList<>();

    public String getAdslotId() {
        return adslot_id;
    }

    public <T extends Serializable> T getStash(String key) {
        // stash is public and may be set to null, so it is checked first. The cast to T is
        // unchecked.
        return stash != null ? (T) stash.get(key) : null;
    }
}

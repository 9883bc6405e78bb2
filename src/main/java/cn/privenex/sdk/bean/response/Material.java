package cn.privenex.sdk.bean.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 广告素材：数据、上报与展示内容
 */
public interface Material {

    <T extends Serializable> T getStash(String key);

    /**
     * These headers go with every later monitor report; MaterialImpl merges them into earlier ones
     * rather than replacing them.
     */
    void setGlobalRcvHeader(Map<String, String> header);

    void onShowedReport();

    void onClickedReport();

    void onDpClickedReport();

    void onScaleShowedReportURL(int timeInterval);

    void onShowedDelayReportURL();

    void onClickedReportWithPosition(Map<String, Integer> position);

    String getTitle();

    String getMajorImageUrl();

    String getLogoUrl();

    List<String> getBmpUrlList();
}

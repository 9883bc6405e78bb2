package cn.privenex.sdk.bean.response;

import java.io.Serializable;

/**
 * 线索（在线咨询）素材
 */
public class OnlineConsultExp implements Serializable {

    /**
     * Serializable because NativeMaterial, itself Serializable, holds it as a field.
     */
    public String video_url;
    public String consult_url;
}

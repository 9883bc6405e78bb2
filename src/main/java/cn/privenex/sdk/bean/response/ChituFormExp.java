package cn.privenex.sdk.bean.response;

import java.io.Serializable;

/**
 * 表单素材
 */
public class ChituFormExp implements Serializable {

    /**
     * Serializable because NativeMaterial, itself Serializable, holds it as a field.
     */
    public String video_url;
    public String form_url;
}

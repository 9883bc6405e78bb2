package cn.privenex.sdk.download;

import java.io.Serializable;

/**
 * 安装管理：广告持有，随广告一起传递
 */
public class InstallMan implements Serializable {
}

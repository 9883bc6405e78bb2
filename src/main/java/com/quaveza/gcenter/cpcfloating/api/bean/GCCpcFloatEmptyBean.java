package com.quaveza.gcenter.cpcfloating.api.bean;

/**
 * 无数据的应答
 */
public class GCCpcFloatEmptyBean {
}

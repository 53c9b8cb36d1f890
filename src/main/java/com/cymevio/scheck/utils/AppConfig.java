package com.cymevio.scheck.utils;

/**
 * 项目配置
 */
public class AppConfig {

    /**
     * 是否是测试环境
     */
    public static final boolean IS_TEST = false;

}

package com.pelmezo.tinysix;

/**
 * BuildConfig
 * 
 * 构建配置
 * 
 */
public final class BuildConfig
{
    
    /**
     * 是否为debug模式
     */
    public final static boolean DEBUG = true;
}

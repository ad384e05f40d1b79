/*
 * Serializable id/name pair for one option in a selection list, plus a factory for the leading
 * option whose id comes from Global.SETTING_BEAN_ALL_ID.
 */
package com.pelmezo.tinysix.bean;

import com.pelmezo.tinysix.config.Global;

import java.io.Serializable;

/**
 * 选择界面的数据实体类对象
 * 
 * 
 */
public class SettingSelectBean implements Serializable
    {
    
    /**
     * A fixed serialVersionUID keeps serialized copies readable across compatible changes.
     */
    private static final long serialVersionUID = 6349405160881788936L;
    
    /**
     * The fields are public as well as having accessors, so both routes read and write the same
     * value.
     */
    public String id;
    
    public String name;
    
    /**
     * 列表首项“全部”
     */
    public static SettingSelectBean getAllBean()
    {
        // A new object is built on each call, so callers may change it without affecting other
        // lists.
        SettingSelectBean allBean = new SettingSelectBean();
        allBean.setId(Global.SETTING_BEAN_ALL_ID);
        allBean.setName("全部");
        return allBean;
    }
    
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
}

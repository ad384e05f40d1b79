package com.pelmezo.tinysix.bean;

import java.io.Serializable;

/**
 * 选择界面的数据实体类对象
 * 
 * 
 */
public class SelectData implements Serializable
    {
    
    /**
     * A fixed serialVersionUID keeps serialized copies readable across compatible changes.
     */
    private static final long serialVersionUID = 6349405160881788936L;
    
    public String id;
    
    public String name;
}

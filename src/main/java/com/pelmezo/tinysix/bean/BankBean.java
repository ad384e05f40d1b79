/*
 * Serializable bank entry holding its name and uid as public string fields.
 */
package com.pelmezo.tinysix.bean;

import java.io.Serializable;

/**
 * 银行信息的实体类
 * 
 * 
 */
public class BankBean implements Serializable
{
    
    private static final long serialVersionUID = 507840763792941555L;
    
    public String bankName;
    
    public String uid;
    
}

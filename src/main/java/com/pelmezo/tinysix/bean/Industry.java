/*
 * Serializable industry entry pairing an id with its name, both public strings.
 */
package com.pelmezo.tinysix.bean;

import java.io.Serializable;

/**
 * 行业
 * 
 * 
 */
public class Industry implements Serializable
{
    
    private static final long serialVersionUID = -3853701021211648455L;
    
    public String industry_id;
    
    public String industry_name;
    
}

/*
 * Serializable job function pairing an id with its name, both public strings.
 */
package com.pelmezo.tinysix.bean;

import java.io.Serializable;

/**
 * 应聘的职能角色
 * 
 */
public class Functions implements Serializable
{
    
    private static final long serialVersionUID = 515899767075402119L;
    
    public String function_id;
    
    public String function_name;
    
}

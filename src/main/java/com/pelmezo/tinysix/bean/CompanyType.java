/*
 * Serializable company type pairing an id with its display name, both public strings.
 */
package com.pelmezo.tinysix.bean;

import java.io.Serializable;

/**
 * 行业公司类型
 * 
 */
public class CompanyType implements Serializable
{
    
    private static final long serialVersionUID = -6213868307396980795L;
    
    public String company_type_id;
    
    public String company_type_name;
}

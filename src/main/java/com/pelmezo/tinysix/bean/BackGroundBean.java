/*
 * Serializable background record: industry, sub-industry, company type, function, position and
 * annual income, each a public string field set directly.
 */
package com.pelmezo.tinysix.bean;

import java.io.Serializable;

/**
 * 背景
 */
public class BackGroundBean implements Serializable{

    private static final long serialVersionUID = 938744055122171205L;
    
    public String industry;
    public String industry_child;
    public String company_type; //公司类型
    public String function_name;  //职能名称
    public String position_name; //职务
    public String annual_income; //年薪
    
}

/*
 * Serializable set of a user's choices in two groups: back fields describe the current background
 * and req fields the wanted job, each covering industry, sub-industry, company type, function and
 * position. The requirement side adds one annual income string while the background side holds a
 * min and a max salary. Every field is a private string with a plain getter and setter, with no
 * validation between them.
 */
package com.pelmezo.tinysix.bean;

import java.io.Serializable;

/**
 * 我的背景和我的需求选项对象
 * 
 * 
 */
public class MyBackReqBean implements Serializable
{
    
    /**
     * Fixed at 1, so serialized copies stay readable after fields are added as long as this value
     * is unchanged.
     */
    private static final long serialVersionUID = 1L;
    
    private String backIndustry;
    
    private String backSubIndustry;
    
    private String backCompanyType;
    
    private String backFunctionName;
    
    private String backPositionName;
    
    /**
     * The five req fields mirror the five back fields above one-for-one by name.
     */
    private String reqIndustry;
    
    private String reqSubIndustry;
    
    private String reqCompanyType;
    
    private String reqFunctionName;
    
    private String reqPositionName;
    
    /**
     * A single string here, unlike the background side, which splits salary into min and max
     * fields below.
     */
    private String reqAnnualIncome;
    
    /**
     * Min and max are stored as text with no check that min does not exceed max; callers comparing
     * them must parse first.
     */
    private String backMinSalary;
    
    private String backMaxSalary;
    
    public String getBackIndustry()
    {
        return backIndustry;
    }
    
    /**
     * Like every setter here, stores the given value as is, null included.
     */
    public void setBackIndustry(String backIndustry)
    {
        this.backIndustry = backIndustry;
    }
    
    public String getBackSubIndustry()
    {
        return backSubIndustry;
    }
    
    public void setBackSubIndustry(String backSubIndustry)
    {
        this.backSubIndustry = backSubIndustry;
    }
    
    public String getBackCompanyType()
    {
        return backCompanyType;
    }
    
    public void setBackCompanyType(String backCompanyType)
    {
        this.backCompanyType = backCompanyType;
    }
    
    public String getBackFunctionName()
    {
        return backFunctionName;
    }
    
    public void setBackFunctionName(String backFunctionName)
    {
        this.backFunctionName = backFunctionName;
    }
    
    public String getBackPositionName()
    {
        return backPositionName;
    }
    
    public void setBackPositionName(String backPositionName)
    {
        this.backPositionName = backPositionName;
    }
    
    public String getReqIndustry()
    {
        return reqIndustry;
    }
    
    public void setReqIndustry(String reqIndustry)
    {
        this.reqIndustry = reqIndustry;
    }
    
    public String getReqSubIndustry()
    {
        return reqSubIndustry;
    }
    
    public void setReqSubIndustry(String reqSubIndustry)
    {
        this.reqSubIndustry = reqSubIndustry;
    }
    
    public String getReqCompanyType()
    {
        return reqCompanyType;
    }
    
    public void setReqCompanyType(String reqCompanyType)
    {
        this.reqCompanyType = reqCompanyType;
    }
    
    public String getReqFunctionName()
    {
        return reqFunctionName;
    }
    
    public void setReqFunctionName(String reqFunctionName)
    {
        this.reqFunctionName = reqFunctionName;
    }
    
    public String getReqPositionName()
    {
        return reqPositionName;
    }
    
    public void setReqPositionName(String reqPositionName)
    {
        this.reqPositionName = reqPositionName;
    }
    
    public String getReqAnnualIncome()
    {
        return reqAnnualIncome;
    }
    
    public void setReqAnnualIncome(String reqAnnualIncome)
    {
        this.reqAnnualIncome = reqAnnualIncome;
    }
    
    public String getBackMinSalary()
    {
        return backMinSalary;
    }
    
    public void setBackMinSalary(String backMinSalary)
    {
        this.backMinSalary = backMinSalary;
    }
    
    public String getBackMaxSalary()
    {
        return backMaxSalary;
    }
    
    public void setBackMaxSalary(String backMaxSalary)
    {
        this.backMaxSalary = backMaxSalary;
    }
    
}

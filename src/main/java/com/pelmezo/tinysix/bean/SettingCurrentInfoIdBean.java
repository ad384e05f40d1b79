/*
 * Serializable holder of the ids picked on the selection screen: industry, sub-industry, company
 * type, function and position, each a private string with a plain getter and setter.
 */
package com.pelmezo.tinysix.bean;

import java.io.Serializable;

/**
 * 选择界面的几个选择的ID
 * 
 * 
 */
public class SettingCurrentInfoIdBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Ids are strings, matching the string id fields of Industry, CompanyType and Functions; each
     * stays null until set.
     */
    private String industryId;
    
    private String industryChildId;
    
    private String companyTypeId;
    
    private String functionId;
    
    /**
     * Nothing checks that the chosen ids are consistent with each other, such as a sub-industry
     * belonging to its industry.
     */
    private String positionId;
    
   
    public String getIndustryId()
    {
        return industryId;
    }
    
    public void setIndustryId(String industryId)
    {
        this.industryId = industryId;
    }
    
    public String getIndustryChildId()
    {
        return industryChildId;
    }
    
    public void setIndustryChildId(String industryChildId)
    {
        this.industryChildId = industryChildId;
    }
    
    public String getCompanyTypeId()
    {
        return companyTypeId;
    }
    
    public void setCompanyTypeId(String companyTypeId)
    {
        this.companyTypeId = companyTypeId;
    }
    
    public String getFunctionId()
    {
        return functionId;
    }
    
    public void setFunctionId(String functionId)
    {
        this.functionId = functionId;
    }
    
    public String getPositionId()
    {
        return positionId;
    }
    
    public void setPositionId(String positionId)
    {
        this.positionId = positionId;
    }
}

/*
 * Plain Serializable carrier of thirteen String values describing one job posting: company data,
 * job data, income and pool values, and three contact fields. Each field has a getter and a setter
 * that store and return the value exactly as given, with no checks, trimming or conversion.
 */
package com.pelmezo.tinysix.bean;

import java.io.Serializable;

/**
 * 职位详情
 */
public class JobDetailsBean implements Serializable
{
    
    /**
     * Fixed serialVersionUID, so serialized copies stay readable after compatible edits to the
     * fields; changing this number makes Java reject previously serialized instances.
     */
    private static final long serialVersionUID = -7429114802261905313L;
    
    /**
     * Income is held as text, not a number, so no parsing, rounding or formatting happens in this
     * class.
     */
    private String annualIncome;
    
    /**
     * The logo is a String like every other field; nothing here checks its form.
     */
    private String companyLogo;
    
    private String companyName;
    
    private String companyScale;
    
    private String companyTypeName;
    
    /**
     * The creation time is text too, so this class does no date parsing and imposes no ordering.
     */
    private String createTime;
    
    private String jobAddress;
    
    private String jobDescription;
    
    private String jobName;
    
    /**
     * The pool value is a String, so comparing or summing it needs parsing elsewhere.
     */
    private String prizePool;
    
    /**
     * The three contact fields are independent: any of them may be null while the others are set.
     */
    private String connectEmail;
    
    private String connectName;
    
    private String connectPhone;
    
    public String getAnnualIncome()
    {
        return annualIncome;
    }
    
    /**
     * No setter validates or copies its argument; null is stored and returned unchanged by the
     * matching getter.
     */
    public void setAnnualIncome(String annualIncome)
    {
        this.annualIncome = annualIncome;
    }
    
    public String getCompanyLogo()
    {
        return companyLogo;
    }
    
    public void setCompanyLogo(String companyLogo)
    {
        this.companyLogo = companyLogo;
    }
    
    public String getCompanyName()
    {
        return companyName;
    }
    
    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }
    
    public String getCompanyScale()
    {
        return companyScale;
    }
    
    public void setCompanyScale(String companyScale)
    {
        this.companyScale = companyScale;
    }
    
    public String getCompanyTypeName()
    {
        return companyTypeName;
    }
    
    public void setCompanyTypeName(String companyTypeName)
    {
        this.companyTypeName = companyTypeName;
    }
    
    public String getCreateTime()
    {
        return createTime;
    }
    
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    
    public String getJobAddress()
    {
        return jobAddress;
    }
    
    public void setJobAddress(String jobAddress)
    {
        this.jobAddress = jobAddress;
    }
    
    public String getJobDescription()
    {
        return jobDescription;
    }
    
    public void setJobDescription(String jobDescription)
    {
        this.jobDescription = jobDescription;
    }
    
    public String getJobName()
    {
        return jobName;
    }
    
    public void setJobName(String jobName)
    {
        this.jobName = jobName;
    }
    
    public String getPrizePool()
    {
        return prizePool;
    }
    
    public void setPrizePool(String prizePool)
    {
        this.prizePool = prizePool;
    }
    
    public String getConnectEmail()
    {
        return connectEmail;
    }
    
    public void setConnectEmail(String connectEmail)
    {
        this.connectEmail = connectEmail;
    }
    
    public String getConnectName()
    {
        return connectName;
    }
    
    public void setConnectName(String connectName)
    {
        this.connectName = connectName;
    }
    
    public String getConnectPhone()
    {
        return connectPhone;
    }
    
    public void setConnectPhone(String connectPhone)
    {
        this.connectPhone = connectPhone;
    }
    
}

/*
 * Serializable job posting made of fifteen private string fields, each reached only through a
 * plain getter and setter that store and return the value unchanged. JobAdapter binds several of
 * them to a list row and puts the whole object into a Bundle to open the detail screen, which
 * relies on it staying Serializable.
 */
package com.pelmezo.tinysix.bean;

import java.io.Serializable;

/**
 * 招聘
 */
public class JobBean implements Serializable {


    /**
     * A fixed id keeps serialized copies readable after fields are added; changing it makes
     * objects serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -4083772882822031840L;
    
    /**
     * Every field, including time, income and score, is kept as text with no parsing or checks,
     * and stays null until its setter is called.
     */
    private String job_id;
    private String job_name;
    private String company_type_name;
    private String function_id;
    private String create_time;
    private String job_address;
    private String annual_income;
    private String company_name;
    private String job_experience;
    private String job_edu;
    private String company_scale;
    private String job_description;
    private String job_require;
    /**
     * Kept as a string, so any numeric ordering by score needs the caller to parse it first.
     */
    private String score;
    private String start_id;
    
    public String getJob_id() {
        return job_id;
    }
    /**
     * Setters accept null and any text; nothing here trims or validates input.
     */
    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }
    public String getJob_name() {
        return job_name;
    }
    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }
    public String getCompany_type_name() {
        return company_type_name;
    }
    public void setCompany_type_name(String company_type_name) {
        this.company_type_name = company_type_name;
    }
    public String getFunction_id() {
        return function_id;
    }
    public void setFunction_id(String function_id) {
        this.function_id = function_id;
    }
    public String getCreate_time() {
        return create_time;
    }
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public String getJob_address() {
        return job_address;
    }
    public void setJob_address(String job_address) {
        this.job_address = job_address;
    }
    public String getAnnual_income() {
        return annual_income;
    }
    public void setAnnual_income(String annual_income) {
        this.annual_income = annual_income;
    }
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getJob_experience() {
		return job_experience;
	}
	public void setJob_experience(String job_experience) {
		this.job_experience = job_experience;
	}
	public String getJob_edu() {
		return job_edu;
	}
	public void setJob_edu(String job_edu) {
		this.job_edu = job_edu;
	}
	public String getCompany_scale() {
		return company_scale;
	}
	public void setCompany_scale(String company_scale) {
		this.company_scale = company_scale;
	}
	public String getJob_description() {
		return job_description;
	}
	public void setJob_description(String job_description) {
		this.job_description = job_description;
	}
	public String getJob_require() {
		return job_require;
	}
	public void setJob_require(String job_require) {
		this.job_require = job_require;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getStart_id() {
		return start_id;
	}
	public void setStart_id(String start_id) {
		this.start_id = start_id;
	}
	
    
    
}

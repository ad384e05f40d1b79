package com.pelmezo.tinysix.view;

public enum IndustryType {
	INDUSTRY,//所属行业
	SUBINDUSTRY,//所属子行业
	COMPANYTYPE,//公司类型
	POSITION,//公司职能
	JOB;//职位
}

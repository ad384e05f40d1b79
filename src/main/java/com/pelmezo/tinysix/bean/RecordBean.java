/*
 * Serializable job-change record that carries no data beyond its serial version id.
 */
package com.pelmezo.tinysix.bean;

import java.io.Serializable;

/**
 * 跳槽记录
 */
public class RecordBean implements Serializable {

    private static final long serialVersionUID = 1485869613245861142L;
    
}

/*
 * Serializable holder for five String fields (user id, photo, two status values and phone), each
 * with a plain getter and setter and no validation or conversion.
 */
package com.pelmezo.tinysix.bean;

import java.io.Serializable;

/**
 * 登录返回的用户信息
 */
public class LoginBean implements Serializable
{
    
    /**
     * Fixed serialVersionUID; changing it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = 3208754419862347101L;
    
    private String userId;
    
    private String photo;
    
    /**
     * Both status values are Strings, so comparisons with them must use equals rather than ==.
     */
    private String backgroundStatus;
    
    private String requireStatus;
    
    private String phone;
    
    public String getUserId()
    {
        return userId;
    }
    
    /**
     * Setters accept null and store it as is.
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    
    public String getPhoto()
    {
        return photo;
    }
    
    public void setPhoto(String photo)
    {
        this.photo = photo;
    }
    
    public String getBackgroundStatus()
    {
        return backgroundStatus;
    }
    
    public void setBackgroundStatus(String backgroundStatus)
    {
        this.backgroundStatus = backgroundStatus;
    }
    
    public String getRequireStatus()
    {
        return requireStatus;
    }
    
    public void setRequireStatus(String requireStatus)
    {
        this.requireStatus = requireStatus;
    }
    
    public String getPhone()
    {
        return phone;
    }
    
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
    
}

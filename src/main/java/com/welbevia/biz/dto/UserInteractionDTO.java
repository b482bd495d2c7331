/*
 * Carries one user interaction: a user, an assessment level, a date kept as a string, and two
 * Boolean flags. Once built, it reads as a new, unmodified, undeleted writable entity. The id goes
 * both to the WritableEntityBaseDTO constructor and to this class's own userInteractionId field.
 */
package com.welbevia.biz.dto;

public class UserInteractionDTO extends WritableEntityBaseDTO {
	
private Integer userInteractionId;
private Integer userId;
private Integer assessmentLevelId;
private String date;
private Boolean isRandomized;
private Boolean isMixedCategory;
 public UserInteractionDTO(Integer userInteractionId, Integer userId, Integer assessmentLevelId, String date
		 , Boolean isRandomized, Boolean isMixedCategory) {
        super(userInteractionId);
        
        setUserInteractionId(userInteractionId);
        // setUserId, setAssessmentLevelId and both flag setters take primitives. A null userId,
        // assessmentLevelId, isRandomized or isMixedCategory argument is unboxed and throws
        // NullPointerException here. Only userInteractionId and date may be null.
        setUserId(userId);
        setAssessmentLevelId(assessmentLevelId);
        setDate(date);
        setIsMixedCategory(isMixedCategory);
        setIsRandomized(isRandomized);


        // Sets the inherited flags directly after every setter has run, so a newly built
        // interaction always has isNew true and isModified and isDeleted false.
        isNew = true;
        isModified = false;
        isDeleted = false;
    }

    public Integer getUserInteractionId()
    {
        return this.userInteractionId;
    }

    public void setUserInteractionId(Integer id)
    {
        this.userInteractionId = id;
    }

    public void setUserId(int id)
    {
        this.userId = id;
    }

    public Integer getUserId()
    {
        return this.userId;
    }

    public void setAssessmentLevelId(int id)
    {
        this.assessmentLevelId = id;
    }

    public Integer getAssessmentLevelId()
    {
        return this.assessmentLevelId;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public Boolean getIsRandomized()
    {
        return isRandomized;
    }

    public void setIsRandomized(boolean bool)
    {
        this.isRandomized = bool;
    }

    public Boolean getIsMixedCategory()
    {
        return isMixedCategory;
    }

    public void setIsMixedCategory(boolean bool)
    {
        this.isMixedCategory = bool;
    }



}

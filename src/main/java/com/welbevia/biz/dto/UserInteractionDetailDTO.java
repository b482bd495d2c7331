/*
 * Records one answer given within a user interaction: the assessment, the chosen response, whether
 * it was correct, the correct answer as text, the attempt number, a duration string, a category
 * and an assessment type. The id goes to WritableEntityBaseDTO and to userInteractionDetailId, and
 * each other argument passes through its setter. The constructor never sets isNew, so it stays
 * false. isModified ends up true because the constructor calls setAssessmentTypeId.
 */
package com.welbevia.biz.dto;

public class UserInteractionDetailDTO extends WritableEntityBaseDTO {
	
	private Integer userInteractionDetailId;
	private Integer userInteractionId;
	private Integer assessmentId;
	private Integer userResponseId;
	private Boolean isCorrectResponse;
	private String correctAns;
	private Integer attemptNumber;
	private String duration;
	private Integer categoryId;
	private Integer assessmentTypeId;


    /**
     * The catrgoryId parameter is the value that setCategoryId stores in categoryId.
     */
    public UserInteractionDetailDTO(Integer userInteractionDetailId, Integer userInteractionId, Integer assessmentId,
                                    Integer userResponseId, Boolean isCorrectResponse, String correctAns, Integer attemptNumber, String duration,
                                    Integer catrgoryId, Integer assessmentTypeId)
    {
    	super(userInteractionDetailId);
    	 setUserInteractionDetailId(userInteractionDetailId);
    	 setUserInteractionId(userInteractionId);
    	 setAssessmentId(assessmentId);
         setUserRespponseId(userResponseId);
         setIsCorrectResponse(isCorrectResponse);
         setCorrectAns(correctAns);
         setAttemptNumber(attemptNumber);
         setDuration(duration);
         setCategoryId(catrgoryId);
         // setAssessmentTypeId takes an int, so a null assessmentTypeId throws
         // NullPointerException on unboxing. The other Integer, Boolean and String arguments are
         // stored as given and may be null.
         setAssessmentTypeId(assessmentTypeId);


    }

    public void setUserInteractionDetailId(Integer id)
    {
        this.userInteractionDetailId = id;
    }

    public Integer getUserInteractionDetailId()
    {
        return this.userInteractionDetailId;
    }

    public void setUserInteractionId(Integer id)
    {
        this.userInteractionId = id;
    }

    public Integer getUserInteractionId()
    {
        return this.userInteractionId;
    }

    public void setAssessmentId(Integer id)
    {
        this.assessmentId = id;
    }

    public Integer getAssessmentId()
    {
        return this.assessmentId;
    }

    public void setUserRespponseId(Integer id)
    {
        this.userResponseId = id;
    }

    public Integer getUserResponseId()
    {
        return this.userResponseId;
    }

    public void setIsCorrectResponse(Boolean bool)
    {
        this.isCorrectResponse = bool;
    }

    public Boolean getIsCorrectResponse()
    {
        return this.isCorrectResponse;
    }

    public void setCorrectAns(String ans)
    {
        this.correctAns = ans;
    }

    public String getCorrectAns()
    {
        return this.correctAns;
    }

    public void setAttemptNumber(Integer no)
    {
        this.attemptNumber = no;
    }

    public Integer getAttemptNumber()
    {
        return this.attemptNumber;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    public String getDuration()
    {
        return this.duration;
    }

    public void setCategoryId(Integer id)
    {
        this.categoryId = id;
    }
    public Integer getCategoryId()
    {
        return categoryId;
    }

    /**
     * This is the only setter here that sets isModified. Because the constructor calls it, every
     * new detail object starts with isModified already true, and any later call keeps it true.
     */
    public void setAssessmentTypeId(int id)
    {
        this.assessmentTypeId = id;
        super.isModified = true;
    }

    public Integer getAssessmentTypeId()
    {
        return this.assessmentTypeId;
    }
}

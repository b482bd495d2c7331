/*
 * Holds one question row as a plain value object. The constructor passes the question id to the
 * EntityBaseDTO constructor and sends each of the other six arguments through its setter, so
 * changing a setter also changes construction. The getters return the fields as stored, with no
 * checks.
 */
package com.welbevia.biz.dto;

public class QuestionDTO extends EntityBaseDTO {
	protected int assessmentId;
	protected int assessmentOptionId;
	/**
	 * This field is public, so code can set it directly without going through setCorrectOptionId.
	 * Its accessors are setCorrectOptionId and getCorrectOptionId, not names built from the field.
	 */
	public int correctOption;
	 protected String questionSound;
	 protected String questionText;
	 private int score;
	 
	 /**
	  * The arguments come in this order: questionId, assessmentId, assessmentOptionId,
	  * questionText, questionSound, score, correctOption. Several int and String parameters sit
	  * side by side, so swapped arguments of the same type still compile.
	  */
	 public QuestionDTO(int questionId, int assessmentId, int assessmentOptionId, String questionText,String questionSound, int score, int correctOption)
	    {
	        super(questionId);
	        setQuestionText(questionText);
	        setAssessmentId(assessmentId);
	        setAssessmentOptionId(assessmentOptionId);
	        setCorrectOptionId(correctOption);
	        setQuestionSound(questionSound);
	        setScore(score);
	     
	    }

	    public void setQuestionText(String text)
	    {
	        this.questionText = text;
	    }
	    public String getQuestionText()
	    {
	        return questionText;
	    }
	    
	    public void setAssessmentId(int id)
	    {
	        this.assessmentId = id;
	    }
	    
	    public int getAssessmentId()
	    {
	        return assessmentId;
	    }
	    
	    public void setAssessmentOptionId(int id)
	    {
	        this.assessmentOptionId = id;
	    }
	    
	    public int getAssessmentOptionId()
	    {
	        return assessmentOptionId;
	    }
	    
	    public void setCorrectOptionId(int id)
	    {
	        this.correctOption = id;
	    }
	    
	    public int getCorrectOptionId()
	    {
	        return this.correctOption;
	    }
	    
	    public void setQuestionSound(String qSound)
	    {
	        this.questionSound = qSound;
	    }
	    
	    public String getQuestionSound()
	    {
	        return this.questionSound;
	    }
	    
	    public void setScore(int score)
	    {
	        this.score = score;
	    }
	    
	    public int getScore()
	    {
	        return this.score;
	    }
}

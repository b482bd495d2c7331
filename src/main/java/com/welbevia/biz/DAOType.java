/*
 * Lists the DAO kinds that DAOFactory.createDAO can build, with each constant matched by exactly
 * one case in that switch.
 */
package com.welbevia.biz;

public enum DAOType {

	UserProfile,
	AssessmentLevel,
	Category,
	LearningItem,
	Assessment,
	Question,
	AssessmentOption,
	AssessmentType,
	UserInteraction,
	UserInteractionDeatil,
	
	FeedbackSound,
	ImageTable,
	PreferenceSettings,
	Rating,
}

/*
 * Declares an empty business class with no fields or methods.
 */
package com.welbevia.biz;

public class AssessmentOption {

}
